/*
 * Builds the app's dialogs and dropdown menus through static methods, keeping at most one loading
 * dialog and one list dialog in static fields so a new one replaces the old. The two popup menus
 * inflate the same popu_dialog layout, color the current choice orange and report a click as an
 * index plus a localized label through SearchDialogCallBack. setPopuView shows a popup below its
 * anchor and dims the activity window to half opacity; setDismissDialog restores full opacity 500
 * ms later, and runs both after a menu click and whenever the popup is dismissed.
 */
package com.valranor.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valranor.fanyi.R;
import com.valranor.inteerface.SearchDialogCallBack;

public class DialogFactory {

    /**
     * Most recent list dialog from createSelectDialog; cleared once it is dismissed through this
     * class.
     */
    private static Dialog mDialog;
    private static AppLoadDialog loadDialog;

    public static AppLoadDialog loadDialog(Context mContext) {
        return loadDialog(mContext, "努力加载中");
    }

    /**
     * Dismisses any earlier loading dialog first, so only the newest one stays referenced and
     * shown.
     */
    public static AppLoadDialog loadDialog(Context mContext, String str) {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        loadDialog = new AppLoadDialog(mContext);
        loadDialog.setMessage(str);
        loadDialog.show();
        return loadDialog;
    }

    /**
     * Only dialogs that are still showing get dismissed and their fields cleared.
     */
    public static void dissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    /**
     * 搜索菜单
     * @param currentWord  当前是搜索单词，还是类别
     */
    public static void showDialogSearch(final Activity mActivity, View view, int currentWord, final SearchDialogCallBack callBack) {
        // currentWord 0 marks the word entry as current; any other value marks the type entry.
        View contentView = mActivity.getLayoutInflater().inflate(R.layout.popu_dialog, null);
        final TextView tv_word_word = contentView.findViewById(R.id.tv_word_word);
        final TextView tv_word_type = contentView.findViewById(R.id.tv_word_type);
        if (currentWord == 0) {
            tv_word_word.setTextColor(mActivity.getResources().getColor(R.color.search_text_orange_color));
        } else {
            tv_word_type.setTextColor(mActivity.getResources().getColor(R.color.search_text_orange_color));
        }
        final PopupWindow window = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A click on word reports index 0 and on type index 1, then closes the popup and schedules
        // the window to undim.
        tv_word_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.clickCallBack(0, mActivity.getResources().getString(R.string.word));
                }
                window.dismiss();
                setDismissDialog(mActivity);
            }
        });
        tv_word_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callBack != null) {
                    callBack.clickCallBack(1, mActivity.getResources().getString(R.string.classify));
                }
                window.dismiss();
                setDismissDialog(mActivity);
            }
        });
        setPopuView(window, view, mActivity);
    }

    /**
     * 选择需要搜索的语言
     */
    public static void showDialogSearchEnLeft(final Activity mActivity, View view, int languageIndex, int selectItemIndex, final SearchDialogCallBack callBack, boolean secord) {
        // Reuses the search layout but shows the three-language row and hides the word/type row.
        View contentView = mActivity.getLayoutInflater().inflate(R.layout.popu_dialog, null);
        LinearLayout ll_search_cn = contentView.findViewById(R.id.ll_search_cn);
        ll_search_cn.setVisibility(View.VISIBLE);
        View tv_word_type = contentView.findViewById(R.id.ll_word_type);
        tv_word_type.setVisibility(View.GONE);

        final TextView tv_word_jp = contentView.findViewById(R.id.tv_word_jp);
        final TextView tv_word_en = contentView.findViewById(R.id.tv_word_en);
        final TextView tv_word_cn = contentView.findViewById(R.id.tv_word_cn);
        // secord picks the alternate background and adds 20 px of right padding to the content.
        if (!secord) {
            ll_search_cn.setBackgroundResource(R.mipmap.bg_search2);
        } else {
            ll_search_cn.setBackgroundResource(R.mipmap.bg_search3);
            contentView.setPadding(0, 0, 20, 0);
        }

        // languageIndex 0 highlights Chinese, 1 English and any other value Japanese; clicks
        // report 0, 1 and 2 in the same order.
        if (languageIndex == 0) {
            tv_word_cn.setTextColor(mActivity.getResources().getColor(R.color.search_text_orange_color));
        } else if (languageIndex == 1) {
            tv_word_en.setTextColor(mActivity.getResources().getColor(R.color.search_text_orange_color));
        } else {
            tv_word_jp.setTextColor(mActivity.getResources().getColor(R.color.search_text_orange_color));
        }

        final PopupWindow window = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_word_cn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.clickCallBack(0, mActivity.getResources().getString(R.string.chinese));
                }
                window.dismiss();
                setDismissDialog(mActivity);
            }
        });
        tv_word_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callBack != null) {
                    callBack.clickCallBack(1, mActivity.getResources().getString(R.string.english));
                }
                window.dismiss();
                setDismissDialog(mActivity);
            }
        });
        tv_word_jp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callBack != null) {
                    callBack.clickCallBack(2, mActivity.getResources().getString(R.string.japanese));
                }
                window.dismiss();
                setDismissDialog(mActivity);
            }
        });
        // Runs after the listeners are set, so the language chosen on the other side loses its
        // listener and turns gray, overriding any orange highlight; for example selectItemIndex 1
        // leaves English unclickable. Values outside 0 to 2 disable nothing.
        if (selectItemIndex == 0) {
            tv_word_cn.setOnClickListener(null);
            tv_word_cn.setTextColor(mActivity.getResources().getColor(R.color.text_color_gray));
        } else if (selectItemIndex == 1) {
            tv_word_en.setOnClickListener(null);
            tv_word_en.setTextColor(mActivity.getResources().getColor(R.color.text_color_gray));
        } else if (selectItemIndex == 2) {
            tv_word_jp.setOnClickListener(null);
            tv_word_jp.setTextColor(mActivity.getResources().getColor(R.color.text_color_gray));
        }

        setPopuView(window, view, mActivity);
    }

    static void setPopuView(final PopupWindow window, View view, final Activity mActivity) {
        window.setAnimationStyle(R.style.popup_window_anim);
        window.setBackgroundDrawable(new BitmapDrawable());
        // Replaces the bitmap background set just before, leaving a solid light-gray background.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // Focusable plus outside-touchable lets a touch outside or the back key dismiss the popup,
        // which reaches the listener below.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        // Opens 20 px below the anchor view's bottom edge.
        window.showAsDropDown(view, 0, 20);
        // Every dismissal, including the click handlers' own, ends here, so restoring opacity may
        // be scheduled twice; both runs set alpha 1, so repeating changes nothing.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
                setDismissDialog(mActivity);
            }
        });
        // Dims the whole activity to alpha 0.5 while the popup is shown.
        WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
        attributes.alpha = 0.5f;
        mActivity.getWindow().setAttributes(attributes);
    }

    static void setDismissDialog(final Activity mActivity) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
                attributes.alpha = 1f;
                mActivity.getWindow().setAttributes(attributes);
            }
        }, 500);
    }

    public static void createSelectDialog(Context mContext, String msg, String[] showStrs, DialogInterface.OnClickListener okListern) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(msg);
        dialog.setItems(showStrs, okListern);
        // Closes the earlier list dialog before the new one takes its place in mDialog.
        dismissCreateDialog();
        mDialog = dialog.create();
        mDialog.show();
    }

    public static void dismissCreateDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


}
