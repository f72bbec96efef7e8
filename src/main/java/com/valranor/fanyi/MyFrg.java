/*
 * Shows the signed-in user's profile and favorites list, and lets the user replace their avatar.
 * initView binds the views and registers with EventBus. If user info is present, it fills the
 * header and loads the list; otherwise a dialog sends the user to login. Tapping the avatar goes
 * through photo and camera permission checks before offering gallery or camera, and
 * onActivityResult passes the chosen file to uploadFile. CollectBean events either reload the list
 * or cancel one entry on the server and drop it locally.
 */
package com.valranor.fanyi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valranor.adapter.CollectAdatper;
import com.valranor.api.BaseStringObserver;
import com.valranor.api.HashMapRequest;
import com.valranor.api.RetrofitFactory;
import com.valranor.base.BaseFrg;
import com.valranor.bean.CollectBean;
import com.valranor.dialog.DialogFactory;
import com.valranor.inteerface.PermissionsCallBack;
import com.valranor.permissions.PermissionsTool;
import com.valranor.recyclerview.AppOnPushRefreshListener;
import com.valranor.recyclerview.AppSwipeRefreshLayout;
import com.valranor.recyclerview.RecylerViewClicListern;
import com.valranor.recyclerview.SwipeRefreshEnum;
import com.valranor.uitl.CameraUtils;
import com.valranor.uitl.FStringUtil;
import com.valranor.uitl.GsonTools;
import com.valranor.uitl.ImageLoadUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * CollectBean is the item type, so the inherited listData holds the favorites; the adapter, the
 * loader and the cancel path all share that one list.
 */
public class MyFrg extends BaseFrg<CollectBean> {


    /**
     * These fields are injected by MyFrg_ViewBinding and set back to null when its unbind runs.
     */
    @BindView(R.id.iv_user_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_user_name)
    TextView tv_name;
    @BindView(R.id.tv_user_section)
    TextView tv_job;
    @BindView(R.id.iv_no_data)
    TextView iv_no_data;
    @BindView(R.id.recyelerview)
    RecyclerView rcv;
    @BindView(R.id.wip)
    AppSwipeRefreshLayout wip;

    @Override
    public int getLayoutId() {
        getUserInfo();
        return R.layout.frg_my;
    }


