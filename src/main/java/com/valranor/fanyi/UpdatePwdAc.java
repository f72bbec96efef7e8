/*
 * Password change screen that checks the old, new and confirmation fields locally. Only when all
 * checks pass does it send the old and new passwords to the server, then toast and close on
 * success.
 */
package com.valranor.fanyi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valranor.api.BaseStringObserver;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseAct;

import io.reactivex.Observable;

public class UpdatePwdAc extends BaseAct {
    /**
     * The three fields are filled by the generated binding that ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.et_old_pwd)
    EditText et_old_pwd;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_new_pwd1)
    EditText et_new_pwd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        initTitle(getString(R.string.update_password));
    }

    @OnClick(R.id.btn_save)
    public void click(View view) {
        updatePwd();
    }

    /**
     * Checks run in order, with one toast for the first failure: old password empty, either new
     * field empty, new password under six characters (for example "abc12" has five), then a
     * mismatch between the two new fields.
     */
    void updatePwd() {
        String oldPwd = et_old_pwd.getText().toString();
        String pwd = et_new_pwd.getText().toString();
        String pwd1 = et_new_pwd1.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            toast(getString(R.string.input_old_pwd));
        } else if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwd1)) {
            if (pwd.length() < 6) {
                toast(getString(R.string.input_new_pwd_is_min_six));
            } else if (!pwd.equals(pwd1)) {
                toast(getString(R.string.input_two_pwd_wrong));
            } else {
                // Only the old and new passwords are sent; the confirmation field is checked
                // locally only.
                Observable<JsonObject> observable = RetrofitFactory.getInstance().updatgePwd(HashMapRequest.updatePwd(oldPwd, pwd));
                observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {
                    @Override
                    protected void onHandleSuccess(String data) {
                        // Only success is overridden here, so after a failed request the screen
                        // stays open with its input.
                        toast(getString(R.string.use_success));
                        finish();
                    }
                });
            }
        } else {
            toast(getString(R.string.input_new_pwd));
        }
    }
}
