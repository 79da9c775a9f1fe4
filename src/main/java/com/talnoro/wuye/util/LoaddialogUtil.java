/*
 * Wraps one LoadingDialog that is created in the constructor, so callers can show and hide it; the
 * isShowing checks stop a second show or an extra dismiss from being issued.
 */
package com.talnoro.wuye.util;

import android.content.Context;

import com.talnoro.wuye.ui.dialog.LoadingDialog;

public class LoaddialogUtil {
	protected LoadingDialog mProgressDailog;
	private Context context;


    public LoaddialogUtil(Context context) {
        this.context = context;
        createLoadingDialog(context);
    }
	
	protected LoadingDialog createLoadingDialog(Context context){
		mProgressDailog = LoadingDialog.createDialog(context);
		return mProgressDailog;
	}
	
	public void showLoadingDialog(){
		// Any exception thrown by show is caught and dropped, so a failed show leaves no dialog
		// and reports no error.
		try {
	        if (mProgressDailog != null &&  !mProgressDailog.isShowing()){
				mProgressDailog.show();
			}
		} catch (Exception e) {
		}
		
	}
	
	public void dismissLoadingDialog(){
	    if (mProgressDailog != null &&  mProgressDailog.isShowing()){
			mProgressDailog.dismiss();
		}
	}
	
	protected void setLoadingDialogMessage(String strMessage){		
		mProgressDailog.setMessage(strMessage);		
	}

}
