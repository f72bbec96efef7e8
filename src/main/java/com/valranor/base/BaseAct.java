/*
 * Base activity with a list and page number for paged data, a configurable action bar and helpers
 * for toasts, logging, navigation and the keyboard. onCreate applies the saved language before the
 * superclass creates the activity and registers it with FActUtil; onDestroy unregisters it. Title
 * helpers record a right icon or text and invalidate the menu, and onCreateOptionsMenu then adds
 * one item with id Menu.FIRST whose click goes to one of two overridable hooks. compose builds the
 * thread-switching transformer that BaseFrg also borrows.
 */
package com.valranor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.valranor.uitl.FActUtil;
import com.valranor.uitl.FLogUtil;
import com.valranor.uitl.FToastUtil;
import com.valranor.uitl.SharedPrefUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 所有页面的基类：列表数据、标题栏、语言、请求线程切换
 */
public class BaseAct<T> extends RxAppCompatActivity {

    /**
     * Shared with subclasses for list screens; page starts at 1 and nothing here resets it.
     */
    public List<T> listData = new ArrayList<>();
    public int page = 1;
    //标题栏右边的图标或文字
    int rightIconId;
    /**
     * Used only while rightIconId is 0; if both are set, the icon takes precedence.
     */
    String rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 保存的语言在加载布局前生效
        selectLanguage(SharedPrefUtil.getIntance().getLanguage());
        // updateLocale has already changed the resources by this point, so views inflated after
        // super.onCreate pick up the chosen language.
        super.onCreate(savedInstanceState);
        // 标题栏的应用名也按保存的语言显示，自己设标题的页面之后再覆盖
        setTitle(getApplicationInfo().labelRes);
        // Registered once setup is done; onDestroy removes the same instance.
        FActUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FActUtil.getInstance().removeActivity(this);
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void toast(String msg) {
        FToastUtil.show(this, msg);
    }

    public void log(String msg) {
        FLogUtil.d(msg);
    }

    /**
     * The generic return lets callers assign without a cast; a mismatched type fails with
     * ClassCastException at the assignment.
     */
    public <V extends View> V findViewId(int id) {
        return findViewById(id);
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The caller's intent keeps its extras; setClass only overwrites its target component.
     */
    public void gotoActivity(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 请求在io线程执行，结果回到主线程，并随页面生命周期结束
     */
    public <R> ObservableTransformer<R, R> compose(final LifecycleTransformer<R> lifecycle) {
        return new ObservableTransformer<R, R>() {
            @Override
            public ObservableSource<R> apply(Observable<R> upstream) {
                // subscribeOn moves upstream work onto the io scheduler, observeOn delivers
                // results on the main thread, and the lifecycle transformer applied last ends the
                // stream when its bound lifecycle event arrives.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycle);
            }
        };
    }

    /**
     * 标题和返回键
     */
    public void initTitle(String title) {
        // getSupportActionBar returns null when the theme has no action bar, so this requires an
        // activity that has one.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 标题和右边图标，再次调用会换图标
     */
    public void initTitleOrRightId(String title, int iconRes) {
        initTitle(title);
        rightIconId = iconRes;
        // This makes the framework call onCreateOptionsMenu again, which is how a repeat call
        // swaps the icon.
        invalidateOptionsMenu();
    }

    /**
     * 标题和右边文字
     */
    public void initTitleOrRight(String title, String text) {
        initTitle(title);
        // The text shows only while rightIconId is 0, since onCreateOptionsMenu checks the icon
        // first.
        rightText = text;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (rightIconId != 0) {
            // Both branches use the same id, Menu.FIRST, so onOptionsItemSelected tells icon from
            // text only by rightIconId, not by the item.
            menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "").setIcon(rightIconId).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else if (!TextUtils.isEmpty(rightText)) {
            menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, rightText).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in initTitle; pressing it finishes the page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == Menu.FIRST) {
            // Example: after initTitleOrRightId(t, icon) and then initTitleOrRight(t, "Save"),
            // rightIconId is still nonzero, so the icon shows and a tap goes to
            // clickAppRightImageView.
            if (rightIconId != 0) {
                clickAppRightImageView();
            } else {
                clickAppRightTextView();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //标题栏右边图标点击
    protected void clickAppRightImageView() {
    }

    //标题栏右边文字点击
    protected void clickAppRightTextView() {
    }

    /**
     * 切换语言 cn中文 en英文 jp日文
     */
    public void selectLanguage(String language) {
        // Any value other than en or jp, including null, falls back to Simplified Chinese; equals
        // is called on the literals, so a null language is harmless.
        Locale locale = "en".equals(language) ? Locale.ENGLISH : "jp".equals(language) ? Locale.JAPANESE : Locale.SIMPLIFIED_CHINESE;
        // Both the application and the activity resources are updated, so strings loaded through
        // either context use the same locale.
        updateLocale(getApplicationContext().getResources(), locale);
        updateLocale(getResources(), locale);
    }

    void updateLocale(Resources resources, Locale locale) {
        // Copies the current configuration so only the locale changes and every other setting
        // keeps its value.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
