/*
 * Shows a list of downloadable image packages and lets the user reset one of them. initView binds
 * the RecyclerView to the inherited listData and calls getSerVice. getSerVice merges the server
 * reply through dbList with the rows already kept by DbHelper, then refreshes the adapter. A
 * delete request arrives as an EventBus event carrying a list index. After the user confirms, the
 * files are removed, the stored row is reset, and the handler redraws that one row and closes the
 * progress dialog.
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
public class LoadFileImageFrg extends BaseFrg<LoadFileBean> {

    /**
     * Set in initView; the response callback and the handler both read it, so neither may run
     * before initView.
     */
    RecyclerView rcv;

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public void initView() {

        rcv = findViewId(R.id.recyelerview);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the inherited listData, which dbList fills in place; only this image
        // list passes the extra true argument.
        rcv.setAdapter(new LoadFileAdapter(getActivity(),listData, true));
        // This pairs with the unregister in onDestroy; without it getDelFileIndex would never
        // receive delete events.
        EventBus.getDefault().register(this);
        getSerVice();
    }

    void getSerVice(){
        // Posts to vocabulary_package_list for the current page with the type argument "4"; the
        // video list sends "1" in the same call.
        Observable<JsonObject> observable = RetrofitFactory.getInstance().baseJsonPost("vocabulary_package_list",HashMapRequest.getFileLoadList(page,"4"));
        // bindToLifecycle ends the subscription at the matching teardown event of this fragment.
        observable.compose(compose(bindToLifecycle()))
                .subscribe(new BaseStringObserver<JsonObject>(getContext()) {
                    @Override
                    protected void onHandleSuccess(String data) {
                        // Only page 1 clears the list first; on any other page the rows from
                        // dbList go after the existing ones.
                        if(page ==1){
                            listData.clear();
                        }
                        // An empty reply only shows a toast; the adapter is still notified below,
                        // so a cleared first page is redrawn empty.
                        if(!TextUtils.isEmpty(data)){
                            // The package array sits under the "list" key of the reply data.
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

           // Stored rows come first, then each server item whose id is not yet stored, and that
           // item is also saved. Example: stored ids 1 and 2, server ids 2 and 3 → id 3 is saved
           // and listData gets 1, 2, 3. The argument true picks the image set; the video list
           // passes false.
           List<LoadFileBean> loadFileBeans = DbHelper.getIntance().queryAllLoadFile(true);
        if(loadFileBeans==null || loadFileBeans.size()==0){
            if(list.size()>0){
                for(LoadFileBean bea:list){
                    // On a first fill every server item gets file type 1 before it is saved; the
                    // branch below saves new items without setting it.
                    bea.setFileType(1);
                }
                DbHelper.getIntance().addLoadFfilesObj(list);
                loadFileBeans.addAll(list);
            }
        }else {
            if(list.size()>0){
                List<LoadFileBean> curlist = new ArrayList<>();
                for(LoadFileBean bea:list){
                    // isNew stays true only when no stored row has the same id.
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

        // Stored rows are shown even when the server list is empty.
        listData.addAll(loadFileBeans);
    }


    /**
     * 获取删除的文件
     * @param type
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDelFileIndex(EventType type){
        // Only events tagged "image" are handled here; "video" events go to the video list.
        if(type!=null && "image".equals(type.type)){
            delItemData(type.index);
        }
    }



    /**
     * 删除文件
     * @param index
     */
    void delItemData(final int index){
        // Cancel only closes the dialog; only the delete button resets the item at index.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.notifyTitle).setMessage(R.string.file_delete).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setNegativeButton(R.string.delete,new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The reset runs as a task posted to the handler after the confirm dialog is
                // dismissed, and the progress dialog it opens is closed in handleMessage.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogFactory.loadDialog(getActivity(),getString(R.string.delete));
                        // index comes from the event unchecked, so it must still point into
                        // listData.
                        LoadFileBean bean = listData.get(index);
                        // Files are removed only for a finished download with a file name: the
                        // image files under that name, and the zip named by the part of the URL
                        // after its last slash, e.g. .../a/pack.zip gives zipFilePath +
                        // "pack.zip".
                        if(bean.realmGet$isLoadOver()&& !TextUtils.isEmpty(bean.getFileName())){
                            FileUtil.deleteAllFile(MyApp.getIntance().getImageFilePath(bean.getFileName()));
                            String path = bean.getUrl();
                            FileUtil.deleteAllFile(MyApp.zipFilePath +path.substring(path.lastIndexOf("/") + 1,path.length()));
                        }
                        // Status 0 and both flags cleared are saved whether or not any files were
                        // removed.
                        bean.realmSet$statue(0);
                        bean.realmSet$isLoadOver(false);
                        bean.realmSet$isOverZip(false);
                        DbHelper.getIntance().updateLoadFileObj(bean);
                        // Code 20 tells handleMessage to redraw only the row at index.
                        handler.obtainMessage(20,index).sendToTarget();
                    }
                });



            }
        }).show();
    }

    /**
     * Uses the looper of the thread that builds the fragment. Every message closes the loading
     * dialog, and code 20 also redraws one row.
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
        // Unregistering before the parent teardown keeps delete events from reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
