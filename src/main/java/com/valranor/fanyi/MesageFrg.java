/*
 * Lists message-board entries in a paged, pull-to-refresh RecyclerView and hosts a shared input
 * panel for commenting and replying. Events arriving over EventBus select an entry from listData,
 * and showIpputView resolves the reply target id into et_input's tag. The send button reads that
 * tag, and replayData posts the reply and then reloads from page one. The fragment registers with
 * EventBus in initView and unregisters in onDestroy.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.valranor.adapter.MesageAdapter;
import com.valranor.api.BaseStringObserver;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseFrg;
import com.valranor.bean.EventType;
import com.valranor.bean.HuifuListBean;
import com.valranor.bean.HuifuListBeanX;
import com.valranor.bean.MesageBean;
import com.valranor.recyclerview.AppOnPushRefreshListener;
import com.valranor.recyclerview.AppSwipeRefreshLayout;
import com.valranor.recyclerview.SwipeRefreshEnum;
import com.valranor.uitl.FStringUtil;
import com.valranor.uitl.GsonTools;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MesageFrg extends BaseFrg<MesageBean> {
    AppSwipeRefreshLayout swip;
    RecyclerView rcv;
    LinearLayout ll_input;
    EditText et_input;
    MesageBean bean;
    /**
     * Shows the loading dialog only until the first successful load; later refreshes and page
     * loads run without it.
     */
    boolean isShowLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.frg_message;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        ll_input = findViewId(R.id.ll_input);
        et_input = findViewId(R.id.et_input);
        swip = findViewId(R.id.wip);
        rcv = findViewId(R.id.recyelerview);
        findViewId(R.id.tv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FeedBackAc.class);
                intent.putExtra("type", "msg");
                startActivity(intent);
            }
        });
        findViewId(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_input.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    toast(getString(R.string.input_text_is_not_null));
                    return;
                }
                // The tag carries the reply target id set by showIpputView, and it is "" when no
                // target was resolved.
                String id = (String) et_input.getTag();
                replayData(id, s);
            }
        });
        swip.setmRefreshingBoth(SwipeRefreshEnum.BOTH);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares listData, so getService only changes that list and then notifies.
        rcv.setAdapter(new MesageAdapter(getActivity(), listData, true));
        swip.setPullRefreshListern(new AppOnPushRefreshListener() {
            @Override
            public void onLoadMore() {
                getService();
            }

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, while load more reuses page, which getService has
                // already moved past the last loaded page.
                page = 1;
                getService();
            }
        });
        getService();
        ll_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (ll_input.getVisibility() == View.VISIBLE) {
                    ll_input.setVisibility(View.GONE);
                    hideKeyboard();
                }
                return false;
            }
        });
    }

    /**
     * Returns true only when it actually hid an open panel, so a caller can treat the input as
     * handled.
     */
    public boolean isInputShow() {
        boolean b = false;
        if (ll_input.getVisibility() == View.VISIBLE) {
            ll_input.setVisibility(View.GONE);
            hideKeyboard();
            b = true;
        }
        return b;
    }

    void getService() {
        Observable<JsonObject> observable = RetrofitFactory.getInstance().messageList(HashMapRequest.getBodyPage(page));
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {
            @Override
            public boolean isLoadDialog() {
                return isShowLoad;
            }

            @Override
            protected void onHandleSuccess(String s) {
                String list = FStringUtil.getJsonString(s, "list");
                List<MesageBean> mesageBeen = GsonTools.json2List(list, MesageBean[].class);
                // page is the next page to request: page 1 replaces the list, and page advances
                // only when results arrive. For example, a first load of 10 items moves page to 2;
                // if page 2 then comes back empty, page stays 2 and the list is unchanged, but the
                // adapter is still notified and the refresh indicator stopped.
                if (page == 1) listData.clear();
                if (mesageBeen.size() > 0) {
                    page++;
                    listData.addAll(mesageBeen);
                }
                rcv.getAdapter().notifyDataSetChanged();
                isShowLoad = false;
                swip.setRefreshOver();
            }
        });
    }

    void replayData(String id, String content) {
        Observable<JsonObject> observable = RetrofitFactory.getInstance().replyMessage(HashMapRequest.replyMessage(id, content));
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {
            @Override
            protected void onHandleSuccess(String s) {
                toast(getString(R.string.reply_dis_success));
                ll_input.setVisibility(View.GONE);
                page = 1;
                getService();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType data) {
        // Each reply event sets bean to the list entry at the event's position before
        // showIpputView reads it. mainReply takes that position from data.object, while reply1 and
        // reply2 take it from data.index.
        if (data == null) return;
        if ("rephre".equals(data.type)) {
            page = 1;
            getService();
        } else if ("mainReply".equals(data.type)) {
            int index = (int) data.object;
            bean = listData.get(index);
            showIpputView(data);
        } else if ("reply1".equals(data.type)) {
            int index = data.index;
            bean = listData.get(index);
            showIpputView(data);
        } else if ("reply2".equals(data.type)) {
            int index = data.index;
            bean = listData.get(index);
            showIpputView(data);
        }
    }

    void showIpputView(EventType data) {
        ll_input.setVisibility(View.VISIBLE);
        et_input.requestFocus();
        // Tag and text are reset first, so a previous target cannot be sent under the new hint.
        et_input.setTag("");
        et_input.setText("");
        if ("mainReply".equals(data.type)) {
            et_input.setHint(getString(R.string.discuss));
            et_input.setTag(bean.getId());
        } else if ("reply1".equals(data.type)) {
            // For reply1, data.data holds the index of the first-level reply inside bean.
            HuifuListBeanX reply = bean.getHuifuList().get(Integer.parseInt(data.data));
            et_input.setTag(reply.getId());
            et_input.setHint(getString(R.string.reply1) + " " + reply.getName());
        } else if ("reply2".equals(data.type)) {
            // For reply2, data.data is "outer=inner"; for example, "2=0" selects the first nested
            // reply of bean's third first-level reply.
            String tiem[] = data.data.split("=");
            HuifuListBean reply = bean.getHuifuList().get(Integer.parseInt(tiem[0])).getHuifuList()
                    .get(Integer.parseInt(tiem[1]));
            et_input.setTag(reply.getId());
            et_input.setHint(getString(R.string.reply1) + " " + reply.getName());
        } else if ("rephre".equals(data.type)) {
            page = 1;
            getService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
