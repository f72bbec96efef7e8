/*
 * Variant of BaseObserver for calls that return raw JSON, such as the Observable<JsonObject>
 * endpoints. Each value's toString() is parsed with org.json. Its resultCode chooses success, a
 * login redirect or the error path, and success receives the result field as a string. The dialog
 * follows the same order: shown on subscribe, dismissed on completion or error.
 */
package com.valranor.api;

import android.content.Context;
import android.content.Intent;

import com.valranor.dialog.DialogFactory;
import com.valranor.fanyi.LoginActivity;
import com.valranor.fanyi.R;
import com.valranor.uitl.FLogUtil;
import com.valranor.uitl.FStringUtil;
import com.valranor.uitl.FToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseStringObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";

    private Context mContext;
    String errMsg = "";

    protected BaseStringObserver(Context context) {
        this.mContext = context;
        if (context != null){
            errMsg = context.getString(R.string.service_error);
        }else {
            errMsg = "服务器请求异常";
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        loadDialog();
    }

    @Override
    public void onNext(T value) {
        if (value != null){
            try {
                JSONObject jsonobj = new JSONObject(value.toString());
                // getString throws JSONException when resultCode is absent, which lands in the
                // catch below as a parse error; optString on result does not throw when that key
                // is missing.
                if (ApiService.CODE_OK.equals(jsonobj.getString(ApiService.KEY_CODE))){
                    onHandleSuccess(jsonobj.optString(ApiService.KEY_DATA));
                }else if (ApiService.CODE_TOKEN_OLD.equals(jsonobj.getString(ApiService.KEY_CODE))){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    // A non-OK code with no errorMsg key also throws here and is reported as the
                    // parse error instead of the server message.
                    onHandleError(jsonobj.getString(ApiService.KEY_MSG));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                onHandleError("解析异常");
            }

            // Reached even after a parse failure, so onHandAllData sees every non-null response as
            // raw text.
            onHandAllData(value.toString());
        }else {
            onHandleError(errMsg);
        }

    }


    @Override
    public void onError(Throwable e) {
        // Transport failures only toast errMsg and never reach onHandleError, so subclass
        // overrides of it are not told about network errors.
        stopDialog();
        FLogUtil.d("======="+e.getMessage());
        FToastUtil.show(mContext,errMsg);
    }

    @Override
    public void onComplete() {
        stopDialog();
    }

    void loadDialog() {
        if (isLoadDialog()) {
            DialogFactory.loadDialog(mContext).show();
        }
    }

    void stopDialog() {
        DialogFactory.dissDialog();
    }

    public boolean isLoadDialog() {
        return true;
    }

    protected void onHandAllData(String data) {

    }

    /**
     * 结果正确是的回调
     *
     * @param data
     */
    protected abstract void onHandleSuccess(String data);

    /**
     * 操作出错
     */
    protected void onHandleError(String msg) {
        FToastUtil.show(mContext, FStringUtil.getDefalutMsg(msg, "数据返回错误"));
    }
}
