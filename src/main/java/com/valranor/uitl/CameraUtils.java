/*
 * Launches the camera, the image picker and an image viewer, and turns picked results into local
 * file paths. openCamera builds a file path under HOME_PATH, stores it in the static capturePath
 * and asks the camera app to write the photo there, so the caller's result handler reads
 * capturePath once its request code returns. On API 24 and up, file Uris are replaced by
 * FileProvider content Uris with the authority packageName + ".fileprovider". getPathFromPick
 * resolves a picked Uri to a path, and when no path column is available it copies the content into
 * a new file named by getOutputMediaFileString.
 */
package com.valranor.uitl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.valranor.fanyi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraUtils {
    /**
     * Base folder for captured and copied images; it is read each time a path or folder is built
     * here.
     */
    public static String HOME_PATH = Environment.getExternalStorageDirectory().toString() + "/fanyi";
    public static final int OPEN_CAMERA = 0;
    public static final int OPEN_PHOTO = 200;
    public static final int OPEN_CROP = 300;
    /**
     * Holds the last file path requested from the camera, overwritten by every call of the
     * two-argument openCamera.
     */
    public static String capturePath;

    public static void openCamera(Context context, int requestCode) {
        // The file name is the current epoch milliseconds plus .jpg, and the folder is created
        // first if it is missing.
        capturePath = HOME_PATH + "/" + System.currentTimeMillis() + ".jpg";
        File filePath = new File(HOME_PATH);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        openCamera(context, capturePath, requestCode);
    }

    /**
     * When FileUtil reports no SD card, a toast is shown instead; context must be an Activity
     * because it is cast to one for startActivityForResult.
     */
    public static void openCamera(Context context, String outPath, int requestCode) {
        if (FileUtil.existSDCard()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri imageUri;
            // Below API 24 the camera gets a plain file Uri.
            if (Build.VERSION.SDK_INT < 24) {//老版本可以这么来获取URI
                imageUri = Uri.fromFile(new File(outPath));
            } else {
                // Android 7.0系统开始 使用本地真实的Uri路径不安全,
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a FileProvider declared as packageName +
                // ".fileprovider", or getUriForFile throws; the flag grants the receiving app read
                // access to the content Uri.
                imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(outPath)); //通过FileProvider创建一个content类型的Uri
            }

            // With EXTRA_OUTPUT the camera writes the full image to outPath, so the caller reads
            // the file rather than the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            FToastUtil.show(context, context.getString(R.string.phone_no_have_sdkard));
        }
    }

    /**
     * 功能描述：预览图片
     */
    public static void toReview(Activity activity, String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        // On API 24 and up the MIME type comes from the path's extension and the content Uri gets
        // a read grant; setFlags replaces any flags set earlier on this intent.
        if (Build.VERSION.SDK_INT >= 24) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String type = mime.getMimeTypeFromExtension(mime.getFileExtensionFromUrl(path));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", new File(path)); //通过FileProvider创建一个content类型的Uri
            intent.setDataAndType(uri, type);
        } else {
            uri = Uri.fromFile(new File(path));//这个在7.0系统之上的就不能用了
            intent.setDataAndType(uri, "image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    public static void toPicture(Activity activity) {
        if (FileUtil.existSDCard()) {
            // Uses OPEN_PHOTO (200) as the request code, so the result handler must check for that
            // value.
            toPicture(activity, OPEN_PHOTO);
        } else {
            FToastUtil.show(activity, activity.getString(R.string.phone_no_have_sdkard));
        }
    }

    /**
     * 功能描述：从相册获取
     *
     * @param activity
     * @return void
     */
    public static void toPicture(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 功能描述：提供一个从相册取的的CameraPath的方法
     *
     * @param context
     * @param data
     * @return String
     */
    public static String getPathFromPick(Context context, Intent data) {
        // Queries the picked Uri for the DATA column; content that lacks that column gives index
        // -1 and so a null path.
        Uri currImageURI = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(currImageURI, proj, null,
                null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(proj[0]);
        String imgPath = columnIndex < 0 ? null : cursor.getString(columnIndex);// 图片在的SD路径
        cursor.close();
        // 文档选择器返回的Uri没有SD路径，把图片复制成本地文件
        if (imgPath == null) {
            // Copies the picked stream into a new file under HOME_PATH and returns that file's
            // path; on IOException imgPath stays null.
            File file = getOutputMediaFileString();
            try {
                FileUtil.copy(context.getContentResolver().openInputStream(currImageURI), new FileOutputStream(file));
                imgPath = file.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imgPath;
    }

    /**
     * 获取输出媒体文件对象
     */
    public static File getOutputMediaFileString() {
        // To be safe, you should check that the SDCard is mounted using
        // Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(HOME_PATH);
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the folder is missing and cannot be created.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        // The name is IMG_ plus a timestamp to the second, so two calls within the same second
        // return the same file.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }
}
