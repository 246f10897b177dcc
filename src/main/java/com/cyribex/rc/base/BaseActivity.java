package com.cyribex.rc.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cyribex.rc.R;
import com.cyribex.rc.utils.PupUtil;
import com.cyribex.rc.utils.SharedPreferencesUtil;
import com.cyribex.rc.view.LoadingDialog;
import com.cyribex.rc.view.qzactivity.LoginLogActivity;

/**
 * Base of every screen: sets up the settings, the backend address and the loading dialog, then
 * hands over to {@link #initVariable()}, where the screen sets its content.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected BaseActivity mContext;
    protected SharedPreferencesUtil sp;
    protected JTApplication mApplication;
    protected String BaseUrl;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sp = new SharedPreferencesUtil(this);
        mApplication = (JTApplication) getApplication();
        BaseUrl = getString(R.string.base_url);
        initVariable();
    }

    @Override
    protected void onDestroy() {
        JTApplication.removeActivity(this);
        super.onDestroy();
    }

    public abstract void initVariable();

    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    public void shoTost(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True while the soft keyboard is open for this screen.
     */
    public boolean isShowing(Activity activity) {
        return ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
    }

    /**
     * The member menu under the login icon: the screens of the account's type, and log-out.
     */
    public void centre() {
        PupUtil.menu(findViewById(R.id.iv_righttwo), this,
                new String[]{"登录日志", "退出登录"},
                new Intent[]{new Intent(this, LoginLogActivity.class), null});
    }
}
