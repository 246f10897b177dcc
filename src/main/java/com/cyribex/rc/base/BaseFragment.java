/*
 * Fills the shared fields (host activity, settings and backend address) each time the view is
 * created, then inflates the layout and passes it to initParams before returning it.
 */
package com.cyribex.rc.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyribex.rc.R;
import com.cyribex.rc.utils.SharedPreferencesUtil;
import com.cyribex.rc.view.LoadingDialog;

/**
 * Base of the tab fragments: inflates {@link #getLayoutId()} and hands the view to
 * {@link #initParams(View, Bundle)}.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity mContext;
    protected SharedPreferencesUtil sp;
    protected String BaseUrl;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken from the host here, so mContext and sp stay null until the view is first created.
        mContext = getActivity();
        sp = new SharedPreferencesUtil(mContext);
        BaseUrl = getString(R.string.base_url);
        View root = inflater.inflate(getLayoutId(), container, false);
        // Subclasses find their views on root, since the fragment's own view is not set until this
        // method returns.
        initParams(root, savedInstanceState);
        return root;
    }

    protected abstract int getLayoutId();

    protected abstract void initParams(View root, Bundle savedInstanceState);

    public LoadingDialog getLoadingDialog() {
        // Created on first use with the host activity as context, then reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        return loadingDialog;
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
