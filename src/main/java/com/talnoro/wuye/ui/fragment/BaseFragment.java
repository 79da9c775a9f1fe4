/*
 * Base fragment that builds a loading dialog in onCreate, dismisses it when its view is destroyed,
 * and forwards network calls to the hosting BaseActivity. Each forwarding method first checks that
 * an activity is present and the fragment is not detached. The two post overloads also fail the
 * callback at once when there is no connection. Calls reach the activity only when it is a
 * BaseActivity.
 */
package com.talnoro.wuye.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.talnoro.wuye.bean.BaseBean;
import com.talnoro.wuye.bean.PackageHeader;
import com.talnoro.wuye.bean.parser.Parser;
import com.talnoro.wuye.net.RequestCallback;
import com.talnoro.wuye.ui.activity.BaseActivity;
import com.talnoro.wuye.ui.dialog.LoadingDialog;
import com.talnoro.wuye.util.NetCheckUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class BaseFragment extends Fragment {
    // loading
    protected LoadingDialog mProgressDailog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on create so the show, dismiss and message helpers have a dialog to act on.
        createLoadingDialog(getActivity());
    }

    public <T> void post(String url, Map<String, Object> params, RequestCallBack<T> callback) {

        // With no connection the callback fails at once with the network error message and no
        // request is sent.
        if (!NetCheckUtil.checkConnection(getActivity())) {
            HttpException error = new HttpException("网络错误请检查网络");
            callback.onFailure(error, error.getMessage());
        } else {
            // With no activity, a detached fragment or an exception from the check, the request is
            // dropped and the callback is never invoked.
            boolean detached;
            try {
                if (getActivity() == null) return;
                detached = this.isDetached();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (!detached) {
                // A host that is not a BaseActivity also drops the request without a callback.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).post(url, params, callback);
                }
            }
        }
    }

    /**
     * Same checks as the overload above, for a request with no parameters.
     */
    public <T> void post(String url, RequestCallBack<T> callback) {

        if (!NetCheckUtil.checkConnection(getActivity())) {
            HttpException error = new HttpException("网络错误请检查网络");
            callback.onFailure(error, error.getMessage());
        } else {
            boolean detached;
            try {
                if (getActivity() == null) return;
                detached = this.isDetached();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (!detached) {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).post(url, callback);
                }
            }

        }
    }
    
    protected <T extends BaseBean> void executeRequest(String funcId, PackageHeader ph, Map<String, Object> params, Parser<T> parser, final RequestCallback<T> callback) {
        // Unlike post, this method makes no connectivity check; only the attachment checks guard
        // the call.
        boolean detached;
        try {
        	if (getActivity() == null) return;
            detached = this.isDetached();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (!detached) {
        	if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).executeRequest(funcId, params, parser, callback);
            }
        }
    }
    
    protected <T extends BaseBean> void executeRequest(String funcId, Map<String, Object> params, Parser<T> parser, final RequestCallback<T> callback) {
        boolean detached;
        try {
        	if (getActivity() == null) return;
            detached = this.isDetached();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (!detached) {
        	if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).executeRequest(funcId, params, parser, callback);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps a showing dialog from outliving the fragment's view.
        dismissLoadingDialog();
    }

    /**
     * create loading dialog;
     */
    protected LoadingDialog createLoadingDialog(Context context) {
            // Each call builds a new dialog and replaces the field, dropping the reference to the
            // old one.
            mProgressDailog = LoadingDialog.createDialog(context);
        return mProgressDailog;
    }

    /**
     * show loading dialog;
     */
    protected void showLoadingDialog() {
        // The null and isShowing checks turn repeated show calls into no-ops.
        if (mProgressDailog != null) {
            if (!mProgressDailog.isShowing())
                mProgressDailog.show();
        }
    }

    /**
     * dismiss loading dialog;
     */
    protected void dismissLoadingDialog() {
        if (mProgressDailog != null) {
            if (mProgressDailog.isShowing())
                mProgressDailog.dismiss();
        }
    }

    protected void setLoadingDialogMessage(String strMessage) {
        // Relies on onCreate having built the dialog; before that the field is null.
        mProgressDailog.setMessage(strMessage);
    }

    /**
     * show the toast information;
     */
    protected void showToast(String str) {
        // Uses the attached activity as context, so the fragment must be attached.
        Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
    }
}
