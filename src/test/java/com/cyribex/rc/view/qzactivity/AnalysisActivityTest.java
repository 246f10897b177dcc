/*
 * Tests for the resume analysis screen. One checks that the signed-in account's modules are listed
 * as 分析中 and that, after six seconds of looper time, progress is at least 60 and CompleteActivity
 * has been started with this screen finishing. Another leaves during the countdown and expects no
 * start. A third runs without signing in, expects the 请先登录 toast, and expects the screen to stay.
 */
package com.cyribex.rc.view.qzactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyribex.rc.AppTest;
import com.cyribex.rc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

public class AnalysisActivityTest extends AppTest {

    @Test
    public void listsTheResumeModulesThenOpensCompleteActivity() {
        login("13800000001", 2);
        // The account's projects are emptied before the screen loads, so the list holds exactly
        // the three modules checked below.
        server.account("13800000001").getJSONArray("projects").clear();
        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        RecyclerView list = view(activity, R.id.rlv_data);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList("求职意向 分析中", "获得证书 分析中", "语言能力 分析中"), rows(list));

        // Six seconds of looper time run the countdown to its end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // At least 60 is required, not an exact value.
        assertTrue(((ProgressBar) view(activity, R.id.progressBar)).getProgress() >= 60);
        assertEquals(CompleteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingDuringTheCountdownOpensNothing() {
        login("13800000001", 2);
        ActivityController<AnalysisActivity> controller = Robolectric.buildActivity(AnalysisActivity.class).setup();
        RecyclerView list = view(controller.get(), R.id.rlv_data);
        waitFor(() -> list.getChildCount() > 0);
        // Back is tapped and the activity is taken through pause, stop and destroy before the
        // countdown could fire.
        view(controller.get(), R.id.ll_back).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Nothing may be started after the screen is gone.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aFailedAnalysisShowsTheMessageAndStays() {
        // No login() call here, so the request runs without a token.
        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        waitForToast("请先登录");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed analysis neither opens the next screen nor closes this one.
        assertFalse(activity.isFinishing());
    }
}
