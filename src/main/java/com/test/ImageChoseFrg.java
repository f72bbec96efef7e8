package com.test;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valranor.base.BaseFrg;
import com.valranor.fanyi.R;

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


    @OnClick({2131230795, 2131230797
            , 2131230775})
    public void click(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    void addImage(List<Object> medias) {
        ll_content.removeAllViews();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
