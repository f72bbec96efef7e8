/*
 * Lets the user choose between cn, en and jp. A tap stores the chosen code, applies it through
 * selectLanguage, closes the tracked activities, starts MainActivity again and finishes this
 * screen.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valranor.base.BaseAct;
import com.valranor.uitl.FActUtil;
import com.valranor.uitl.SharedPrefUtil;

public class LanguageCheckAc extends BaseAct {

    @BindView(R.id.tv_cn)
    TextView tv_cn;
    @BindView(R.id.tv_en)
    TextView tv_en;
    @BindView(R.id.tv_jp)
    TextView tv_jp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_check);
        ButterKnife.bind(this);
        initTitle(getString(R.string.language));
    }

    @OnClick({R.id.tv_cn, R.id.tv_en, R.id.tv_jp})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_cn:
                // The code is saved before the restart, so the stored choice is already in place
                // when the new activities start.
                SharedPrefUtil.getIntance().saveLanguage("cn");
                selectLanguage("cn");
                break;
            case R.id.tv_en:
                SharedPrefUtil.getIntance().saveLanguage("en");
                selectLanguage("en");
                break;
            case R.id.tv_jp:
                SharedPrefUtil.getIntance().saveLanguage("jp");
                selectLanguage("jp");
                break;
        }
        // Reached for each of the three bound ids, and each case saves a code first. Closing the
        // tracked activities and starting MainActivity with CLEAR_TOP leaves a fresh stack.
        FActUtil.getInstance().killAllActivity();
        Intent intent = new Intent(getActivity(),MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
