/*
 * Shows the about screen. After the views are bound and the title is set, it writes a fixed
 * version label. It then asks the server's "abouts" endpoint for text and puts it in tv_about_me
 * when the request succeeds.
 */
package com.valranor.fanyi;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valranor.api.BaseObserver;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseAct;
import com.valranor.base.BaseObj;
import com.valranor.bean.AboutBean;

import io.reactivex.Observable;

public class AboutAc extends BaseAct {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_about_me)
    TextView tv_about_me;
    @BindView(R.id.tv_about_copyright)
    TextView tv_about_copyright;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before initView and getService, because both write to the annotated
        // TextView fields.
        ButterKnife.bind(this);
        initTitle(getString(R.string.about));
        initView();
        getService();
    }

    void initView() {
        tv_version.setText("V1.0.23");
    }

    void getService() {
        Observable<BaseObj<AboutBean>> observable = RetrofitFactory.getInstance().baseGet("abouts");
        // bindToLifecycle is passed in so the subscription is tied to this activity's lifecycle
        // and not to the request alone.
        observable.compose(this.compose(bindToLifecycle()))
                .subscribe(new BaseObserver<AboutBean>(this) {
                    @Override
                    protected void onHandleSuccess(AboutBean user) {
                        // Only the content of the reply is shown; the version label keeps the
                        // fixed text set in initView.
                        tv_about_me.setText(user.getContent());
                    }
                });
    }
}
