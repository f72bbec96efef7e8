/*
 * Fragment whose buttons open RecyclerViewAc with a "type" extra that selects the list variant;
 * buttons with no type yet show a "开发中" toast instead.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.valranor.base.BaseFrg;
import com.valranor.fanyi.R;

/**
 * RecyclerView实例入口
 */

public class RecyclerViewFrg extends BaseFrg {
    @Override
    public int getLayoutId() {
        return R.layout.activity_test1;
    }

    @Override
    public void initView() {
        findViewId(R.id.ll_recyelerview).setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.button13, R.id.button12, R.id.button14
            , R.id.button15, R.id.button16, R.id.button17
            , R.id.button18, R.id.button19, R.id.button20
            , R.id.button21, R.id.button22, R.id.button23})
    public void click(View view) {
        // Stays null for ids with no case, which is how the toast branch gets chosen.
        Intent intent = null;
        switch (view.getId()) {
            // Six ids map to types: button12 headfoot, button13 RephreBoth, button14 head,
            // button15 foot, button18 list, button19 grid. The other six listed ids fall through.
            case R.id.button12:
                intent = new Intent();
                intent.putExtra("type","headfoot");
                break;
            case R.id.button13:
                intent = new Intent();
                intent.putExtra("type","RephreBoth");
                break;
            case R.id.button14:
                intent = new Intent();
                intent.putExtra("type","head");
                break;
            case R.id.button15:
                intent = new Intent();
                intent.putExtra("type","foot");
                break;
            case R.id.button18:
                intent = new Intent();
                // "list" matches no branch in RecyclerViewAc, so it gets the default linear layout
                // with refresh off.
                intent.putExtra("type","list");
                break;
            case R.id.button19:
                intent = new Intent();
                intent.putExtra("type","grid");
                break;
        }
        if(intent!=null){
            gotoActivity(RecyclerViewAc.class, intent);
        }else{
            toast("开发中....");
        }
    }
}
