/*
 * Shows the subcategories under one category and opens WordListAc for a tapped one. The id and
 * transType intent extras build a single request. Its reply is parsed as a bare array of
 * SearchTypeBean and appended to the inherited listData that the adapter displays, with a toast
 * when the list stays empty. With no paging or refresh, the list loads once per screen.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valranor.recyclerview.BaseRecyclerAdapter;
import com.valranor.recyclerview.RecyclerViewHolder;
import com.valranor.recyclerview.RecylerViewClicListern;
import com.valranor.uitl.GsonTools;

import io.reactivex.Observable;

import java.util.List;

public class WordTyepListAc extends BaseAct<SearchTypeBean> implements RecylerViewClicListern<SearchTypeBean> {
    @BindView(R.id.recyelerview)
    RecyclerView recyelerview;

    String transType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_tyep_list);
        ButterKnife.bind(this);
        initTitle(getString(R.string.classify_list));
        initView();
        getService();


    }

    void initView() {
        // This must be read here because onCreate calls initView before getService, and the
        // request needs it.
        transType = getIntent().getStringExtra("transType");
        recyelerview.setLayoutManager(new LinearLayoutManager(this));
        recyelerview.setAdapter(new BaseRecyclerAdapter<SearchTypeBean>(this, listData) {
            @Override
            public int getViewId() {
                return R.layout.textview_word_type;
            }

            @Override
            public void bindView(RecyclerViewHolder holder, SearchTypeBean bean, int index) {
                TextView textView = (TextView) holder.getView(R.id.tv_word_name);
                holder.getView(R.id.tv_line).setVisibility(View.VISIBLE);
                // Only the first text view gets text; the second one in the shared row layout is
                // left untouched.
                textView.setText(bean.getName());
            }
        });
    }

    void getService() {
        // The category id comes from the intent, and an empty string fills the middle parameter.
        Observable<JsonObject> observable = RetrofitFactory.getInstance().searchTypeTwo(HashMapRequest.searchTwoType(getIntent().getStringExtra("id"), "", transType));
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {

            @Override
            protected void onHandleSuccess(String data) {
                // Here the whole payload is the array; WordListAc instead reads a list field
                // inside the payload.
                List<SearchTypeBean> list = GsonTools.json2List(data, SearchTypeBean[].class);
                listData.addAll(list);
                if (listData.size() == 0)
                    toast(getString(R.string.now_hava_more_data));
                recyelerview.getAdapter().notifyDataSetChanged();

            }
        });
    }

    @Override
    public void clickListern(View view, SearchTypeBean searchTypeBean, int postion) {
        // Forwards the subcategory id and the same transType under the keys WordListAc reads.
        Intent intent = new Intent(getActivity(), WordListAc.class);
        intent.putExtra("id", searchTypeBean.getId());
        intent.putExtra("transType", transType);
        startActivity(intent);
    }
}
