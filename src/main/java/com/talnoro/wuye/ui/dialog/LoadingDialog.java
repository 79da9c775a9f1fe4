package com.talnoro.wuye.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.xiao.R;

/**
 * Loading dialog with an animated image; createDialog keeps the last created instance in a static
 * field.
 */
public class LoadingDialog extends Dialog {


    /**
     * Only one instance is tracked, so each createDialog replaces it, and setTitile and setMessage
     * act on that instance, not necessarily on this.
     */
    private static LoadingDialog mProgressDialog = null;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 创建进度条对话框
     */
    public static LoadingDialog createDialog(Context context) {
        mProgressDialog = new LoadingDialog(context, R.style.CustomProgressDialog);
        mProgressDialog.setContentView(R.layout.dialog_loading);
        mProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }
    
    /**
     * The animation is started when the window gains focus, because an AnimationDrawable cannot
     * start before it is attached to a window.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (mProgressDialog == null) {
            return;
        }

        ImageView imageView = (ImageView) mProgressDialog
                .findViewById(R.id.loading_ImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getBackground();
        animationDrawable.start();
    }

    /**
     * Unlike the other factory, this leaves touch-outside cancelling at the Dialog default.
     */
    public static LoadingDialog createDialog(Context context, int theme) {
        mProgressDialog = new LoadingDialog(context, theme);
        mProgressDialog.setContentView(R.layout.dialog_loading);
        mProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return mProgressDialog;
    }

    public LoadingDialog setTitile(String strTitle) {

        super.setTitle(strTitle);

        return mProgressDialog;

    }

    /**
     * setMessage 提示内容
     */
    public LoadingDialog setMessage(String strMessage) {
        // Null check skips layouts without a message view.
        TextView tvMsg = (TextView) mProgressDialog
                .findViewById(R.id.tv_loading_msg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return mProgressDialog;
    }


}
