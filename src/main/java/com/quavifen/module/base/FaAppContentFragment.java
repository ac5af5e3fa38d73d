/*
 * Base class for pages shown by FaAppContentActivity: it keeps the attaching Context in mContext,
 * holds the start listener the host passes in for opening further pages, and offers dialog helpers
 * tied to this fragment's lifecycle.
 */
package com.quavifen.module.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavifen.module.view.DialogInterface;
import com.quavifen.module.view.dialog.ConfirmDialog;
import com.quavifen.module.view.dialog.RemindDialog;

public class FaAppContentFragment extends Fragment {

    protected Context mContext;



    @Override
    public void onAttach(Context mContext) {
        this.mContext = mContext;
        super.onAttach(mContext);
    }


    protected OnFaPageStartListener mFaAppOperateListener;

    public void setFaAppPageOperateListener(OnFaPageStartListener mFaAppOperationListener) {
        this.mFaAppOperateListener = mFaAppOperationListener;
    }


    /**
     * Sets the host activity's result and finishes it; it does nothing while the fragment is
     * detached.
     */
    protected void setResult(int code, Intent intent) {
        if (getActivity() == null) return;
        getActivity().setResult(code, intent);
        getActivity().finish();
    }


    protected void toastDialogConfirm(String title, ConfirmDialog.CallBack dConfirmCallBack) {
        new ConfirmDialog(mContext, dConfirmCallBack, title).
                setLifecycle(getLifecycle()).show();


    }

    protected void toastDialogRemind(String msg, DialogInterface faDialogCallBack) {
        new RemindDialog(mContext, msg).setFaCallBack(faDialogCallBack).
                setLifecycle(getLifecycle()).show();
    }


    /**
     * Receives a page name, a fragment class and its arguments; FaAppContentActivity uses the name
     * to choose between adding a page and returning to an existing one.
     */
    public interface OnFaPageStartListener {
        void onFaAppStart(String name, Class<? extends FaAppContentFragment> faAppPageContent, Bundle bundle);
    }
}
