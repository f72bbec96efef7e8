/*
 * Lists the words in one category page by page and opens WordDetailAc for a tapped word. The id
 * and transType intent extras select the category and language pair, and the inherited page holds
 * the next page to fetch. Pull to refresh resets page to 1 and reloads, while load more fetches
 * the current page. Each reply appends to the inherited listData shown by the adapter, clearing it
 * first when page is 1, and advances page only when the reply had items.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.valranor.api.BaseStringObserver;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseAct;
import com.valranor.bean.SearchTypeBean;
import com.valranor.recyclerview.AppOnPushRefreshListener;
import com.valranor.recyclerview.AppSwipeRefreshLayout;
import com.valranor.recyclerview.BaseRecyclerAdapter;
import com.valranor.recyclerview.RecyclerViewHolder;
import com.valranor.recyclerview.RecylerViewClicListern;
import com.valranor.recyclerview.SwipeRefreshEnum;
import com.valranor.uitl.FStringUtil;
import com.valranor.uitl.GsonTools;

import io.reactivex.Observable;

import java.util.List;

public class WordListAc extends BaseAct<SearchTypeBean> implements RecylerViewClicListern<SearchTypeBean> {
    @BindView(R.id.recyelerview)
    RecyclerView recyelerview;
    @BindView(R.id.wip)
    AppSwipeRefreshLayout wip;

    /**
     * Language pair from the intent, sent with each page request and passed to the detail screen
     * as langeType.
     */
    String transType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        ButterKnife.bind(this);
        initTitle(getString(R.string.word_list));
        initView();
        getService();
    }

    void initView() {

        wip.setmRefreshingBoth(SwipeRefreshEnum.BOTH);
        wip.setPullRefreshListern(new AppOnPushRefreshListener() {
            @Override
            public void onLoadMore() {
                // Loads whatever page currently holds, which the last non-empty reply advanced.
                getService();
            }

            @Override
            public void onRefresh() {
                // Resetting page makes the next reply replace listData instead of appending to it.
                page = 1;
                getService();
            }
        });

        // This must be read here because onCreate calls initView before the first getService.
        transType = getIntent().getStringExtra("transType");
        recyelerview.setLayoutManager(new LinearLayoutManager(this));
        recyelerview.setAdapter(new BaseRecyclerAdapter<SearchTypeBean>(this, listData) {
            @Override
            public int getViewId() {
                return R.layout.textview_word_type;
            }

            @Override
            public void bindView(RecyclerViewHolder holder, SearchTypeBean bean, int index) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_word_name);
                TextView tv_name1 = (TextView) holder.getView(R.id.tv_word_name1);
                holder.getView(R.id.tv_line).setVisibility(View.VISIBLE);
                tv_name1.setVisibility(View.VISIBLE);
                // Both lines are trimmed and held to one line with a trailing ellipsis; getLange
                // and getTolange must not return null here.
                tv_name.setText(bean.getLange().trim());
                tv_name1.setText(bean.getTolange().trim());
                tv_name1.setLines(1);
                tv_name1.setEllipsize(TextUtils.TruncateAt.END);
                tv_name.setLines(1);
                tv_name.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
    }

    void getService() {
        // The category id is read from the intent on each call and paired with the current page.
        Observable<JsonObject> observable = RetrofitFactory.getInstance().searchType2Word(HashMapRequest.type2wordLst(getIntent().getStringExtra("id"), transType,page));

        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {

            @Override
            protected void onHandleSuccess(String data) {
                // Page 1 replaces the list, so a refresh does not duplicate rows.
                if (page == 1)
                    listData.clear();
                List<SearchTypeBean> list = GsonTools.json2List(FStringUtil.getJsonString(data,"list"), SearchTypeBean[].class);
                // Example: a first page with 20 items moves page to 2. An empty later page leaves
                // page unchanged, so the next load more asks for the same page again.
                if (list.size() > 0)
                    page++;
                listData.addAll(list);
                // The toast appears only when the whole list is empty, not when a later page adds
                // nothing.
                if (listData.size() == 0)
                    toast(getString(R.string.now_hava_more_data));
                recyelerview.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the refresh or load-more indicator when the request completes.
                wip.setRefreshOver();
            }
        });
    }

    @Override
    public void clickListern(View view, SearchTypeBean searchTypeBean, int postion) {
        Intent intent = new Intent();
        intent.putExtra("id", searchTypeBean.getId());
        intent.putExtra("langeType", transType);
        intent.setClass(getActivity(), WordDetailAc.class);
        startActivity(intent);

    }
}
