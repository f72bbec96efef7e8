/*
 * Lists downloadable file packages with each one's state icon, progress and size, and downloads a
 * package over HTTP with the xUtils client when its state icon is tapped. A tap passes a
 * permission check, then calls loadfile, which either pauses the running download (status 3 to 1)
 * or starts or resumes one. The download callbacks write status, total and current bytes back into
 * the list bean and refresh the row, and onFinished stores the bean through DbHelper. The single
 * cancelable field tracks one download, so starting another cancels it. A swipe-left row exposes a
 * delete button, and mSlidingItem keeps the one row swiped open so other rows close.
 */
package com.valranor.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valranor.bean.EventType;
import com.valranor.bean.LoadFileBean;
import com.valranor.db.DbHelper;
import com.valranor.fanyi.R;
import com.valranor.permissions.PermissionsTool;
import com.valranor.recyclerview.BaseRecyclerAdapter;
import com.valranor.recyclerview.RecyclerViewHolder;
import com.valranor.recyclerview.RecylerViewClicListern;
import com.valranor.uitl.FLogUtil;
import com.valranor.uitl.FPixTool;
import com.valranor.uitl.FStringUtil;
import com.valranor.uitl.FToastUtil;
import com.valranor.uitl.MyApp;
import com.valranor.view.SlidingLeftViewGroup;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoadFileAdapter extends BaseRecyclerAdapter<LoadFileBean> {
    /**
     * Progress bar width in pixels: device width minus 60dp, e.g. 1080px at density 3 gives 1080 -
     * 180 = 900.
     */
    int parW;
    /**
     * Wrap-content params with a 210dp left margin, built by the two constructors that go through
     * the isImage one; the listener constructor leaves it null.
     */
    LinearLayout.LayoutParams params;
    /**
     * Handle of the latest download started by loadfile; it is replaced on each start and
     * cancelled before the next one begins.
     */
    private Callback.Cancelable cancelable;
    /**
     * Picks "image" or "video" as the event name posted when a row is deleted.
     */
    boolean isImage;
    /**
     * The row currently swiped open, or null once it slides back.
     */
    SlidingLeftViewGroup mSlidingItem;
    /**
     * One pool for every row's downloads; a pool made per tap would keep its threads alive.
     */
    PriorityExecutor executor = new PriorityExecutor(2, true);

    public LoadFileAdapter(Activity act, List<LoadFileBean> list) {
        this(act,list,false);
    }

    public LoadFileAdapter(Activity act, List<LoadFileBean> lis, boolean isImage) {
        super(act, lis);
        this.isImage = isImage;
        parW = FPixTool.getDeviceW(act) - FPixTool.dp2px(act, 60);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(FPixTool.dp2px(act,210),0,0,0);
    }

    /**
     * Leaves isImage false and params null; only parW is set here besides the base fields.
     */
    public LoadFileAdapter(Activity act, List<LoadFileBean> lis, RecylerViewClicListern listern) {
        super(act, lis, listern);
        parW = FPixTool.getDeviceW(act) - FPixTool.dp2px(act, 60);
    }

    @Override
    public int getViewId() {
        return R.layout.item_loadfile;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, final LoadFileBean bean, final int position) {
        final SlidingLeftViewGroup slidingView = (SlidingLeftViewGroup) holder.getView(R.id.slidingView);
        final TextView tv_delete = (TextView) holder.getView(R.id.delete);
        TextView tv_name = (TextView) holder.getView(R.id.tv_file_name);
        TextView tv_size_up = (TextView) holder.getView(R.id.tv_file_load_size);
        TextView tv_size_down = (TextView) holder.getView(R.id.tv_file_load_size1);
        ProgressBar prb_bar = (ProgressBar) holder.getView(R.id.prb_bar);
        //0没有下载，1暂停，2下载成功 ，其他下载中
        ImageView iv_load = (ImageView) holder.getView(R.id.iv_load_statue);
        // The bound position is stored on the view and read back on click, so the listener looks
        // up the bean by list index rather than holding it.
        iv_load.setTag(position);
        iv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();
                if(PermissionsTool.CamerAndPhoto.isHasPhotoPermiss(getActivity())) {
                    int statue = getListData().get(index).realmGet$statue();
                    // Status 2 (finished) is ignored; 0 and 1 start or resume the download, 3
                    // pauses it.
                    if (statue == 0 || statue == 1 || statue == 3) {
                        loadfile(index);
                    }
                }else{
                    // Without the permission the tap only asks for it; the user must tap again
                    // afterwards to download.
                    PermissionsTool.CamerAndPhoto.requstPhotoPermiss(getActivity());
                }
            }
        });
        if (bean.realmGet$statue() == 0) {
            iv_load.setImageResource(R.mipmap.icon_load);
        } else if (bean.realmGet$statue() == 1) {
            iv_load.setImageResource(R.mipmap.icon_load_restart);
        } else if (bean.realmGet$statue() == 3) {
            iv_load.setImageResource(R.mipmap.icon_load_stip);
        } else {
            iv_load.setImageResource(R.mipmap.icon_load_over);
        }
        tv_name.setText(bean.getName());
        // True while paused or downloading: then the progress bar and the "xM /yM" text show;
        // otherwise the count and size line takes their place. The upper text uses INVISIBLE so it
        // keeps its space, the lower uses GONE.
        boolean isLoad = bean.realmGet$statue() == 1 || bean.realmGet$statue() == 3;
        tv_size_up.setVisibility(isLoad ? View.VISIBLE : View.INVISIBLE);
        tv_size_down.setVisibility(!isLoad ? View.VISIBLE : View.GONE);
        prb_bar.setVisibility(tv_size_up.getVisibility());
        // Max and progress come from the byte counts stored by onLoading, so the bar fills as
        // current approaches total.
        prb_bar.setMax((int) bean.realmGet$total());
        prb_bar.setProgress((int) bean.realmGet$current());
        tv_size_up.setText(fileSize(bean.realmGet$total(), bean.realmGet$current()));
        // Package size is held in KB: above 1024 it is multiplied by 1024 and formatted from bytes
        // by FStringUtil, otherwise shown as is, e.g. 500 gives "500KB" while 2048 is formatted
        // from 2097152 bytes.
        tv_size_down.setText(bean.getNumber() + getActivity().getString(R.string.wan_word) + "| " + (bean.getPackageSize() > 1024 ?
                FStringUtil.formetFileSize((long) (bean.getPackageSize() * 1024)) : bean.getPackageSize() + "KB"));
        prb_bar.getLayoutParams().width = parW;
        // The delete button only shows after a finished download, since onSuccess is what sets
        // isLoadOver.
        tv_delete.setVisibility(bean.realmGet$isLoadOver()?View.VISIBLE:View.GONE);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bean.realmGet$isLoadOver()){
                    // The event carries the name, null and this row's position; the subscriber
                    // does the actual delete.
                    EventBus.getDefault().post(new EventType(isImage?"image":"video",null,position));
                }else{
                    FToastUtil.show(getActivity(),getActivity().getString(R.string.file_is_exit));
                }
                // The swiped-open row is moved back after either outcome of the tap.
                if(mSlidingItem!=null){
                    mSlidingItem.MoveBack(false);
                }
            }
        });
        slidingView.setSlidingListener(new SlidingLeftViewGroup.OnSlideListener() {
            @Override
            public void onSlideToLeft(SlidingLeftViewGroup slidingViewGroup) {
                mSlidingItem = slidingViewGroup;
            }

            @Override
            public void onSlideBack() {
                mSlidingItem = null;
            }

            @Override
            public void onSlidingStart(SlidingLeftViewGroup slidingViewGroup) {//如果手指落在的Item变量不为null，且不等于当前Item，就会导致该变量指向的item
                                                                                                //不再是当前所look的item，直接让变量指向的item内容滑动到默认位置
                if (mSlidingItem != null && slidingViewGroup != null && mSlidingItem != slidingViewGroup) {
                    mSlidingItem.MoveBack(false);
                }
            }
        });
    }

    /**
     * Pauses or starts the download for the row at index; the callbacks below all read and write
     * that same bean through getListData().get(index).
     */
    void loadfile(final int index) {
        if (getListData().get(index).realmGet$statue() == 3) {
            if (cancelable != null) {
                cancelable.cancel();
            }
            // The status is set to paused at once so the icon changes without waiting; onCancelled
            // sets the same value again.
            getListData().get(index).realmSet$statue(1);
            notifyItemChanged(index);
        } else {
            String path = getListData().get(index).getUrl();
            // Starting here cancels whatever download the shared field still holds, which may be
            // another row's.
            if (cancelable != null && !cancelable.isCancelled()) {
                cancelable.cancel();
            }
            RequestParams params = new RequestParams(path);
            /** 断点续传，下载完后不自动为文件命名 */
            params.setAutoResume(true);
            params.setAutoRename(false);
            /** 设置文件保存的完整路径 */
            params.setSaveFilePath(MyApp.zipFilePath + path.substring(path.lastIndexOf("/") + 1));
            params.setExecutor(executor);
            /** 允许快速取消下载 */
            params.setCancelFast(true);
            // The returned handle replaces the previous one, so a later tap or start can cancel
            // this download.
            cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    //调用onCancelled()方法的时候，不会调用 onSuccess(File result)方法，而只会调用 onFinished()方法
                    getListData().get(index).realmSet$statue(2);
                    getListData().get(index).realmSet$isLoadOver(true);
                    FLogUtil.i("tag", "====下载成功:" + result.getPath());
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (ex != null) {
                        // Only a "Not Found" message gives a toast; other errors are just logged.
                        if ("Not Found".equals(ex.getMessage())) {
                            FToastUtil.show(getActivity(), getActivity().getString(R.string.file_is_exit));
                        }
                    }
                    FLogUtil.i("tag", "=====onError: 失败:" + ex.getMessage() + "===" + isOnCallback);
                    // Resetting to 0 lets the next tap start the download from the beginning of
                    // the request.
                    getListData().get(index).realmSet$statue(0);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    // Paused status means the next tap goes down the resume branch of loadfile.
                    getListData().get(index).realmSet$statue(1);
                    FLogUtil.i("tag", "====取消" + Thread.currentThread().getName());
                }

                @Override
                public void onFinished() {
                    //该方法，不论是下载成功或者取消下载，都会执行
                    updateDbData(getListData().get(index));
                    notifyDataSetChanged();
                    FLogUtil.i("tag", "====完成,每次取消下载也会执行该方法" + Thread.currentThread().getName());
                }

                @Override
                public void onWaiting() {
                    //等待,在onStarted方法之前执行
                    FLogUtil.i("tag", "====等待,在onStarted方法之前执行" + Thread.currentThread().getName());

                }

                @Override
                public void onStarted() {
                    //开始下载的时候执行
                    getListData().get(index).realmSet$statue(3);
                    notifyItemChanged(index);
                    FLogUtil.i("tag", "====开始下载的时候执行" + Thread.currentThread().getName());

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    //当前的下载进度和文件总大小current/total,会不断的进行回调
                    if (isDownloading) {
                        getListData().get(index).realmSet$total(total);
                        getListData().get(index).realmSet$current(current);
                        getListData().get(index).realmSet$statue(3);
                        notifyItemChanged(index);
                        // Logged percent, e.g. 5242880 of 20971520 bytes gives 25.
                        FLogUtil.i("tag", (int) (100 * current / total) + "====下载中,会不断的进行回调:" + Thread.currentThread().getName());
                    }
                }
            });
        }
    }

    /**
     * Integer division to whole megabytes, e.g. current 5500000 and total 20971520 give "5M /20M";
     * anything under 1MB shows as 0M.
     */
    String fileSize(long total, long current) {
        return current / 1024 / 1024 + "M /" + total / 1024 / 1024 + "M";
    }

    void updateDbData(final LoadFileBean bean) {
        DbHelper.getIntance().updateLoadFileObj(bean);
    }
}
