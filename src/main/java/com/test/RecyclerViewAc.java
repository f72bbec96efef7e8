/*
 * Activity that shows a list of test strings in a RecyclerView inside AppSwipeRefreshLayout. The
 * "type" intent extra picks one variant: a grid or linear layout, an added header and/or footer,
 * or which edges allow refresh. addData appends 20 items and, three seconds later, refreshes the
 * adapter and ends the refresh state. The pull callbacks share list with the adapter and only need
 * to notify it.
 */
package com.test;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.valranor.base.BaseAct;
import com.valranor.fanyi.R;
import com.valranor.recyclerview.AppOnPushRefreshListener;
import com.valranor.recyclerview.AppSwipeRefreshLayout;
import com.valranor.recyclerview.RecylerViewClicListern;
import com.valranor.recyclerview.SwipeRefreshEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * recyelerView的使用实例
 */

public class RecyclerViewAc extends BaseAct implements RecylerViewClicListern<String> {
    RecyclerView rcv;
    AppSwipeRefreshLayout swip;
    List<String> list = new ArrayList<>();
    /**
     * Created with the activity on the main thread and used to simulate a delayed load.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_refresh);
        setTitle("RecyclerView的使用");
        // Filling list before initView lets the adapter start with 20 items; the delayed callback
        // runs after rcv and swip are assigned.
        addData();
        initView();
    }

    void initView() {
        swip = (AppSwipeRefreshLayout) findViewId(R.id.wip);
        // Refresh starts disabled; only the Rephre* types below change it.
        swip.setmRefreshingBoth(SwipeRefreshEnum.NONE);
        swip.setPullRefreshListern(new AppOnPushRefreshListener() {
            @Override
            public void onLoadMore() {
                addData();
                rcv.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onRefresh() {
                // Clearing first restarts the numbering at 0, so a refresh shows items 0 to 19
                // again.
                list.clear();
                addData();
                rcv.getAdapter().notifyDataSetChanged();
            }
        });
        String type = getIntent().getStringExtra("type");
        rcv = (RecyclerView) findViewId(R.id.recyelerview);
        // Only one type is read, so layout, header/footer and refresh options cannot be combined;
        // for example, "RephreBoth" gives a linear list with no header and refresh on both edges.
        if ("grid".equals(type)) {
            rcv.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            rcv.setLayoutManager(new LinearLayoutManager(this));
        }
        TestAdapter adapter = new TestAdapter(this, list);
        TextView headView = (TextView) getLayoutInflater().inflate(R.layout.textview, null);
        // The size is in raw pixels, taken from the size_20 dimension.
        headView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_20));
        headView.setText("这是列表添加的头信息");
        headView.setTextColor(getResources().getColor(R.color.Red));
        TextView footView = (TextView) getLayoutInflater().inflate(R.layout.textview, null);
        footView.setTextColor(getResources().getColor(R.color.Blue));
        footView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_20));
        footView.setText("这是列表底部的信息");
        if ("head".equals(type)) {
            adapter.addHeadView(headView);
        } else if ("foot".equals(type)) {
            adapter.addFootView(footView);
        } else if ("headfoot".equals(type)) {
            adapter.addHeadView(headView);
            adapter.addFootView(footView);
        }

        if ("RephreNone".equals(type)) {
            swip.setmRefreshingBoth(SwipeRefreshEnum.NONE);
        } else if ("RephreTop".equals(type)) {
            swip.setmRefreshingBoth(SwipeRefreshEnum.TOP);
        } else if ("RephreFoot".equals(type)) {
            swip.setmRefreshingBoth(SwipeRefreshEnum.BOTTOM);
        } else if ("RephreBoth".equals(type)) {
            swip.setmRefreshingBoth(SwipeRefreshEnum.BOTH);
        }
        rcv.setAdapter(adapter);
    }

    @Override
    public void clickListern(View view, String s, int postion) {
        toast("点击的是第:" + postion + "列表   数据是:" + s);
    }

    void addData() {
        int num = list.size();
        // Numbering continues from the current size: with 20 items, this adds 测试数据20 to 测试数据39.
        for (int i = num; i < num + 20; i++) {
            list.add("测试数据" + i);
        }
        // After 3000 ms the list is redrawn and the refresh indicator is stopped; this also covers
        // the first call from onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rcv.getAdapter().notifyDataSetChanged();
                swip.setRefreshOver();
            }
        }, 3000);
    }
}
