/*
 * Tests the steps of resume creation: the gender and sync-phone toggles, the wheel pickers for
 * birthday, education and entry date, the verification-code countdown, the next and complete
 * buttons, and the education section that can be added and removed. Selection state is checked
 * through the resource id that built a view's background and through text colour. pickEducation is
 * shared by the first and fourth steps, which use the same view ids. Expected dates come from the
 * current year given by TimeUtil, so the assertions hold in any year.
 */
package com.cyribex.rc.view.qzactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyribex.rc.AppTest;
import com.cyribex.rc.R;
import com.cyribex.rc.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class MutualResumeTest extends AppTest {

    /**
     * Returns the drawable resource id the background was created from, so selected and unselected
     * icons can be compared by id.
     */
    private static int background(Activity activity, int id) {
        return shadowOf(view(activity, id).getBackground()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /**
     * Turning the education wheel three places from its start and confirming must leave the
     * expected degree in the label.
     */
    private static void pickEducation(Activity activity) {
        view(activity, R.id.rl_education).performClick();
        turn(inPopup(R.id.lv_worktime), 3);
        inPopup(R.id.iv_define).performClick();
        assertEquals("本科", text(activity, R.id.tv_education));
    }

    @Test
    public void genderAndSyncPhoneToggle() {
        MutualResumeActivity activity = Robolectric.buildActivity(MutualResumeActivity.class).setup().get();
        view(activity, R.id.ll_nv).performClick();
        // Choosing the second gender swaps both icons and colours its label. Choosing the first
        // gender afterwards swaps them back and gives its row the boxed background.
        assertEquals(R.mipmap.nv, background(activity, R.id.iv_nv));
        assertEquals(R.mipmap.nan, background(activity, R.id.iv_nan));
        assertEquals(Color.parseColor("#1787fb"), ((TextView) view(activity, R.id.tv_nv)).getCurrentTextColor());
        view(activity, R.id.ll_nan).performClick();
        assertEquals(R.mipmap.nantwo, background(activity, R.id.iv_nan));
        assertEquals(R.mipmap.nvtwo, background(activity, R.id.iv_nv));
        assertEquals(R.drawable.btn_boxfour, background(activity, R.id.ll_nan));

        // Tapping the whole sync-phone row toggles the checkbox, so two taps bring it back to
        // unchecked.
        view(activity, R.id.ll_synphone).performClick();
        assertTrue(((CheckBox) view(activity, R.id.cb_select)).isChecked());
        assertEquals(R.mipmap.xuanzhong, background(activity, R.id.cb_select));
        view(activity, R.id.ll_synphone).performClick();
        assertFalse(((CheckBox) view(activity, R.id.cb_select)).isChecked());
    }

    @Test
    public void birthdayAndEducationPickersWriteTheChoice() {
        MutualResumeActivity activity = Robolectric.buildActivity(MutualResumeActivity.class).setup().get();
        view(activity, R.id.rl_birthday).performClick();
        // The year wheel goes back 30 places and the month wheel forward 20. The label must then
        // read 30 years before the current year and month 12.
        turn(inPopup(R.id.loopView_year), -30);
        turn(inPopup(R.id.loopView_mooth), 20);
        inPopup(R.id.iv_define).performClick();
        assertEquals((TimeUtil.getTimeInt("yyyy") - 30) + "年12月", text(activity, R.id.tv_birthday));
        pickEducation(activity);
    }

    @Test
    public void codeButtonCountsDownOnItsText() {
        MutualResumeActivity activity = Robolectric.buildActivity(MutualResumeActivity.class).setup().get();
        view(activity, R.id.tv_updphone).performClick();
        TextView code = inPopup(R.id.tv_yanzm);
        code.performClick();
        // Ten seconds after the tap the label shows a remaining time in the fifties and the view
        // is not clickable. Sixty more seconds bring back the original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(code.getText().toString().matches("5\\ds"));
        assertFalse(code.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", code.getText().toString());
        inPopup(R.id.tv_define).performClick();
        assertFalse(popup().isShowing());
    }

    @Test
    public void nextAndCompleteOpenTheFollowingSteps() {
        MutualResumeActivity first = Robolectric.buildActivity(MutualResumeActivity.class).setup().get();
        view(first, R.id.btn_next).performClick();
        assertEquals(MutualResumeTwoActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Both variants of the final step must finish by starting AnalysisActivity.
        Activity[] last = {Robolectric.buildActivity(MutualResumeFourActivity.class).setup().get(),
                Robolectric.buildActivity(MutualResumeFoursActivity.class).setup().get()};
        for (Activity activity : last) {
            view(activity, R.id.btn_complete).performClick();
            assertEquals(AnalysisActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void educationSectionShowsAndHides() {
        MutualResumeFourActivity activity = Robolectric.buildActivity(MutualResumeFourActivity.class).setup().get();
        view(activity, R.id.ll_addeducation).performClick();
        assertEquals(View.VISIBLE, view(activity, R.id.ll_education).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.ll_addeducation).getVisibility());
        pickEducation(activity);
        view(activity, R.id.rl_entry).performClick();
        // Turning the month wheel back 20 places gives January of the current year.
        turn(inPopup(R.id.loopView_mooth), -20);
        inPopup(R.id.iv_define).performClick();
        assertEquals(TimeUtil.getTimeInt("yyyy") + "年1月", text(activity, R.id.tv_entry));
        view(activity, R.id.iv_colse).performClick();
        assertEquals(View.GONE, view(activity, R.id.ll_education).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.ll_addeducation).getVisibility());
    }
}
