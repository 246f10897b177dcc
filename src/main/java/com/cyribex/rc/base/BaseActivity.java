/*
 * Gives each screen shared state: itself as context, a SharedPreferencesUtil, the application
 * object and the backend base address from the string resources. All of these are set in onCreate
 * before initVariable runs, so subclasses must set their content and read these fields from
 * initVariable or later. It also offers a loading dialog created on demand, short toasts, a
 * keyboard check and the member menu. On destroy, the screen removes itself from the application's
 * list.
 */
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
import com.cyribex.rc.view.qyactivity.OrderTwoActivity;
import com.cyribex.rc.view.qzactivity.BudgetActivity;
import com.cyribex.rc.view.qzactivity.IntentionlistActivity;
import com.cyribex.rc.view.qzactivity.LoginLogActivity;
import com.cyribex.rc.view.qzactivity.MutualResumeActivity;
import com.cyribex.rc.view.qzactivity.OrderActivity;
import com.cyribex.rc.view.qzactivity.RegisteredActivity;
import com.cyribex.rc.view.qzactivity.ResumeListActivity;

/**
 * Base of every screen: sets up the settings, the backend address and the loading dialog, then
 * hands over to {@link #initVariable()}, where the screen sets its content.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected BaseActivity mContext;
    protected SharedPreferencesUtil sp;
    protected JTApplication mApplication;
    /**
     * Read from the base_url string resource, so changing the backend address means changing that
     * resource.
     */
    protected String BaseUrl;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sp = new SharedPreferencesUtil(this);
        mApplication = (JTApplication) getApplication();
        BaseUrl = getString(R.string.base_url);
        // Runs last, after every field above is set.
        initVariable();
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from the static list before the system teardown.
        JTApplication.removeActivity(this);
        super.onDestroy();
    }

    public abstract void initVariable();

    public LoadingDialog getLoadingDialog() {
        // Built on the first request and then reused for the life of the screen.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True while the soft keyboard is open for this screen.
     */
    public boolean isShowing(Activity activity) {
        // Uses the InputMethodManager of the activity passed in rather than this screen's own.
        return ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
    }

    /**
     * The member menu under the login icon: the screens of the account's type, and log-out.
     */
    public void centre() {
        View anchor = findViewById(R.id.iv_righttwo);
        Intent loginLog = new Intent(this, LoginLogActivity.class);
        Intent budget = new Intent(this, BudgetActivity.class);
        // Account type 1, read from the utype setting with 0 as default, gets the fairs, company
        // orders and resume list entries. Any other value, a missing setting included, gets the
        // intention, resume creation and order entries. Both menus pass a null intent for log-out.
        if (sp.getValue("utype", 0) == 1) {
            PupUtil.menu(anchor, this, "登录日志", loginLog, "收支明细", budget,
                    "我的招聘会", new Intent(this, RegisteredActivity.class),
                    "我的订单", new Intent(this, OrderTwoActivity.class),
                    "简历", new Intent(this, ResumeListActivity.class), "退出登录", null);
        } else {
            PupUtil.menu(anchor, this, "登录日志", loginLog, "收支明细", budget,
                    "求职意向", new Intent(this, IntentionlistActivity.class),
                    "创建简历", new Intent(this, MutualResumeActivity.class),
                    "我的订单", new Intent(this, OrderActivity.class), "退出登录", null);
        }
    }
}
