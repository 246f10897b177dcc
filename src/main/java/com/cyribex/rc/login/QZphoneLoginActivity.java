/*
 * Shows the sign-in layout and registers itself as the click listener for two views. The back bar
 * closes the screen. The sign-in button, once a phone number has been typed, writes that number
 * and the account type through sp and then closes.
 */
package com.cyribex.rc.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyribex.rc.R;
import com.cyribex.rc.base.BaseActivity;

/**
 * Sign-in stand-in: the app's real phone sign-in (code by SMS) is not part of this project. The
 * phone number typed here becomes the account's {@code token}; the check box chooses a company
 * account ({@code utype} 1) or a personal one ({@code utype} 2).
 */
public class QZphoneLoginActivity extends BaseActivity {
    private EditText et_phone;
    private CheckBox cb_company;

    @Override
    public void initVariable() {
        // The layout must be set before any findViewById call, or those lookups return null.
        setContentView(R.layout.activity_login);
        TextView tv_menuname = findViewById(R.id.tv_menuname);
        tv_menuname.setText("登录");
        tv_menuname.setVisibility(View.VISIBLE);
        et_phone = findViewById(R.id.et_phone);
        cb_company = findViewById(R.id.cb_company);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_login:
                // The text is trimmed, so input made only of spaces counts as empty and gets the
                // toast instead of a sign-in.
                String phone = et_phone.getText().toString().trim();
                if (phone.isEmpty()) {
                    showToast("请输入手机号");
                } else {
                    // The token receives the typed text minus its outer spaces; no length or
                    // format is checked here.
                    sp.setValue("token", phone);
                    // A checked box writes 1 and an unchecked one writes 2; both values are
                    // written before finish() runs.
                    sp.setValue("utype", cb_company.isChecked() ? 1 : 2);
                    finish();
                }
                break;
        }
    }
}
