/*
 * Shows one message-board entry with its two-level reply tree and lets the user post a comment or
 * a reply. onCreate binds the views, then getSerVice fetches the entry by the "id" intent extra.
 * setViewData fills the header, and addMsgContent and addReplView inflate one row per reply and
 * per nested reply. Tapping a reply label calls showIpputView, which opens the input panel and
 * fixes the target held in toId. The send button posts through replayData, which on success clears
 * the target and reloads the whole entry.
 */
package com.valranor.fanyi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.valranor.api.BaseStringObserver;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseAct;
import com.valranor.bean.HuifuListBean;
import com.valranor.bean.HuifuListBeanX;
import com.valranor.uitl.FStringUtil;
import com.valranor.uitl.GsonTools;

import io.reactivex.Observable;

import java.util.List;

public class MesageDetailAc extends BaseAct {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_content_time)
    TextView tv_time;
    @BindView(R.id.tv_content_reply)
    TextView tv_reply;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.btn_send)
    TextView btn_send;
    /**
     * id is the entry being shown; toId and toName are the current reply target, set by the
     * reply-label listeners or by showIpputView and read when sending.
     */
    String id, toId, toName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_message_detail);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initTitle(getString(R.string.details));
        initView();
        getSerVice();
    }

    void initView() {
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends to whatever toId holds at tap time, so the target chosen when the panel
                // was opened is the one posted.
                String s = et_input.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    toast(getString(R.string.input_text_is_not_null));
                    return;
                }
                replayData(toId, s);
            }
        });
        // Any touch reaching the panel while it is visible hides it and the keyboard; returning
        // false leaves the event unconsumed.
        ll_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (ll_input.getVisibility() == View.VISIBLE) {
                    hideKeyboard();
                    ll_input.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Back with the input panel open only hides the panel, because super.onKeyDown is skipped
        // for that press.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && ll_input.getVisibility() == View.VISIBLE) {
            ll_input.setVisibility(View.GONE);
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    void getSerVice() {
        // Re-read on every call, including the reload after a successful reply.
        id = getIntent().getStringExtra("id");
        Observable<JsonObject> observable = RetrofitFactory.getInstance().baseJsonPost("messageboardinfo", HashMapRequest.getBodyKV("id", id));
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {

            @Override
            protected void onHandleSuccess(String s) {
                // A body of ten characters or fewer counts as a failed load; for example "{}"
                // (length 2) shows the service-error toast and leaves the views as they were.
                if (TextUtils.isEmpty(s) || s.length() <= 10) {
                    toast(getString(R.string.service_error));
                    return;
                }
                setViewData(s);
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                toast(msg);
            }
        });
    }

    void setViewData(String s) {
        tv_name.setText(FStringUtil.getJsonString(s, "name"));
        tv_content.setText(FStringUtil.getJsonString(s, "content"));
        tv_time.setText(FStringUtil.getJsonString(s, "createDate"));
        // huifuNumber falls back to "0", so the label reads as the reply string followed by "(0)"
        // when the key is absent.
        tv_reply.setText(getString(R.string.reply) + "(" + FStringUtil.getJsonString(s, "huifuNumber", "0") + ")");
        List<HuifuListBeanX> huifuList = GsonTools.json2List(FStringUtil.getJsonString(s, "huifuList"), HuifuListBeanX[].class);
        // The header reply label opens the input in mode 0, which targets the entry itself.
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIpputView(0);
            }
        });
        // Cleared before refilling so a reload after posting does not duplicate rows; the
        // container is hidden when the list is null or empty.
        ll_content.removeAllViews();
        if (huifuList != null && huifuList.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            addMsgContent(ll_content, huifuList);
        } else ll_content.setVisibility(View.GONE);
    }

    /**
     * For each first-level reply, inflates a row, fills it and hides its look-more link. When that
     * reply has nested replies, they are appended into the row's own ll_content through
     * addReplView.
     */
    void addMsgContent(LinearLayout ll_msg_content, List<HuifuListBeanX> huifuListBeanXES) {
        ll_msg_content.removeAllViews();
        int num = huifuListBeanXES.size();
        for (int i = 0; i < num; i++) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_message_item, null);
            TextView tv_more, tv_name, tv_content, tv_content_time, tv_content_reply;
            LinearLayout ll_content;
            tv_more = itemView.findViewById(R.id.tv_look_more);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_content_time = itemView.findViewById(R.id.tv_content_time);
            tv_content_reply = itemView.findViewById(R.id.tv_content_reply);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_content.setText(huifuListBeanXES.get(i).getContent());
            tv_name.setText(huifuListBeanXES.get(i).getName());
            tv_content_time.setText(huifuListBeanXES.get(i).getUpdateDate());
            tv_content_reply.setText(getActivity().getText(R.string.reply) + "(" + huifuListBeanXES.get(i).getHuifuNumber() + ")");
            tv_more.setVisibility(View.GONE);
            // The reply object travels on the label's tag, so the shared listener knows which
            // reply was tapped without capturing the loop index.
            tv_content_reply.setTag(huifuListBeanXES.get(i));
            tv_content_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HuifuListBeanX huifuListBeanX = (HuifuListBeanX) view.getTag();
                    toId = huifuListBeanX.getId();
                    toName = huifuListBeanX.getName();
                    showIpputView(1);
                }
            });
            ll_msg_content.addView(itemView);
            if (huifuListBeanXES.get(i).getHuifuList() != null && huifuListBeanXES.get(i).getHuifuList().size() > 0) {
                List<HuifuListBean> huifuList = huifuListBeanXES.get(i).getHuifuList();
                addReplView(huifuList, ll_content);
            }
        }
    }

    /**
     * Does not clear the container first and relies on each freshly inflated row starting empty.
     */
    void addReplView(final List<HuifuListBean> huifuList, LinearLayout ll_msg_content) {
        int num = huifuList.size();
        for (int i = 0; i < num; i++) {
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.message_items, null);
            TextView tv_name, tv_reply_name, tv_content, tv_content_time, tv_content_reply;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_reply_name = itemView.findViewById(R.id.tv_reply_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_content_time = itemView.findViewById(R.id.tv_content_time);
            tv_content_reply = itemView.findViewById(R.id.tv_content_reply);
            tv_reply_name.setText(huifuList.get(i).getToName());
            tv_content.setText(huifuList.get(i).getContent());
            tv_name.setText(huifuList.get(i).getName());
            tv_content_time.setText(huifuList.get(i).getUpdateDate());
            tv_content_reply.setText(getActivity().getText(R.string.reply) + "(" + huifuList.get(i).getHuifuNumber() + ")");
            // Stores the index rather than the object, and the final huifuList lets the listener
            // look the entry up later; for example, tag 1 resolves to the second nested reply.
            tv_content_reply.setTag(i);
            tv_content_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tiem = (int) v.getTag();
                    toId = huifuList.get(tiem).getId();
                    toName = huifuList.get(tiem).getName();
                    showIpputView(2);
                }
            });
            ll_msg_content.addView(itemView);
        }
    }

    /**
     * ty picks the target. 0 addresses the entry by copying id into toId and shows the discuss
     * hint, while 1 and 2 keep the toId and toName the caller just set and show that name in the
     * hint. The text is cleared each time, so an unsent draft is dropped.
     */
    void showIpputView(int ty) {
        ll_input.setVisibility(View.VISIBLE);
        et_input.requestFocus();
        et_input.setText("");
        if (ty == 0) {
            toId = id;
            et_input.setHint(getString(R.string.discuss));
        } else if (ty == 1) {
            et_input.setHint(getString(R.string.reply1) + " " + toName);
        } else if (ty == 2) {
            et_input.setHint(getString(R.string.reply1) + " " + toName);
        }
    }

    /**
     * The parameter id is the reply target, not the entry's id field.
     */
    void replayData(String id, String content) {
        Observable<JsonObject> observable = RetrofitFactory.getInstance().replyMessage(HashMapRequest.replyMessage(id, content));
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {
            @Override
            protected void onHandleSuccess(String s) {
                // Clearing the target before the reload means the next send needs a fresh
                // showIpputView call to choose a target.
                toId = "";
                toName = "";
                toast(getString(R.string.reply_dis_success));
                ll_input.setVisibility(View.GONE);
                getSerVice();
            }
        });
    }
}
