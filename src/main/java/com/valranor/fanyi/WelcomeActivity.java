/*
 * Splash activity that starts LoadFileService and then chooses where to go. If a saved token
 * exists it asks the server to check it, opening MainActivity on success. When no token exists or
 * the check fails, gotoAct opens LoginActivity after 2 seconds. The go button skips the wait, and
 * onDestroy removes any post still pending on the shared handler.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.valranor.api.BaseStringObserver;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseAct;
import com.valranor.uitl.LoadFileService;
import com.valranor.uitl.SharedPrefUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseAct {

    List<View> listView = new ArrayList<>();
    /**
     * addViews turns each id here into one ImageView in listView.
     */
    int[] resBgIds = new int[]{R.mipmap.ic_launcher, R.mipmap.ic_launcher_foreground, R.mipmap.ic_launcher_round};
    ImageView iv_bg;
    Button btn_go;
    ViewPager page;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Views are built before the token check, so the screen is set up before any navigation.
        addViews();
        initView();
        startService(new Intent(this, LoadFileService.class));
        // An empty token skips the network check and goes straight to the delayed login.
        if (!TextUtils.isEmpty(SharedPrefUtil.getIntance().getToken())) {
            checkToken();
        } else {
            gotoAct();
        }
    }

    void initView() {

        iv_bg = (ImageView) findViewId(R.id.iv_bg);
        page = (ViewPager) findViewId(R.id.viewpage);
        btn_go = (Button) findViewId(R.id.go_login);
        // Opens login at once; finish removes the splash, and its onDestroy then cancels the
        // delayed post.
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoActivity(LoginActivity.class);
                finish();
            }
        });
        // The pager is hidden, so only the rest of the layout shows during the splash.
        page.setVisibility(View.GONE);

    }

    void gotoAct() {

        // This Handler posts to the main thread. The 2000 ms delay keeps the splash visible before
        // login; onDestroy drops the post when go or Back has already left the splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoActivity(LoginActivity.class);
                finish();
            }
        }, 2000);
    }


    @Override
    protected void onDestroy() {
        // A null token matches every callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void addViews() {
        for (int i : resBgIds) {
            ImageView ivBg = new ImageView(this);
            ivBg.setImageResource(i);
            ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
            listView.add(ivBg);
        }
    }

    void checkToken() {
        Observable<JsonObject> observable = RetrofitFactory.getInstance().checkToken();
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {
            @Override
            protected void onHandleSuccess(String data) {
                // A successful check opens the main screen, and finish keeps the splash out of the
                // back stack.
                gotoActivity(MainActivity.class);
                finish();
            }

            @Override
            protected void onHandleError(String msg) {
                // An error reply falls back to the same delayed login as having no token.
                gotoAct();
            }

            @Override
            public void onError(Throwable e) {
                // Calls super first so the base error handling still runs before the fallback to
                // login.
                super.onError(e);
                gotoAct();
            }
        });
    }
}
