/*
 * Signs the user in with a name and a password, then opens MainActivity. onCreate wires both
 * fields to check(), which marks the login button selected only while both hold text. The button
 * and the keyboard's done action both lead to attemptLogin and then login. The last saved name is
 * refilled, saved user data is cleared and an update check starts each time the screen is created.
 * A successful login stores the name, password, token and user, replaces the user's database row,
 * and opens MainActivity marked as coming from login.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valranor.api.BaseObserver;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.app_update.UpdateApk;
import com.valranor.base.BaseAct;
import com.valranor.base.BaseObj;
import com.valranor.bean.UserInfo;
import com.valranor.db.DbHelper;
import com.valranor.uitl.FileUtil;
import com.valranor.uitl.MyApp;
import com.valranor.uitl.SharedPrefUtil;
import com.test.TestActivity;

import io.reactivex.Observable;

import java.io.File;

public class LoginActivity extends BaseAct{

    // UI references.
    @BindView(R.id.login_name)
    EditText mEmailView;
    @BindView(R.id.password)
    EditText mPasswordView;
    @BindView(R.id.login_in)
    TextView login_in;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Set up the login form.
        ButterKnife.bind(this);
        setTitle(getString(R.string.login));
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL covers the Enter key. Both are consumed even when the button is off, so
                // the keyboard stays open.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    // login_in's selected flag is what check() keeps, so the keyboard path logs in
                    // only when both fields are filled.
                    if(login_in.isSelected()) {
                        attemptLogin();
                    }
                    return true;
                }
                return false;
            }
        });

        // Every edit of either field reruns check(), so the button state always follows the
        // current text.
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                check();
            }
        });

        mEmailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                check();
            }
        });

        findViewById(R.id.login_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click tests the field lengths directly instead of the selected flag, which
                // gives the same result as check().
                if(mEmailView.getText().length()>0&&mPasswordView.getText().length()>0) {
                    attemptLogin();
                }
            }
        });

        findViewById(R.id.tv_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoActivity(TestActivity.class);
            }
        });

        findViewById(R.id.iv_login_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The name is refilled before clearUserInfo runs below. Returning to this screen keeps the
        // name while clearUserInfo runs on every creation.
        if(!TextUtils.isEmpty(SharedPrefUtil.getIntance().getLoginName())){
            mEmailView.setText(SharedPrefUtil.getIntance().getLoginName());
        }

        SharedPrefUtil.getIntance().clearUserInfo();
        UpdateApk.updateApk(getActivity());

        // Called once more so the button starts in the right state when no saved name was set; a
        // refilled name already ran check() through the watcher.
        check();
    }

    /**
     * Copies files.zip from the assets into zipFile on the SD card, unpacks it into voiceFilePath,
     * then logs every path in the result. Each step's duration is logged in milliseconds. A failed
     * copy, a missing zip or a missing target folder only logs and stops.
     */
    void tes(){
        long time1 = System.currentTimeMillis();
        log("======开始了===" +time1);
        String pathZip = FileUtil.getSDCardPath()+"/zipFile/";
        boolean isTrue = FileUtil.writeAssetsFileToFile(this,"files.zip",pathZip);
        long time2= System.currentTimeMillis()-time1;
        log(isTrue+"======文件复制到sdk===" +time2);
        long time3 = System.currentTimeMillis();

        if(isTrue){
            String pathzip = pathZip+"files.zip";
            if(new File(pathzip).exists()){
                log(new File(pathzip).length()+"======解压文件存在===" +pathzip);
                FileUtil.upZipFile(pathzip,MyApp.voiceFilePath);
                long time4= System.currentTimeMillis()-time3;
                log("======文件解压===" +time4);
                time1 = System.currentTimeMillis();
                String path = MyApp.voiceFilePath;
                if(new File(path).exists()){
                    File file = new File(path);
                    if(file.isDirectory()){
                        log(file.length()+"======file是目录=="+file.getPath());
                        File[] fils = file.listFiles();
                        getFileName(fils);
                    }else {
                        log(file.length()+"======file是文件=="+file.getPath());
                    }

                   time2= System.currentTimeMillis()-time1;
                  log("======文件遍历完成===" +time2);
                  time3 =   System.currentTimeMillis();


                }else {
                    log("======文件不存在==" );
                }
            }else {
                log("======解压文件不存在===" +pathzip);
            }

        }else {
            log("======写入失败==" );
        }
    }

    /**
     * Walks the tree depth first and logs each folder before its contents; listFiles gives null
     * for a path it cannot list, and that case is skipped.
     */
    private void getFileName(File[] files) {
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    log("======是文件目录===" + file.getPath());
                    getFileName(file.listFiles());
                } else {
                    log("======是文件===" + file.getPath());
                }
            }
        }
    }

    /**
     * With both fields non-empty the button gets white text, the true background and selected;
     * otherwise it gets silver text, the false background and is not selected. attemptLogin is
     * reached only in the first state.
     */
    void check(){
        if(mEmailView.getText().length()>0&&mPasswordView.getText().length()>0) {
            login_in.setTextColor(getResources().getColor(R.color.White));
            login_in.setBackgroundResource(R.drawable.login_btn_bg_true);
            login_in.setSelected(true);
        }else {
            login_in.setSelected(false);
            login_in.setTextColor(getResources().getColor(R.color.Sliver));
            login_in.setBackgroundResource(R.drawable.login_btn_bg_false);
        }


    }


    private void attemptLogin() {
        // Text is not trimmed, so a field holding only spaces counts as filled and is sent as
        // typed.
        String name = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();
        login(name,password);

    }

    /**
     * 登录
     */

    private void login(String name, final String password) {
        // HashMapRequest.appLogin builds the request map from the name and password, and the call
        // is bound to this activity's lifecycle.
        Observable<BaseObj<UserInfo>> observable =RetrofitFactory.getInstance().login(HashMapRequest.appLogin(name,password));
        observable.compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<UserInfo>(this) {
                    @Override
                    protected void onHandleSuccess(UserInfo user) {
                        // This runs only on a successful reply; the name saved here is the one
                        // refilled in onCreate on the next visit.
                        SharedPrefUtil.getIntance().saveLoginName(name);
                        SharedPrefUtil.getIntance().saveLoginPwd(password);
                        SharedPrefUtil.getIntance().saveToken(user.getToken());
                        SharedPrefUtil.getIntance().saveUserInfo(user);
                        // Any row with the same id is deleted first, so addObj never meets an
                        // existing row for that user.
                        if(DbHelper.getIntance().isObjExist(user.getId(),UserInfo.class)){
                            DbHelper.getIntance().deleteObj(user.getId(),UserInfo.class);
                        }
                        DbHelper.getIntance().addObj(user);

                        Intent intent = new Intent(getActivity(),MainActivity.class);
                        // MainActivity skips its own update check when this extra is present,
                        // since this screen already started one in onCreate.
                        intent.putExtra("type","login");
                        startActivity(intent);
                        // finish takes the login screen off the back stack, so Back in
                        // MainActivity cannot return here.
                        finish();

                    }

                });
    }






}
