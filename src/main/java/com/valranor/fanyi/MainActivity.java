/*
 * Hosts the three home tabs in one container and switches them from the bottom bar. initView adds
 * the search, message and my fragments to FragmentUtil in that order, so indexes 0, 1 and 2 in
 * selectBtn match the three bars. Activity results and permission answers are passed on to
 * whichever fragment is shown. Back is intercepted: it is ignored while the message tab has its
 * input open, and otherwise a second press within 2000 ms closes the app.
 */
package com.valranor.fanyi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valranor.app_update.UpdateApk;
import com.valranor.base.BaseAct;
import com.valranor.uitl.FragmentUtil;

public class MainActivity extends BaseAct {

    @BindView(R.id.ll_home_search)
    LinearLayout ll_seartch;
    @BindView(R.id.ll_home_message)
    LinearLayout ll_message;
    @BindView(R.id.ll_home_my)
    LinearLayout ll_my;
    FragmentUtil fragmentUtil;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state keeps the framework from restoring old fragments
        // on top of the ones initView adds.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        // The update check runs only without a "type" extra; LoginActivity sets it after running
        // its own check.
        if(TextUtils.isEmpty(getIntent().getStringExtra("type"))){
            updateApp();
        }

    }

    void initView(){
            fragmentUtil = new FragmentUtil(this);
            fragmentUtil.setFragmentResId(R.id.fl_home);
            fragmentUtil.addFragment(new SearchFrg());
            fragmentUtil.addFragment(new MesageFrg());
            fragmentUtil.addFragment(new MyFrg());
            selectBtn(0);



    }

    @OnClick({R.id.ll_home_search, R.id.ll_home_message, R.id.ll_home_my})
    public void cliack(View view){
         switch (view.getId()){
             case R.id.ll_home_message:
                 selectBtn(1);
                 break;
             case R.id.ll_home_my:
                 selectBtn(2);
                 break;
             case R.id.ll_home_search:
                 selectBtn(0);
                 break;
         }
    }


    /**
     * For an index from 0 to 2 exactly one bar is selected, and showFrl shows the fragment added
     * at the same position.
     */
    void selectBtn(int index){
        ll_seartch.setSelected(index==0?true:false);
        ll_message.setSelected(index==1?true:false);
        ll_my.setSelected(index==2?true:false);
        fragmentUtil.showFrl(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment currently shown receives the result, so the fragment that started a
        // request must still be shown when it returns.
        fragmentUtil.getCurrentFrl().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // MyFrg asks through this activity, so the answer goes on to the fragment shown, as above.
        fragmentUtil.getCurrentFrl().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 更新app
     */

    void updateApp(){
      UpdateApk.updateApk(getActivity());
    }

    /**  * 双击返回键退出  */

    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // While the message tab shows its input, Back returns here without counting toward
                // exit.
                if(fragmentUtil.getCurrentFrl() instanceof MesageFrg &&((MesageFrg)fragmentUtil.getCurrentFrl()).isInputShow()){
                    return false;
                }
              exit();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
    }

    public void exit() {
        // The first press, or one more than 2000 ms after the last, only shows a toast and records
        // the time. Presses at 0 ms and 1500 ms close the app; at 0 ms and 2500 ms the second
        // press starts the wait again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            toast(getString(R.string.key_again_exit));
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
