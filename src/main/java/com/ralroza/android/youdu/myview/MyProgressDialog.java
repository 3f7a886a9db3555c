/*
 * A loading dialog that shows itself as soon as it is built, swaps in the loading_dialog layout,
 * centres its window and writes the given message into that layout's tip text.
 */
package com.ralroza.android.youdu.myview;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralroza.android.youdu.R;

public class MyProgressDialog extends ProgressDialog {


    public MyProgressDialog(Context context, String strMessage) {
        this(context, R.style.loading_dialog, strMessage);
    }

    public MyProgressDialog(Context context, int theme, String strMessage) {
        super(context, theme);
        // show() runs before setContentView, so the dialog is already on screen when its content
        // is replaced.
        this.show();
        this.setContentView(R.layout.loading_dialog);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;

        TextView mTv = (TextView) findViewById(R.id.tipTextView);
        if (mTv != null) {
            mTv.setText(strMessage);
        }
    }

    /**
     * 失去焦点时关闭对话框
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            this.dismiss();
        }
    }
}
