/*
 * Centered loading dialog built by static factories from a layout that holds an animated image and
 * a message text. The image animation is started on each window focus change.
 */
package com.talnoro.wuye.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.xiao.R;

/**
 * Loading dialog with an animated image; createDialog returns a new instance each time.
 */
public class LoadingDialog extends Dialog {


    /**
     * Not assigned; createDialog returns a new instance, and setTitile and setMessage act on this.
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
        // This factory applies the CustomProgressDialog theme and stops the dialog closing on an
        // outside touch. The themed factory below leaves that setting at its default.
        LoadingDialog dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Expects the layout's image background to be an AnimationDrawable; any other drawable
        // makes the cast throw.
        ImageView imageView = (ImageView) findViewById(R.id.loading_ImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getBackground();
        animationDrawable.start();
    }

    public static LoadingDialog createDialog(Context context, int theme) {
        LoadingDialog dialog = new LoadingDialog(context, theme);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return dialog;
    }

    public LoadingDialog setTitile(String strTitle) {

        // Returns this so title and message calls can be chained after createDialog.
        super.setTitle(strTitle);

        return this;

    }

    /**
     * setMessage 提示内容
     */
    public LoadingDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) findViewById(R.id.tv_loading_msg);

        // findViewById gives null when the layout lacks the message view, and in that case the
        // text is skipped.
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return this;
    }


}
