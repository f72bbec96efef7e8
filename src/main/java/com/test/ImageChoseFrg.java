/*
 * Fragment that picks or takes images and shows them in ll_content. Each button checks the needed
 * permission first and, if it is missing, only requests it, so the user must tap again after
 * granting. Pickers and the camera are started on the hosting activity, whose onActivityResult
 * must pass results back here. The result is turned into a list of Uri or File items and drawn by
 * addImage.
 */
package com.test;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.valranor.base.BaseFrg;
import com.valranor.fanyi.R;
import com.valranor.permissions.PermissionsTool;
import com.valranor.uitl.CameraUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片的选择
 */

public class ImageChoseFrg extends BaseFrg {

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    //图片加载错误图
    int resErrorId = R.mipmap.icon_image_error;
    //图片加载中图
    int resLoadId = R.mipmap.icon_image_loading;
    @Override
    public int getLayoutId() {
        return R.layout.activity_test1;
    }

    @Override
    public void initView() {
        findViewId(R.id.rl_image).setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.button8, R.id.button_camera
            , R.id.button10})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.button8://单选
                if (PermissionsTool.CamerAndPhoto.isHasPhotoPermiss(getActivity())) {
                    CameraUtils.toPicture(getActivity());
                } else {
                    PermissionsTool.CamerAndPhoto.requstPhotoPermiss(getActivity());
                }
                break;
            case R.id.button10://多选
                if (PermissionsTool.CamerAndPhoto.isHasPhotoPermiss(getActivity())) {
                    // ACTION_OPEN_DOCUMENT with EXTRA_ALLOW_MULTIPLE lets the user return several
                    // images, delivered as ClipData under request code OPEN_PHOTO.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*");
                    getActivity().startActivityForResult(intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), CameraUtils.OPEN_PHOTO);
                } else {
                    PermissionsTool.CamerAndPhoto.requstPhotoPermiss(getActivity());
                }
                break;
            case R.id.button_camera://拍照
                if (PermissionsTool.CamerAndPhoto.isHasCameraPermiss(getActivity())) {
                    CameraUtils.openCamera(getActivity(), CameraUtils.OPEN_CAMERA);
                } else {
                    PermissionsTool.CamerAndPhoto.requstCamerPermiss(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the shown images rather than adding to them; every item must be a Uri or a File,
     * because anything else fails the File cast.
     */
    void addImage(List<Object> medias) {
        ll_content.removeAllViews();
        for (Object media : medias) {
            ImageView imageView = new ImageView(getActivity());
            ll_content.addView(imageView);
            // Each image shows resLoadId while loading and resErrorId if Picasso fails.
            Picasso picasso = Picasso.with(getActivity());
            (media instanceof Uri ? picasso.load((Uri) media) : picasso.load((File) media))
                    .placeholder(resLoadId).error(resErrorId).into(imageView);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current images in place.
        if (resultCode == Activity.RESULT_OK) {
            List<Object> medias = new ArrayList<>();
            // For the camera, the photo is taken from CameraUtils.capturePath rather than from
            // data.
            if (requestCode == CameraUtils.OPEN_CAMERA) {
                medias.add(new File(CameraUtils.capturePath));
            } else if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    medias.add(data.getClipData().getItemAt(i).getUri());
                }
            } else {
                medias.add(data.getData());
            }
            addImage(medias);
        }
    }
}
