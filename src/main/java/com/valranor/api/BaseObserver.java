/*
 * Base RxJava observer for calls whose response maps to a BaseObj envelope. It shows a loading
 * dialog on subscribe. It then sends each response by its code to a success callback, to the login
 * screen, or to an error callback. It dismisses the dialog on completion or failure. Subclasses
 * supply onHandleSuccess and may override isLoadDialog, onHandleError and onHandAllData.
 */
package com.valranor.api;

import android.content.Context;
import android.content.Intent;

import com.valranor.base.BaseObj;
import com.valranor.dialog.DialogFactory;
import com.valranor.fanyi.LoginActivity;
import com.valranor.fanyi.R;
import com.valranor.uitl.FStringUtil;
import com.valranor.uitl.FToastUtil;
import com.valranor.uitl.GsonTools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseObj<T>> {
    private static final String TAG = "BaseObserver";

    private Context mContext;
    /**
     * Fallback text for a null response or a failed request; it comes from the string resource
     * when a context exists, otherwise from a hard-coded message.
     */
    String errMsg = "";

    protected BaseObserver(Context context) {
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
    public void onNext(BaseObj<T> value) {
        if (value != null){
            if (ApiService.CODE_OK.equals(value.getCode())){
                T data= value.getData();
                onHandleSuccess(data);
            }else if (ApiService.CODE_TOKEN_OLD.equals(value.getCode())){
                // A stale-token code opens LoginActivity without calling onHandleSuccess or
                // onHandleError, so subclasses get neither callback; mContext must be non-null on
                // this path.
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }else {
                onHandleError(value.getMsg());
            }
            // Runs after every non-null response, whatever its code, and hands subclasses the
            // whole envelope serialised back to a string.
            onHandAllData(GsonTools.object2String(value));
        }else {
            onHandleError(errMsg);
        }
    }

    @Override
    public void onError(Throwable e) {

        stopDialog();
        onHandleError(errMsg);
    }

    @Override
    public void onComplete() {
        // The dialog is dismissed only here and in onError, not in onNext, so it stays up until
        // the stream terminates.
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
    protected abstract void onHandleSuccess(T data);

    /**
     * 操作出错
     */
    protected void onHandleError(String msg) {
        FToastUtil.show(mContext, FStringUtil.getDefalutMsg(msg, "数据返回错误"));
    }
}
