/*
 * Abstract base fragment. onCreateView inflates the subclass's getLayoutId() layout without
 * attaching it and binds Butter Knife fields to it, then onViewCreated calls initView once the
 * view exists. Toasts, navigation, keyboard hiding and compose are forwarded to the hosting
 * activity, which therefore has to be a BaseAct, and user info is read from SharedPrefUtil.
 */
package com.valranor.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.valranor.bean.UserInfo;
import com.valranor.uitl.SharedPrefUtil;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有fragment的基类：加载getLayoutId()的布局并绑定，view创建后调用initView()
 */
public abstract class BaseFrg<T> extends RxFragment {

    public List<T> listData = new ArrayList<>();
    public int page = 1;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 此时getView()已可用
        initView();
    }

    /**
     * 登录用户信息，没有时为null
     */
    public UserInfo getUserInfo() {
        return SharedPrefUtil.getIntance().getUserInfo();
    }

    public void toast(String msg) {
        host().toast(msg);
    }

    public <V extends View> V findViewId(int id) {
        // getView() is null before onCreateView returns and after the view is destroyed, so call
        // this from initView onwards.
        return getView().findViewById(id);
    }

    public void gotoActivity(Class<?> cls) {
        host().gotoActivity(cls);
    }

    public void gotoActivity(Class<?> cls, Intent intent) {
        host().gotoActivity(cls, intent);
    }

    public void hideKeyboard() {
        host().hideKeyboard();
    }

    /**
     * 同BaseAct.compose，随fragment生命周期结束
     */
    public <R> ObservableTransformer<R, R> compose(LifecycleTransformer<R> lifecycle) {
        return host().compose(lifecycle);
    }

    //toast、跳转、键盘、线程切换都交给所在的BaseAct
    BaseAct<?> host() {
        // The cast throws ClassCastException if the host activity does not extend BaseAct, and
        // getActivity() is null while the fragment is detached.
        return (BaseAct<?>) getActivity();
    }
}
