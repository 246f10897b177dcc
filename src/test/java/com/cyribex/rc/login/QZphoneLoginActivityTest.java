package com.cyribex.rc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cyribex.rc.AppTest;
import com.cyribex.rc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QZphoneLoginActivityTest extends AppTest {

    @Test
    public void emptyPhoneIsRefusedAndAPhoneSignsIn() {
        QZphoneLoginActivity activity = Robolectric.buildActivity(QZphoneLoginActivity.class).setup().get();
        view(activity, R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) view(activity, R.id.et_phone)).setText("13900000002");
        view(activity, R.id.cb_company).performClick();
        view(activity, R.id.btn_login).performClick();
        assertEquals("13900000002", pref("token"));
        assertEquals(1, app.getSharedPreferences("config", 0).getInt("utype", 0));
        assertTrue(activity.isFinishing());
    }
}
