/*
 * Holds one shared MediaPlayer behind a lazily created instance. setMediaPlayer plays a path or
 * address and reports whether creating, preparing and starting all succeeded; onDestroy releases
 * the player and clears the field, after which isPlaying is false.
 */
package com.valranor.uitl;

import android.media.MediaPlayer;

/**
 * 音频播放，本地路径或网络地址
 */
public class MediaPlayerUtil {
    static MediaPlayerUtil playerUtil;
    MediaPlayer mediaPlayer;

    public static MediaPlayerUtil getIntance() {
        if (playerUtil == null) {
            playerUtil = new MediaPlayerUtil();
        }
        return playerUtil;
    }

    /**
     * 播放，失败返回false
     */
    public boolean setMediaPlayer(String path) {
        // Releasing first means at most one player is held, so each new call ends whatever was
        // playing before.
        onDestroy();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            return true;
        } catch (Exception e) {
            onDestroy();
            return false;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stopPaly() {
        mediaPlayer.stop();
    }

    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
