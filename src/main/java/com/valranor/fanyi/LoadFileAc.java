/*
 * Shows the resource-package screen with two tabs, one for LoadFileVideoFrg and one for
 * LoadFileImageFrg, which FragmentUtil swaps inside fl_load. LoadFileService is stopped when this
 * screen is created and started again when it is destroyed. Permission results are passed to
 * PermissionsTool, and a refusal shows either a refusal dialog or a toast.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valranor.base.BaseAct;
import com.valranor.inteerface.PermissionsCallBack;
import com.valranor.permissions.PermissionsTool;
import com.valranor.uitl.FragmentUtil;
import com.valranor.uitl.LoadFileService;

public class LoadFileAc extends BaseAct {

    @BindView(R.id.tv_audio)
    TextView tv_audio;
    @BindView(R.id.tv_image)
    TextView tv_image;
    @BindView(R.id.tv_audio_line)
    TextView tv_audio_line;
    @BindView(R.id.tv_image_line)
    TextView tv_image_line;

    /**
     * Holds the two fragments in the order they were added, which gives the index that check()
     * uses.
     */
    FragmentUtil utill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stopped at creation and paired with the start in onDestroy, so the service is off while
        // this screen exists.
        stopService(new Intent(this, LoadFileService.class));
        setContentView(R.layout.activity_load_file);
        ButterKnife.bind(this);
        initTitle(getString(R.string.resource_package));
        initView();
    }

    void initView() {
        utill = new FragmentUtil(this);
        utill.setFragmentResId(R.id.fl_load);
        utill.addFragment(new LoadFileVideoFrg());
        utill.addFragment(new LoadFileImageFrg());
        // Tab 0 is selected on open, so the audio underline shows and the video fragment is
        // displayed.
        check(0);
    }

    @OnClick({R.id.tv_audio, R.id.tv_image})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_audio:
                check(0);
                break;
            case R.id.tv_image:
                check(1);
                break;
        }
    }

    void check(int index) {
        // Only the selected tab's underline is visible. For example, check(1) hides tv_audio_line,
        // shows tv_image_line and shows the image fragment.
        tv_audio_line.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        tv_image_line.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        utill.showFrl(index);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted permission needs no action here; only refusals are handled.
        PermissionsTool.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionsCallBack() {
            @Override
            public void requestPermissionsSuccess(String permissions) {
            }

            @Override
            public void requestPermissionsFail(String permissions, boolean isHavaPopu) {
                // When isHavaPopu is false, a refusal dialog is shown; otherwise only a toast with
                // the same message appears.
                if (!isHavaPopu) {
                    PermissionsTool.showPermissionRefuse(getString(R.string.app_no_person_no_use), getActivity());
                } else {
                    toast(getString(R.string.app_no_person_no_use));
                }
            }
        }, getActivity());
    }

    @Override
    protected void onDestroy() {
        // Started again before super.onDestroy, so the service runs once this screen goes away.
        startService(new Intent(this, LoadFileService.class));
        super.onDestroy();
    }
}
