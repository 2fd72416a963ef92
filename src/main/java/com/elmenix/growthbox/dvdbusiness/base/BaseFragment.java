/*
 * Base fragment that builds its view from the subclass's layout id. It binds the ButterKnife
 * fields against that view, so the bound fields are ready when initViews runs. It also owns one
 * loading dialog, which is dismissed and unbound when the view is destroyed while the fragment
 * itself may live on.
 */
package com.elmenix.growthbox.dvdbusiness.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elmenix.growthbox.dvdbusiness.widget.dialog.LoadingDialog;

/**
 * Fragment that inflates getLayoutId, binds its ButterKnife fields and then calls initViews each
 * time its view is created.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so the loading dialog can be built later; the field stays null before the
        // fragment is attached.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is hidden before unbinding, so it is not left showing over a view that no
        // longer exists.
        hideLoading();
        ButterKnife.unbind(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void showLoading() {
        // The dialog is created once per fragment and reused by every later call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        // The isAdded check stops the dialog from showing once the fragment has been detached from
        // its activity.
        if (isAdded() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
