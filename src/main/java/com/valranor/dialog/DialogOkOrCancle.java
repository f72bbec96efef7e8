/*
 * A confirmation dialog built on FBaseDialog with a message and two buttons, which the back key
 * cannot cancel. Both buttons forward to the one registered DialogClickTwoBtnListern, passing true
 * for confirm or false for cancel together with the dialog itself. Neither button dismisses the
 * dialog here, leaving that to the listener.
 */
package com.valranor.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valranor.base.FBaseDialog;
import com.valranor.fanyi.R;
import com.valranor.inteerface.DialogClickTwoBtnListern;

public class DialogOkOrCancle extends FBaseDialog {

    public DialogOkOrCancle(Context context) {
        super(context);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_ok_cancle;
    }
    TextView tvMsg;
    TextView tvCancle;
    TextView tvConfir;


    @Override
    protected void initView() {
        tvMsg = findViewById(R.id.tv_msg);
        tvCancle = findViewById(R.id.tv_cancle);
        tvConfir = findViewById(R.id.tv_confirm);
        setCancelable(false);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, clicks do nothing.
                if (callBack != null) {
                    callBack.callBack(false, DialogOkOrCancle.this);
                }
            }
        });
        tvConfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.callBack(true, DialogOkOrCancle.this);
                }
            }
        });
    }

    /**
     * Does nothing while the views are unbound, which they are until initView runs.
     */
    public void setTvMsg(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    public void setOkOrConfirBtn(String confirm, String cancle) {
        if (tvCancle != null) {
            tvCancle.setText(cancle);
        }
        if (tvConfir != null) {
            tvConfir.setText(confirm);
        }
    }
    /**
     * Set through setClickListern; replaced by each later call.
     */
    DialogClickTwoBtnListern callBack;
    public void setClickListern(DialogClickTwoBtnListern callBack){
        this.callBack=callBack;
    }
    
}
