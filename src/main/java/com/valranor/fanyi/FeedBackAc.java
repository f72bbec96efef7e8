/*
 * Serves two screens. When the "type" extra equals "msg" it posts a leave-word message; otherwise
 * it sends feedback. The mode chooses the title, button label, empty-input prompt, endpoint and
 * success toast. A text watcher keeps a character counter current, and a button tap checks the
 * text, submits it and finishes the activity on success.
 */
package com.valranor.fanyi;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valranor.api.BaseStringObserver;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseAct;
import com.valranor.bean.EventType;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class FeedBackAc extends BaseAct {

    @BindView(R.id.et_mesage)
    EditText et_mesage;
    @BindView(R.id.tv_size_num)
    TextView tv_size_num;
    @BindView(R.id.btn_submmit)
    Button btn_submmit;
    /**
     * Read once in onCreate; any value other than "msg", including null, means feedback mode.
     */
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        type=getIntent().getStringExtra("type");
        initTitle("msg".equals(type)?getString(R.string.leave_word):getString(R.string.feedback));
        // Binding must happen before initView, which attaches the watcher to et_mesage and labels
        // btn_submmit.
        ButterKnife.bind(this);
        initView();
    }

    void initView(){
        et_mesage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 300; for example, 12 typed characters show
                // "12/300" followed by the character label.
                tv_size_num.setText(editable.length()+"/300"+getString(R.string.character));
            }
        });

        btn_submmit.setText("msg".equals(type)?getString(R.string.release):getString(R.string.submit));
    }


    @OnClick(R.id.btn_submmit)
    public void click(View view){
        sendFeedMsg();
    }

    void sendFeedMsg(){
        String msg=et_mesage.getText().toString();
        // Empty text is turned down here with a prompt that depends on the mode, and no request is
        // sent; text made only of spaces passes this check.
        if(TextUtils.isEmpty(msg)){
            toast("msg".equals(type)?getString(R.string.please_input_levea_content):getString(R.string.please_input_feedbakc_content));
        }else {
            // Leave-word and feedback use different endpoints, each with a request body built from
            // the same text.
            Observable<JsonObject> observable = "msg".equals(type)?RetrofitFactory.getInstance().leaveWord(HashMapRequest.leaveWord(msg)):RetrofitFactory.getInstance().feedBack(HashMapRequest.feedback(msg));
            observable.compose(this.compose(bindToLifecycle()))
                    .subscribe(new BaseStringObserver<JsonObject>(getContext()) {
                        @Override
                        protected void onHandleSuccess(String user) {
                            if("msg".equals(type)){
                                // In message mode, an EventType "rephre" with value 1 is posted
                                // before finishing, so subscribers on the bus learn that a message
                                // was posted.
                                EventBus.getDefault().post(new EventType("rephre",1));
                            }
                            toast("msg".equals(type)?getString(R.string.levaer_success):getString(R.string.feedback_success));
                            finish();
                        }
                    });
        }
    }
}
