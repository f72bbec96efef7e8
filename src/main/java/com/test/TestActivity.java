/*
 * Drives a test screen where button, text-field and checkbox events flow through RxBinding streams
 * into tv_content. Several buttons launch Test1Activity after writing a code into its static type
 * field. Two other streams show a countdown and a repeating counter as toasts. onCreate binds
 * views before initView subscribes to them, and it registers with EventBus so getString can
 * display posted Strings until onDestroy unregisters.
 */
package com.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valranor.base.BaseAct;
import com.valranor.fanyi.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestActivity extends BaseAct {
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.btn_click)
    Button btn_click;
    @BindView(R.id.checkBox)
    CheckBox cb;
    /**
     * List order fixes the indices used in initView: 0 btn_get, 1 btn_post, 2 btn_long_click, 3
     * btn_input, 4 btn_timer.
     */
    @BindViews({R.id.btn_get, R.id.btn_post, R.id.btn_long_click, R.id.btn_input, R.id.btn_timer})
    List<Button> btns;

    /**
     * Countdown start for timer: it yields num+1 ticks from num down to 0, so 15 gives 16 toasts.
     */
    int num = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // initView reads the bound fields, so binding must come after setContentView and before
        // initView.
        ButterKnife.bind(this);
        this.setTitle("测试功能");
        initView();
        // Paired with unregister in onDestroy; while registered, posted String events reach
        // getString.
        EventBus.getDefault().register(this);
    }

    void initView(){
        // throttleFirst passes a click and drops others for 2 seconds: clicks at 0 s, 1 s and 2.5
        // s show the first and third.
        RxView.clicks(this.btn_click).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        setContent("RxView.clicks(btn_click)点击了==" + btn_click.getText());
                    }
                });
        // Index 4 is btn_timer; clicks more than 2 seconds apart each start a separate countdown,
        // running at once.
        RxView.clicks(this.btns.get(4)).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                       timer();
                    }
                });
        RxView.longClicks(this.btns.get(2))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        setContent("RxView.longClicks点击了==" + btns.get(2).getText().toString());
                    }
                });
        // textChanges emits the current text on subscribe, then only the first change per 2-second
        // window passes, so fast typing shows an earlier text.
        RxTextView.textChanges(this.et_input).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                setContent(o.toString());
            }
        });
        // checkedChanges emits the current state on subscribe, so the initial checkbox state shows
        // before any tap.
        RxCompoundButton.checkedChanges(this.cb).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                setContent(" RxCompoundButton.checkedChanges==当前状态="  + aBoolean);
            }
        });
    }

    @OnClick(R.id.btn_input)
    public void click(View view){
        Test1Activity.type = 3;
        gotoActivity(Test1Activity.class);
    }

    /**
     * Each button launches Test1Activity with its own type: btn3 0, btn_get 1, btn_post 2, btn1 4,
     * button11 5. btn2 starts interval instead.
     */
    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn_get, R.id.btn_post,R.id.button11})
    public void click1(View view){
        switch (view.getId()){
            case R.id.btn1:
                setContent("多个OnClick==点击按钮1");
                Test1Activity.type = 4;
                gotoActivity(Test1Activity.class);
                break;
            case R.id.btn2:
                setContent("多个OnClick==点击按钮2");
                interval();
                break;
            case R.id.btn3:
                Test1Activity.type = 0;
                gotoActivity(Test1Activity.class);
                break;
            case R.id.btn_get:
                Test1Activity.type = 1;
                gotoActivity(Test1Activity.class);
                break;
            case R.id.btn_post:
                Test1Activity.type = 2;
                gotoActivity(Test1Activity.class);
                break;
            case R.id.button11:
                Test1Activity.type = 5;
                gotoActivity(Test1Activity.class);
                break;
        }
    }

    /**
     * 设置文字
     */
    void setContent(String msg){
        this.tv_content.setText(msg);
    }

    /**
     * Starts a per-second countdown moved to the main thread for toasts and cut off on DESTROY;
     * doOnSubscribe toasts once at start.
     */
    void timer(){
        // interval emits 0, 1, 2… each second from time zero; take(num+1) keeps 16 values when num
        // is 15, and map turns them into 15…0.
        Observable.interval(0,1,TimeUnit.SECONDS)
                .take(num+1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // num is read on every tick, but take used its value at subscription, so
                        // changing num mid-run shifts the numbers, not their count.
                        return num - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        toast("发送验证码成功");
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        toast("剩余" + aLong + "秒");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        toast("发送验证码");
                    }
                });
    }

    void interval(){
        // First value arrives after 3 seconds, then every 3 seconds, counting 0, 1, 2…;
        // bindToLifecycle ends it at the lifecycle event matching the current one.
        Observable.interval(3000,3000,TimeUnit.MILLISECONDS).compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        toast("====" + aLong);
                    }
                });
    }

    /**
     * MAIN delivery runs the handler on the main thread, which setContent needs to touch the
     * TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getString(String str){
        setContent("我在TestActivity收到的数据:" + str);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
