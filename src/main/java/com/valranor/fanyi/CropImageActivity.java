/*
 * Lets the user crop an image, passed by path in the "path" extra, inside a fixed 2:1 frame, with
 * a button that rotates it by 90 degrees. The title bar's right text acts as save. The crop is
 * written to a new media file, and its absolute path goes back to the caller as the "path" extra
 * with RESULT_OK.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valranor.base.BaseAct;
import com.edmodo.cropper.CropImageView;
import com.valranor.uitl.BitmapUtil;
import com.valranor.uitl.CameraUtils;

import java.io.File;

public class CropImageActivity extends BaseAct {

    /**
     * With the ratio fixed, 100 by 50 keeps the crop frame twice as wide as it is tall.
     */
    private static final int DEFAULT_ASPECT_RATIO_VALUES_X = 100;
    private static final int DEFAULT_ASPECT_RATIO_VALUES_Y = 50;
    private static final int ROTATE_NINETY_DEGREES = 90;
    private Button button_rotate;
    private CropImageView cropImageView;
    Bitmap croppedImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        initTitleOrRight(getString(R.string.crop_bitmap), getString(R.string.save));

        cropImageView = findViewById(R.id.CropImageView);
        cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES_X, DEFAULT_ASPECT_RATIO_VALUES_Y);

        cropImageView.setGuidelines(2);
        cropImageView.setFixedAspectRatio(true);

        String path = getIntent().getStringExtra("path");
        // With no path, no image is loaded into the crop view.
        if (!TextUtils.isEmpty(path)) {
            // A file URI prefix is removed so the rest can be read as a file path by BitmapUtil.
            if (path.startsWith("file:///")) {
                path = path.replace("file:///", "");
            }

            cropImageView.setImageBitmap(BitmapUtil.getBitmapForFile(path));
        }

        button_rotate = findViewById(R.id.button_rotate);
        button_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rotates the image a further 90 degrees.
                cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
            }
        });

    }

    @Override
    protected void clickAppRightTextView() {
        super.clickAppRightTextView();
        croppedImage = cropImageView.getCroppedImage();
        // A null crop shows a failure toast; the screen stays open and no result is set.
        if (croppedImage == null) {
            Toast.makeText(CropImageActivity.this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
        } else {
            // Each save writes to the file returned by CameraUtils, and that file's absolute path
            // is what the caller receives.
            File path = CameraUtils.getOutputMediaFileString();
            BitmapUtil.saveImage(croppedImage, path);

            Intent intent = new Intent();
            intent.putExtra("path", path.getAbsolutePath());
            // The result is set before finish, so the activity that started this one for a result
            // gets the path.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
