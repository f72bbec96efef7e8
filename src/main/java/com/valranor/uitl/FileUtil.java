/*
 * File helpers for external storage: locating and checking it, unzipping an archive, deleting
 * recursively and copying an asset out. All byte copying goes through copy, which streams 8 KB at
 * a time and closes both streams when done.
 */
package com.valranor.uitl;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * SD卡是否可用
     */
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 解压zip到folderPath，保留目录结构，全部解压完成返回true
     */
    public static boolean upZipFile(String zipPath, String folderPath) {
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names are resolved under folderPath, so nested names recreate their
                // folders and existing files are overwritten.
                File file = new File(folderPath, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Needed because a file entry can appear before its directory entry, or
                    // without one.
                    file.getParentFile().mkdirs();
                    copy(zipFile.getInputStream(entry), new FileOutputStream(file));
                }
            }
            zipFile.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure returns false, possibly after some entries were already written.
            return false;
        }
    }

    /**
     * 删除文件或整个文件夹
     */
    public static void deleteAllFile(String path) {
        deleteFile(new File(path));
    }

    static void deleteFile(File file) {
        // Null for a plain file or a folder that cannot be listed, so the loop is skipped and only
        // delete runs.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        // Runs after the children so that a folder is empty when it is deleted; delete results are
        // ignored, so failures are silent.
        file.delete();
    }

    /**
     * 把assets中的文件复制到folderPath下，同名
     */
    public static boolean writeAssetsFileToFile(Context context, String assetName, String folderPath) {
        try {
            // Only folderPath itself is created; if assetName contains subfolders, those must
            // already exist.
            new File(folderPath).mkdirs();
            copy(context.getAssets().open(assetName), new FileOutputStream(new File(folderPath, assetName)));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        out.close();
    }
}
