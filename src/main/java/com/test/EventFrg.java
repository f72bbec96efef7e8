/*
 * Fragment that sends two EventBus events from its buttons. Clicking button1, seen through an
 * RxBinding click stream, posts the Integer 100, and the other button posts a String, so
 * subscribers elsewhere receive them by parameter type. After each post, the hidden textView2 is
 * shown with the shared prefix msg plus the value that was sent.
 */
package com.test;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valranor.base.BaseFrg;
import com.valranor.fanyi.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Eventbus消息传递实例
 */

public class EventFrg extends BaseFrg {
    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.textView2)
    TextView textView2;

    String msg = "发送成功,请返回上一个页面查看\n";

    @Override
    public int getLayoutId() {
        return R.layout.activity_test1;
    }

    @Override
    public void initView() {
        findViewId(R.id.ll_eventBus).setVisibility(View.VISIBLE);
        // Hidden until the first post, so the page starts without a status line.
        textView2.setVisibility(View.GONE);
        RxView.clicks(button1). subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventBus.getDefault().post(100);
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(msg + "发送的数据字符串:100\n");
            }
        });
    }

    @OnClick(R.id.button)
    public void click() {
        EventBus.getDefault().post("我是字符串");
        textView2.setVisibility(View.VISIBLE);
        textView2.setText(msg + "发送的数据:我是字符串");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
