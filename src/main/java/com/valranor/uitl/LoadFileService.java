/*
 * Background service that processes LoadFileBean records from the database. It downloads pending
 * zip packages into MyApp.zipFilePath and unzips downloaded ones into the voice or image folder.
 * Each start command reloads the list and calls startLoad, which picks one bean at a time into
 * curBean, with unzipping taking priority over downloading. Completion of a download or an unzip
 * is posted to the handler with a 5-second delay, and ZIP_OVER clears curBean and calls startLoad
 * again, so files are handled one after another. Status changes are written back through
 * DbHelper.updateLoadFileObj.
 */
package com.valranor.uitl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valranor.bean.LoadFileBean;
import com.valranor.db.DbHelper;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoadFileService extends Service {
    /**
     * Handle of the current download, used to cancel a running one before a new start and in
     * onDestroy.
     */
    private Cancelable cancelable;
    /**
     * The bean being processed; while it is non-null, startLoad does nothing.
     */
    LoadFileBean curBean;
    List<LoadFileBean> listFIles;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initLoad();
        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if it
        // is killed.
        return START_REDELIVER_INTENT;
    }

    void initLoad(){
        FLogUtil.d(TAG,"========service 开始了==========");
        try{
            // A missing or empty list stops the service; a query exception is only logged and the
            // service keeps running.
            listFIles = DbHelper.getIntance().queryAllObj(LoadFileBean.class);
            if(listFIles != null && listFIles.size() != 0){
                startLoad();
            }else{
                stopSelf();
            }
        }catch (Exception e){
            FLogUtil.d(TAG,"====查询数据库异常=====");
        }
    }

    void startLoad(){
        if(curBean == null){
            for (LoadFileBean bean : listFIles){
                // First pass: the first bean that is downloaded but not yet unzipped is taken, and
                // the method returns even if its url is empty.
                if(bean.realmGet$isLoadOver() && !bean.realmGet$isOverZip()){
                    curBean = bean;
                    if(curBean != null && !TextUtils.isEmpty(curBean.getUrl())){
                        FLogUtil.d(TAG,"=========开始液压了====="+curBean.getName());
                        fileZip();
                    }
                    return;
                }
            }

            for (LoadFileBean bean : listFIles){
                // Second pass: only a bean with status 3 is downloaded, and the first match wins.
                if(bean.realmGet$statue() == 3 ){
                    curBean = bean;
                    if(curBean != null && !TextUtils.isEmpty(curBean.getUrl())){
                        FLogUtil.d(TAG,"=========开始下载. ====="+curBean.getName());
                        loadFiles();
                    }
                    return;
                }
            }
        }

    }

    void startZip(){
        try{
            listFIles = DbHelper.getIntance().queryAllObj(LoadFileBean.class);
        }catch (Exception e){
            FLogUtil.d(TAG,"====查询数据库异常=====");
        }
        if(listFIles == null || listFIles.size()<= 0){
            return;
        }
        for (LoadFileBean bean : listFIles){
            // curBean is reset before each check, so it ends null when no downloaded-but-unzipped
            // bean is found.
            curBean = null;
            if(bean.realmGet$isLoadOver() &&!bean.realmGet$isOverZip()){
                curBean = bean;
                fileZip();
                return;
            }
        }

    }

    void fileZip(){
        if(curBean == null || TextUtils.isEmpty(curBean.getUrl())) return;

        // The zip path is zipFilePath plus the url's last segment, so ".../pkg/a.zip" gives
        // zipFilePath + "a.zip", the same name loadFiles saves to.
        String filePath = MyApp.zipFilePath+curBean.getUrl().substring(curBean.getUrl().lastIndexOf("/")+1);
        File file = new File(filePath);
        if(file.exists()){
            String endPath;
            // Package type "4" unzips into imageFilePath; every other type goes to voiceFilePath.
            if(!"4".equals( curBean.getPackageType())){
                endPath = MyApp.voiceFilePath ;
            }else{
                endPath = MyApp.imageFilePath ;
            }

            boolean isOver = FileUtil.upZipFile(filePath,endPath);
            if(isOver){
                curBean.realmSet$isOverZip(true);
                DbHelper.getIntance().updateLoadFileObj(curBean);
                // After 5 seconds ZIP_OVER clears curBean and looks for the next bean.
                handler.sendEmptyMessageDelayed(ZIP_OVER,5000);
                return;
            }
        }
        // 没有压缩包或解压失败：已下载的记为未下载，接着处理下一个
        if(curBean.realmGet$isLoadOver()){
            // Status 0 and isLoadOver false mark the bean as not downloaded, and the change is
            // persisted before moving on.
            curBean.realmSet$statue(0);
            setLoadOverStatue(false);
            DbHelper.getIntance().updateLoadFileObj(curBean);
        }
        handler.sendEmptyMessageDelayed(ZIP_OVER,5000);
    }

    void setLoadOver(){
        // Persists the status set by the download callbacks, then schedules LOAD_OVER, which runs
        // fileZip 5 seconds later.
        DbHelper.getIntance().updateLoadFileObj(curBean);
        handler.sendEmptyMessageDelayed(LOAD_OVER,5000);
    }

    void setLoadOverStatue(boolean isOver){
        if(curBean != null){
            curBean.realmSet$isLoadOver(isOver);
        }
    }

    void loadFiles() {
        // Without network no download starts and no message is posted.
        if (FNetworkUtil.isNetworkAvailable(getApplicationContext())) {
            String downloadFile = curBean.getUrl();
            //判断是否在下载
            if (cancelable != null && !cancelable.isCancelled()) {
                // Cancels a download that is still running so that only one runs at a time.
                cancelable.cancel();
            }
            //开始下载新的文件
            RequestParams params = new RequestParams(downloadFile);
            //断点续传
            params.setAutoResume(true);
            //不自动重命名下载文件
            params.setAutoRename(false);
            //文件位置
            String filePathDir = downloadFile.substring(downloadFile.lastIndexOf("/") + 1, downloadFile.length());
            params.setSaveFilePath(MyApp.zipFilePath + filePathDir);
            // 使用最多2个线程的自定义执行器
            params.setExecutor(new PriorityExecutor(2, true));
            // 取消时立即中断下载
            params.setCancelFast(true);
            cancelable = x.http().get(params, new ProgressCallback<File>() {

                @Override
                public void onCancelled(CancelledException cex) {//取消下载
                    // A cancel sets status 1; onFinished then persists the bean.
                    curBean.realmSet$statue(1);
                    FLogUtil.i(TAG, "====取消" + Thread.currentThread().getName());
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {//新下载失败
                    // On failure, status 0 and isLoadOver false are set; onFinished persists them,
                    // and LOAD_OVER still calls fileZip.
                    curBean.realmSet$statue(0);
                    FLogUtil.i(TAG, "=====onError: 失败" + Thread.currentThread().getName());
                    setLoadOverStatue(false);
                }

                /**
                 * 不管是正常还是失败,最后都会执行
                 */
                @Override
                public void onFinished() {
                    FLogUtil.i(TAG, "====完成,每次取消下载也会执行该方法" + Thread.currentThread().getName());
                    // Runs after success, error or cancel, so each outcome is saved and followed
                    // by fileZip.
                    setLoadOver();
                }

                @Override
                public void onSuccess(File result) {//成功的时候执行
                    // Status 2 and isLoadOver true let fileZip, run through LOAD_OVER, unzip the
                    // file.
                    curBean.realmSet$statue(2);
                    setLoadOverStatue(true);
                    FLogUtil.i(TAG, "====下载成功的时候执行" + Thread.currentThread().getName());
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    curBean.realmSet$statue(0);
                    if (isDownloading) {//文件在下载中,这里会不断的进行回调
                        if (curBean != null) {
                            curBean.realmSet$total(total);
                            curBean.realmSet$current(current);
                        }
                        // Logs progress as a whole percentage, so 250 of 1000 bytes logs 25.
                        FLogUtil.i(TAG, (int) (100L * current / total) + "====下载中,会不断的进行回调" + Thread.currentThread().getName());
                    }
                }

                @Override
                public void onStarted() {//开始下载的时候执行
                    FLogUtil.i(TAG, "====开始下载的时候执行" + Thread.currentThread().getName());
                }

                @Override
                public void onWaiting() {//等待,在onStarted方法之前执行
                    FLogUtil.i(TAG, "====等待,在onStarted方法之前执行" + Thread.currentThread().getName());
                }
            });
        }
    }

    /**
     * LOAD_OVER and ZIP_OVER are posted with a 5-second delay to drive the next step.
     */
    final int LOAD_CANCLE = 16, LOAD_OVER = 17,ZIP_OVER = 18;
    final String TAG = "LoadFileService";

    /**
     * The no-argument Handler binds to the looper of the thread that creates the service, the main
     * thread, so every step runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // ZIP_OVER frees curBean so startLoad can pick the next bean.
            if (msg.what == ZIP_OVER) {
                curBean = null;
                startLoad();
            } else if(msg.what == 19){
                curBean.realmSet$statue(1);
                DbHelper.getIntance().updateLoadFileObj(curBean);
            }else if(msg.what == LOAD_OVER){
                fileZip();
            }
        }
    };

    @Override
    public void onDestroy() {
        if (cancelable != null) {
            // Cancels any running download and removes pending messages, so no step runs after the
            // service is destroyed.
            cancelable.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }
}
