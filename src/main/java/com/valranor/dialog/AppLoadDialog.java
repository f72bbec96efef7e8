/*
 * A loading dialog that back press and outside touches cannot close, with one text line set from a
 * string or resource id.
 */
package com.valranor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.valranor.fanyi.R;

public class AppLoadDialog extends Dialog {

	public AppLoadDialog(Context context) {
		super(context, R.style.load_dialog);
		initview();
	}
	
	void initview(){
		setCancelable(false);//设置不可消失，防止在加载过程dialog消失
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.loading);
		// Bound here during construction, so setMessage works as soon as the constructor returns.
		tv_text=findViewById(R.id.tv_text);
	}

	TextView tv_text;
	public void setMessage(int resId){
		tv_text.setText(resId);
	}
	public void setMessage(String str){
		tv_text.setText(str);
	}
}
