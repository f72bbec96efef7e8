/*
 * Lists downloadable video packages and lets the user reset one of them. initView registers for
 * EventBus, binds the RecyclerView to the inherited listData, and starts the request. The reply is
 * merged with the rows stored through DbHelper and then drawn. A "video" delete event carries an
 * index into listData. After confirmation the files on disk go, the stored row is reset, and the
 * handler redraws that row and closes the progress dialog.
 */
package com.valranor.fanyi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.valranor.adapter.LoadFileAdapter;
import com.valranor.api.BaseStringObserver;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseFrg;
import com.valranor.bean.EventType;
import com.valranor.bean.LoadFileBean;
import com.valranor.db.DbHelper;
import com.valranor.dialog.DialogFactory;
import com.valranor.uitl.FStringUtil;
import com.valranor.uitl.FileUtil;
import com.valranor.uitl.GsonTools;
import com.valranor.uitl.MyApp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载文件
 */
public class LoadFileVideoFrg extends BaseFrg<LoadFileBean> {


    /**
     * Assigned in initView and read by the response callback and the handler, so neither can run
     * earlier.
     */
    RecyclerView rcv;



    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public void initView() {
        // Registered before the views are set up; onDestroy undoes it, and getDelFileIndex gets
        // nothing without it.
        EventBus.getDefault().register(this);
        rcv = findViewId(R.id.recyelerview);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Unlike the image list, no third adapter argument is passed; the adapter gets the
        // listData that dbList fills.
        rcv.setAdapter(new LoadFileAdapter(getActivity(),listData));
        getSerVice();
    }

    void getSerVice(){
        // Same endpoint as the image list, but with the type argument "1" and the current page.
        Observable<JsonObject> observable = RetrofitFactory.getInstance().baseJsonPost("vocabulary_package_list",HashMapRequest.getFileLoadList(page,"1"));
        // The subscription is tied to this fragment's lifecycle through bindToLifecycle.
        observable.compose(compose(bindToLifecycle()))
                .subscribe(new BaseStringObserver<JsonObject>(getContext()) {
                    @Override
                    protected void onHandleSuccess(String data) {
                        // Page 1 starts from an empty list; later pages append what dbList adds.
                        if(page ==1){
                            listData.clear();
                        }
                        // On an empty reply a toast is shown, yet the notify below still runs, so
                        // a cleared page 1 is drawn empty.
                        if(!TextUtils.isEmpty(data)){
                            // Packages are read from the "list" key of the reply data.
                            List<LoadFileBean> list = GsonTools.json2List(FStringUtil.getJsonString(data,"list"),LoadFileBean[].class);
                            dbList(list);
                        }else {
                            toast(getString(R.string.service_error));
                        }
                        rcv.getAdapter().notifyDataSetChanged();
                    }
                });


    }


    /**
     * 列表
     * @param list
     */
    void dbList(List<LoadFileBean> list){

           // false picks the stored video rows. Server items with an id not already stored are
           // saved and appended after them. Example: stored ids 5 and 6, server ids 6 and 7 → 7 is
           // saved, and listData gains 5, 6, 7.
           List<LoadFileBean> loadFileBeans = DbHelper.getIntance().queryAllLoadFile(false);
        if(loadFileBeans==null || loadFileBeans.size()==0){
            if(list.size()>0){

                // On a first fill the whole server list is saved as it came, with no file type
                // set.
                DbHelper.getIntance().addLoadFfilesObj(list);
                loadFileBeans.addAll(list);
            }
        }else {
            if(list.size()>0){
                List<LoadFileBean> curlist = new ArrayList<>();
                for(LoadFileBean bea:list){
                    // isNew stays true only when no stored row has this id, so it marks a server
                    // item that is not yet stored.
                    boolean isNew = true;
                    for(LoadFileBean bean:loadFileBeans){
                        if(bea.getId().equals(bean.getId())){
                            isNew = false;
                            break;
                        }
                    }
                    if(isNew){
                        curlist.add(bea);
                    }
                }
                if(curlist.size()>0){
                    DbHelper.getIntance().addLoadFfilesObj(curlist);
                    loadFileBeans.addAll(curlist);
                }
            }

        }

        // Stored rows are added even when the server returned no items.
        listData.addAll(loadFileBeans);
    }




    /**
     * 获取删除的文件
     * @param type
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDelFileIndex(EventType type){
        // Only "video" events are taken; "image" events belong to the image list.
        if(type!=null && "video".equals(type.type)){
            delItemData(type.index);
        }
    }




    /**
     * 删除文件
     * @param index
     */
    void delItemData(final int index){
        // A confirm dialog guards the reset: cancel closes it, and delete goes on.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.notifyTitle).setMessage(R.string.file_delete).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setNegativeButton(R.string.delete,new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Posting to the handler runs the reset after this dialog is gone; handleMessage
                // later closes the loading dialog opened here.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogFactory.loadDialog(getActivity(),getString(R.string.delete));
                        // The index from the event is not range-checked and must still be valid
                        // for listData.
                        LoadFileBean bean = listData.get(index);
                        // Only a finished download with a file name has files removed: the video
                        // files under that name and the zip named after the URL's last path part,
                        // e.g. .../v/clip.zip → zipFilePath + "clip.zip".
                        if(bean.realmGet$isLoadOver()&& !TextUtils.isEmpty(bean.getFileName())){
                            FileUtil.deleteAllFile(MyApp.getIntance().getVideoFilePath(bean.getFileName()));
                            String path = bean.getUrl();
                            FileUtil.deleteAllFile(MyApp.zipFilePath +path.substring(path.lastIndexOf("/") + 1,path.length()));
                        }
                        // The reset to status 0, with both flags false, is saved in every case.
                        bean.realmSet$statue(0);
                        bean.realmSet$isLoadOver(false);
                        bean.realmSet$isOverZip(false);
                        DbHelper.getIntance().updateLoadFileObj(bean);
                        // What code 20 does is to make handleMessage redraw the row at index.
                        handler.obtainMessage(20,index).sendToTarget();
                    }
                });



            }
        }).show();
    }

    /**
     * Created on the thread that builds the fragment. Any message closes the loading dialog, and
     * only code 20 refreshes a row.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what ==20){
                int index = (int) msg.obj;
                rcv.getAdapter().notifyItemChanged(index);
            }
            DialogFactory.dissDialog();
        }
    };

    @Override
    public void onDestroy() {
        // Unregister comes before the parent teardown, so no delete event reaches a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
