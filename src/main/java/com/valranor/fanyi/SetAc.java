/*
 * Settings screen whose six rows are all handled by one ButterKnife click method; each row opens
 * another screen, and exit first calls FActUtil's AppExit with this activity.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valranor.base.BaseAct;
import com.valranor.uitl.FActUtil;

public class SetAc extends BaseAct {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Binding runs after setContentView so the ids listed in @OnClick exist in the layout.
        ButterKnife.bind(this);
        initTitle(getString(R.string.setting));

    }

    /**
     * One handler serves all six ids and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_about_me, R.id.tv_exit, R.id.tv_feedback, R.id.tv_language, R.id.tv_update_pwd,R.id.tv_load_var})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_about_me:
                gotoActivity(AboutAc.class);
                break;
            case R.id.tv_exit:
                FActUtil.getInstance().AppExit(this);
                gotoActivity(LoginActivity.class);
                break;
            case R.id.tv_feedback:
                Intent intent = new Intent(getActivity(), FeedBackAc.class);
                // Feedback is the only row that passes an extra, the type "feedback"; it builds
                // its own Intent where the other rows use gotoActivity.
                intent.putExtra("type", "feedback");
                startActivity(intent);
                break;
            case R.id.tv_language:
                gotoActivity(LanguageCheckAc.class);
                break;
            case R.id.tv_update_pwd:
                gotoActivity(UpdatePwdAc.class);
                break;
            case R.id.tv_load_var:
                gotoActivity(LoadFileAc.class);
                break;
        }

    }


}
