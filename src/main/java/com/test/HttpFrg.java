/*
 * Fragment that fires sample Retrofit requests from buttons and writes each response into
 * tv_content. click routes each button id to one method. Every method builds an Observable from
 * RetrofitFactory's singleton, wraps bindToLifecycle() in BaseFrg's compose, and subscribes with a
 * BaseObserver or BaseStringObserver whose success callback sets the text. The GET and POST
 * buttons first write a label, then append the raw response in onHandAllData.
 */
package com.test;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.JsonObject;
import com.valranor.api.BaseObserver;
import com.valranor.api.BaseStringObserver;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseFrg;
import com.valranor.base.BaseObj;
import com.valranor.bean.UserInfo;
import com.valranor.fanyi.R;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Http请求实例
 */

public class HttpFrg extends BaseFrg {

    @BindView(R.id.textView3)
    TextView tv_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test1;
    }

    @Override
    public void initView() {
        findViewId(R.id.rl_http).setVisibility(View.VISIBLE);
    }

    @Optional
    @OnClick({R.id.btn_get, R.id.button2
            , R.id.button3, R.id.button4, R.id.button5
            , R.id.button6, R.id.button7})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.button2:
                tv_content.setText("get请求:");
                login(true);
                break;
            case R.id.button3:
                tv_content.setText("post请求:");
                login(false);
                break;
            case R.id.button4:
                http1();
                break;
            case R.id.button5:
                http2();
                break;
            case R.id.button6:
                http3();
                break;
            case R.id.button7:
                uoloadImage();
                break;
        }
    }

    void http1() {
        // Sends the endpoint name and a parameter map from HashMapRequest.login; the observer
        // receives the UserInfo taken out of BaseObj.
        Observable<BaseObj<UserInfo>> observable = RetrofitFactory.getInstance().
                login1("app_login", HashMapRequest.login("10000000000", "PASSWORD_PLACEHOLDER"));
        observable.compose(compose(this.<BaseObj<UserInfo>>bindToLifecycle()))
                .subscribe(new BaseObserver<UserInfo>(getContext()) {
                    @Override
                    protected void onHandleSuccess(UserInfo msg) {
                        tv_content.setText("传连接地址请求==返回实体类:" + msg.toString());
                    }

                });
    }

    void http2() {
        // Same login as http1, but the account and password go as separate arguments rather than
        // as a map.
        Observable<BaseObj<UserInfo>> observable = RetrofitFactory.getInstance().
                login2("app_login", "10000000000", "PASSWORD_PLACEHOLDER");
        observable.compose(compose(this.<BaseObj<UserInfo>>bindToLifecycle()))
                .subscribe(new BaseObserver<UserInfo>(getContext()) {
                    @Override
                    protected void onHandleSuccess(UserInfo msg) {
                        tv_content.setText("传连接地址和参数的请求==返回实体类:" + msg.toString());
                    }
                });
    }

    void http3(){
        // The response is a raw JsonObject, so BaseStringObserver hands the success callback a
        // String instead of a parsed entity.
        Observable<JsonObject> observable = RetrofitFactory.getInstance().
                login3("10000000000", "PASSWORD_PLACEHOLDER");
        observable.compose(compose(this.<JsonObject>bindToLifecycle()))
                .subscribe(new BaseStringObserver<JsonObject>(getContext()) {
                    @Override
                    protected void onHandleSuccess(String msg) {
                        tv_content.setText("返回字符串:"+msg.toString());
                    }
                });
    }

    void uoloadImage() {
        File file = new File("/storage/emulated/0/inspection/1508743142874.jpg");
        // The image body is typed multipart/form-data and carries the file's bytes.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data")
                , file);
        Map<String, RequestBody> map = new HashMap<>();
        // The key embeds a closing quote and a filename attribute, so when it is placed inside a
        // quoted part name the header becomes imgPath with filename 1508743142874.jpg, and that
        // header supplies the final quote.
        map.put("imgPath\"" + "; " + "filename=\"" +
                file.getName(), requestFile);
        // Second part: a plain-text uid field with the value 1232.
        RequestBody nickNameBody = RequestBody.create(MediaType.parse("text/plain"), "1232");
        map.put("uid", nickNameBody);
        Observable<BaseObj<JsonObject>> observable = RetrofitFactory.getInstance().
                updateFIle( map);
        observable.compose(compose(this.<BaseObj<JsonObject>>bindToLifecycle()))
                .subscribe(new BaseObserver<JsonObject>(getContext()) {
                    @Override
                    protected void onHandleSuccess(JsonObject msg) {
                        tv_content.setText("上传图片请求==返回数据:" + msg.toString());
                    }
                });
    }

    /**
     * isGet picks loginGet or loginPost with the same parameter map; the rest of the chain is
     * shared.
     */
    private void login(boolean isGet) {
        Observable<BaseObj<UserInfo>> observable;
        if (isGet) {
            observable = RetrofitFactory.getInstance().
                    loginGet(HashMapRequest.login("10000000000", "PASSWORD_PLACEHOLDER"));
        } else {
            observable = RetrofitFactory.getInstance().
                    loginPost(HashMapRequest.login("10000000000", "PASSWORD_PLACEHOLDER"));
        }
        observable.compose(compose(this.<BaseObj<UserInfo>>bindToLifecycle()))
                .subscribe(new BaseObserver<UserInfo>(getContext()) {
                    // Left empty: the text comes from onHandAllData instead, which receives the
                    // whole response as a string.
                    @Override
                    protected void onHandleSuccess(UserInfo msg) {
                    }

                    @Override
                    protected void onHandAllData(String content) {
                        // Base behaviour runs first, then the content is appended after the
                        // get/post label that click wrote.
                        super.onHandAllData(content);
                        tv_content.append(content);
                    }
                });
    }

}
