/*
 * Lists the user's collected entries in a pull-to-refresh list that loads page by page. getSerVice
 * fetches the page held in the inherited page counter, and either replaces or extends listData; a
 * refresh resets the counter to 1 first. CollectBean events from EventBus either cancel a
 * collection through cancleCollect, which then drops the matching row, or trigger a reload from
 * page 1. Tapping a row opens WordDetailAc for that entry. Registration with EventBus in onCreate
 * is paired with unregistering in onDestroy.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.valranor.adapter.CollectAdatper;
import com.valranor.api.BaseStringObserver;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseAct;
import com.valranor.bean.CollectBean;
import com.valranor.recyclerview.AppOnPushRefreshListener;
import com.valranor.recyclerview.AppSwipeRefreshLayout;
import com.valranor.recyclerview.RecylerViewClicListern;
import com.valranor.recyclerview.SwipeRefreshEnum;
import com.valranor.uitl.FStringUtil;
import com.valranor.uitl.GsonTools;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectListAc extends BaseAct<CollectBean> implements RecylerViewClicListern<CollectBean> {

    @BindView(R.id.recyelerview)
    RecyclerView rcv;
    @BindView(R.id.wip)
    AppSwipeRefreshLayout wip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list);
        ButterKnife.bind(this);
        // Registered before the first fetch, so events posted while the list loads still reach
        // onEvent; it must be matched by the unregister in onDestroy, or the bus keeps a reference
        // to a destroyed activity.
        EventBus.getDefault().register(this);
        initTitle(getString(R.string.collect));
        initView();
        getSerVice();
    }

    void initView() {
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given listData, which the callbacks below change in place before calling
        // notifyDataSetChanged.
        rcv.setAdapter(new CollectAdatper(getActivity(), listData, true));
        wip.setmRefreshingBoth(SwipeRefreshEnum.BOTH);
        wip.setPullRefreshListern(new AppOnPushRefreshListener() {
            @Override
            public void onLoadMore() {
                // Load more reuses the current page value, which the last non-empty response has
                // already advanced.
                getSerVice();
            }

            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next success clear the list before adding, so a refresh
                // replaces the rows instead of appending to them.
                page = 1;
                getSerVice();
            }
        });

    }

    void getSerVice() {
        Observable<JsonObject> observable = RetrofitFactory.getInstance().favoriteList(HashMapRequest.getBodyPage(page));
        observable.compose(this.compose(bindToLifecycle()))
                .subscribe(new BaseStringObserver<JsonObject>(getContext()) {
                    @Override
                    protected void onHandleSuccess(String data) {
                        // Only the first page clears old rows; later pages append to what is
                        // already shown.
                        if (page == 1) {
                            listData.clear();
                        }
                        // Entries are read from the "list" member of the response data.
                        List<CollectBean> list = GsonTools.json2List(FStringUtil.getJsonString(data, "list"), CollectBean[].class);
                        // page advances only when items come back, so after an empty page the next
                        // load more asks for the same page again. Example: page 1 returns 10 rows
                        // and page becomes 2; page 2 returns none and page stays 2.
                        if (list.size() > 0) {
                            page++;
                        }
                        listData.addAll(list);
                        rcv.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (wip != null) {
                            // Stops the refresh or load-more indicator once the stream completes.
                            wip.setRefreshOver();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CollectBean bean) {//收藏数据
        if (bean != null) {
            // An event with a non-empty id and a type other than 2 is handled as a request to
            // cancel that collection; any other non-null event reloads the list from page 1.
            if (!TextUtils.isEmpty(bean.getId()) && bean.type != 2) {
                cancleCollect(bean);
            } else {
                page = 1;
                getSerVice();
            }
        }
    }

    void cancleCollect(final CollectBean bean) {
        // Cancellation goes through the collect request, keyed by the entry's fk_id, with its
        // transType sent as text.
        Observable<JsonObject> observable = RetrofitFactory.getInstance().collect(HashMapRequest.getBodyCollect(bean.getFk_id(), bean.getTransType() + ""));
        observable.compose(this.compose(bindToLifecycle()))
                .subscribe(new BaseStringObserver<JsonObject>(getContext()) {
                    @Override
                    protected void onHandleSuccess(String data) {
                        toast(getString(R.string.cancle_collect_success));
                        // The row is removed only inside the success callback, so the local list
                        // changes only after the server accepts the request.
                        removeItemData(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (wip != null) {
                            wip.setRefreshOver();
                        }
                    }
                });
    }

    void removeItemData(CollectBean bean) {
        // Removes only the first row whose id equals the bean's id; the adapter is refreshed even
        // when nothing matched.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getId().equals(bean.getId())) {
                listData.remove(i);
                break;
            }
        }
        rcv.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void clickListern(View view, CollectBean o, int postion) {
        // A tap opens the detail screen with the entry's fk_id as "id" and its transType, turned
        // into text, as "langeType".
        Intent intent = new Intent(getActivity(), WordDetailAc.class);
        intent.putExtra("id", o.getFk_id());
        intent.putExtra("langeType", o.getTransType()+"");
        startActivity(intent);
    }
}
