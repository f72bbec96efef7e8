/*
 * Static bitmap helpers with no shared state: one crops a bitmap to a circle, one writes a bitmap
 * to a file as JPEG at quality 50, and one decodes an image file scaled down by a factor taken
 * from its longer side divided by 1000. Each method works alone on its arguments, so they can be
 * called in any order.
 */
package com.valranor.uitl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /**
     * 将图片转换成圆形图片
     *
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap createCircleImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The target square uses the shorter side, so a 300x200 bitmap gives a 200x200 target and
        // a circle of radius 100 that fits inside it.
        int width = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);  //设置抗锯齿
        Bitmap target = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);  //创建一个空白的位图,宽和高一样
        Canvas canvas = new Canvas(target);  //创建一张画布
        canvas.drawCircle(width / 2, width / 2, width / 2, paint); //在画布上画一个圆形,圆心坐标为(width/2, width/2), 半径为width/2
        // SRC_IN keeps source pixels only where the circle already painted, so the bitmap drawn at
        // (0,0) is clipped to the circle; only its top-left square of that size is used and the
        // rest is cut off.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  //设置取交集模式,图形相交的下部分,也可以取其他模式
        canvas.drawBitmap(bitmap, 0, 0, paint);  //将原来的图片绘制到画布上
        return target;
    }

    /**
     * 功能描述：以JPEG格式、质量50把图片保存到文件
     *
     * @param bitmap
     * @param file
     * @return void
     */
    public static void saveImage(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Only a file that cannot be opened is caught here; when the stream was opened, the
            // finally block flushes and closes it, and any IOException there is just printed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * 功能描述：根据路径取得bitmap对象，并且对这个图片在宽高进行了缩放
     *
     * @param path
     * @return android.graphics.Bitmap
     */
    public static Bitmap getBitmapForFile(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only outWidth and outHeight; with inJustDecodeBounds set, no
            // pixels are decoded.
            options.inJustDecodeBounds = true;
            Bitmap bm = BitmapFactory.decodeFile(path, options);
            //计算缩放比
            int scale = 1;
            if (options.outHeight > options.outWidth) {
                scale = (int) (options.outHeight / 1000f);
            } else {
                scale = (int) (options.outWidth / 1000f);
            }
            if (scale <= 0) {
                scale = 1;
            }
            options.inSampleSize = scale;// 设置缩放比例
            options.inJustDecodeBounds = false;// 注意这次要把options.inJustDecodeBounds 设为 false,否则图片不会显示
            // The second pass decodes the pixels using the computed inSampleSize; any exception on
            // the way makes the method return null.
            bm = BitmapFactory.decodeFile(path, options);
            return bm;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