    @Override
    public void initView() {
        // Binding happens here against getView(), so the fields above are only usable from this
        // point on.
        ButterKnife.bind(this, getView());
        // Pairs with the unregister in onDestroy; from here onEvent receives posted CollectBean
        // objects.
        EventBus.getDefault().register(this);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // A row click opens WordDetailAc with the entry's fk_id as "id" and its transType as a
        // string under "langeType", e.g. transType 2 becomes "2".
        CollectAdatper adatper = new CollectAdatper(getActivity(), listData, new RecylerViewClicListern<CollectBean>() {
            @Override
            public void clickListern(View view, CollectBean o, int postion) {
                Intent intent = new Intent(getActivity(), WordDetailAc.class);
                intent.putExtra("id", o.getFk_id());
                intent.putExtra("langeType", o.getTransType() + "");
                startActivity(intent);
            }
        });
        rcv.setAdapter(adatper);
        // A null user skips the list load and shows the login dialog instead.
        if (getUserInfo()!=null){
            getSerVice();
            tv_name.setText(getUserInfo().getName());
            tv_job.setText(getUserInfo().getDict().getLabel());
            ImageLoadUtil.getInance().loadImage(iv_head,getUserInfo().getLogo());
        }else {

            // The dialog is not cancelable, so its button is the only way out; it opens
            // LoginActivity and finishes the host activity.
            new AlertDialog.Builder(getContext()).setTitle(getString(R.string.get_user_info_fail_login)).setCancelable(false).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    gotoActivity(LoginActivity.class);
                    getActivity().finish();
                }
            }).show();
        }
       // Both refresh callbacks reload through getSerVice; a refresh also resets page to 1 first.
       wip.setmRefreshingBoth(SwipeRefreshEnum.TOP);
        wip.setPullRefreshListern(new AppOnPushRefreshListener() {
            @Override
            public void onLoadMore() {
                getSerVice();
            }

            @Override
            public void onRefresh() {
                    page=1;
                getSerVice();
            }
        });
    }

    /**
     * A single handler serves three bound views and dispatches on view id. The avatar asks for
     * photo permission first, then camera, and opens the chooser only when both are held;
     * onRequestPermissionsResult continues after a grant.
     */
    @OnClick({R.id.iv_set, R.id.iv_user_head, R.id.tv_look_more})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_look_more:
                gotoActivity(CollectListAc.class);
                break;
            case R.id.iv_set:
                gotoActivity(SetAc.class);
                break;
            case R.id.iv_user_head:
                if (!PermissionsTool.CamerAndPhoto.isHasPhotoPermiss(getActivity())) {
                    PermissionsTool.CamerAndPhoto.requstPhotoPermiss(getActivity());
                } else if (!PermissionsTool.CamerAndPhoto.isHasCameraPermiss(getActivity())) {
                    PermissionsTool.CamerAndPhoto.requstCamerPermiss(getActivity());
                } else {
                    openPhpoto();
                }
                break;
        }
    }

    /**
     * Shows a two-item chooser: index 0 opens the gallery and index 1 the camera. Each branch
     * rechecks its own permission and requests it instead of launching, then dismisses the dialog
     * either way.
     */
    void openPhpoto() {
        String[] tips = {getString(R.string.photo_select), getString(R.string.camer)};
        DialogFactory.createSelectDialog(getContext(), getString(R.string.select_image), tips, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:

                        if (PermissionsTool.CamerAndPhoto.isHasPhotoPermiss(getActivity())) {
                            CameraUtils.toPicture(getActivity());
                        } else {
                            PermissionsTool.CamerAndPhoto.requstPhotoPermiss(getActivity());
                        }
                        dialogInterface.dismiss();
                        break;
                    case 1:
                        if (PermissionsTool.CamerAndPhoto.isHasCameraPermiss(getActivity())) {
                            // onActivityResult reads this capture from CameraUtils.capturePath,
                            // not from the result intent.
                            CameraUtils.openCamera(getActivity(), CameraUtils.OPEN_CAMERA);
                        } else {
                            PermissionsTool.CamerAndPhoto.requstCamerPermiss(getActivity());
                        }
                        dialogInterface.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code except RESULT_CANCELED is handled, not only RESULT_OK.
        if (resultCode != Activity.RESULT_CANCELED) {
            // A gallery pick is read from data, and a crop carries a ready file path in the "path"
            // extra. Other codes are ignored.
            switch (requestCode) {
                case CameraUtils.OPEN_CAMERA:
                    uploadFile(CameraUtils.capturePath);

                    break;
                case CameraUtils.OPEN_PHOTO:
                    uploadFile(CameraUtils.getPathFromPick(getActivity(), data));
                    break;
                case CameraUtils.OPEN_CROP:
                 // The gallery and crop cases read the returned intent, so they rely on data being
                 // non-null.
                 String path=   data.getStringExtra("path");
                    iv_head.setImageURI(Uri.parse(path));
                    uploadFile(path);
                    break;
            }
        }
    }

    /**
     * Requests favorites with HashMapRequest.getBodyPage(1) and replaces the whole of listData
     * with the "list" array from the response.
     */
    void getSerVice() {
        Observable<JsonObject> observable = RetrofitFactory.getInstance().favoriteList(HashMapRequest.getBodyPage(1));
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {
            @Override
            protected void onHandleSuccess(String data) {
                listData.clear();
                List<CollectBean> list = GsonTools.json2List(FStringUtil.getJsonString(data, "list"), CollectBean[].class);
                listData.addAll(list);
                // An empty result hides the list and shows the no-data text; tv_look_more copies
                // rcv's visibility, so it disappears along with an empty list.
                rcv.setVisibility(listData.size()==0?View.GONE:View.VISIBLE);
                iv_no_data.setVisibility(listData.size()==0?View.VISIBLE:View.GONE);
                findViewId(R.id.tv_look_more).setVisibility(rcv.getVisibility());
                rcv.getAdapter().notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                // On failure the list is hidden, but listData keeps its old contents.
                super.onHandleError(msg);
                rcv.setVisibility(View.GONE);
                iv_no_data.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                super.onComplete();
              // wip becomes null once the binding is cleared, so the check stops a late completion
              // from throwing.
              if (wip!=null){
                  wip.setRefreshOver();
              }
            }
        });
    }

    /**
     * A null or empty path only shows a toast. Otherwise the file is uploaded as the new avatar,
     * and if the response has a non-empty "logo", the header reloads from it.
     */
    void uploadFile(String path) {
        if (TextUtils.isEmpty(path))
            toast(getString(R.string.file_is_exit));
        else {
            File file = new File(path);
            Observable<JsonObject> observable = RetrofitFactory.getInstance().uploadUserHead(HashMapRequest.uploadFIle(file));
            observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {
                @Override
                protected void onHandleSuccess(String data) {
                    toast(getString(R.string.use_success));
                   String logo=FStringUtil.getJsonString(data,"logo");
                   if (!TextUtils.isEmpty(logo)){
                       ImageLoadUtil.getInance().loadImage(iv_head,logo);
                   }

                }

            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsTool.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionsCallBack() {
            @Override
            public void requestPermissionsSuccess(String permissions) {
                if (permissions.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (!PermissionsTool.CamerAndPhoto.isHasCameraPermiss(getActivity())) {
                        PermissionsTool.CamerAndPhoto.requstCamerPermiss(getActivity());
                    }
                } else if (permissions.equals("android.permission.CAMERA")) {
                    if (!PermissionsTool.CamerAndPhoto.isHasPhotoPermiss(getActivity())) {
                        PermissionsTool.CamerAndPhoto.requstPhotoPermiss(getActivity());
                    }
                }
                if (PermissionsTool.CamerAndPhoto.isHasCameraPermiss(getActivity()) && PermissionsTool.CamerAndPhoto.isHasPhotoPermiss(getActivity())) {
                    openPhpoto();
                }
            }

            @Override
            public void requestPermissionsFail(String permissions, boolean isHavaPopu) {
                if (!isHavaPopu) {
                    PermissionsTool.showPermissionRefuse(getString(R.string.app_no_person_no_use), getActivity());
                } else {
                    toast(getString(R.string.app_no_person_no_use));
                }
            }
        }, getActivity());
    }
    /**
     * Runs on the main thread. An event with an empty id, or with type 1 or 2, triggers a full
     * reload. Any other event is treated as a removal: the entry with the same id is found and
     * cancelled at its index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEvent(CollectBean bean){
        if (bean!=null)
        {
            if (TextUtils.isEmpty(bean.getId())||bean.type==2||bean.type==1){
                getSerVice();
            }
            else {
                // If no entry's id matches, selectID stays -1 and nothing is cancelled.
                int selectID = -1;
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getId().equals(bean.getId())) {
                        selectID = i;
                        break;
                    }
                }
                if (selectID >= 0)
                    cancleCollect(bean.getFk_id(), selectID);
            }
        }

    }
    /**
     * Sends a collect request with the event's fk_id and the entry's transType. On success it
     * removes the row at index, which was captured before the request, so this relies on listData
     * not changing in between.
     */
    void cancleCollect(String collectID, final int index) {
        Observable<JsonObject> observable = RetrofitFactory.getInstance().collect(HashMapRequest.getBodyCollect(collectID, listData.get(index).getTransType() + ""));
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseStringObserver<JsonObject>(getContext()) {
            @Override
            protected void onHandleSuccess(String data) {
                toast(getString(R.string.cancle_collect_success));
                listData.remove(index);
                rcv.getAdapter().notifyDataSetChanged();
            }


        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
