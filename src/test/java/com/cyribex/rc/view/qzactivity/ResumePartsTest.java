/*
 * Tests the resume's certificate, language and project forms and the job-intention list against
 * the test backend, checking both the screens and the account data the backend holds. open()
 * starts a form with a type extra: 1 for a new record, and 2 for an existing one, whose id and
 * JSON are passed along. store() reads that same account straight from the server, so a save can
 * be checked without going back through the app. Most steps wait on a condition, because a form
 * finishes some time after its save is tapped, once the backend has replied.
 */
package com.cyribex.rc.view.qzactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyribex.rc.AppTest;
import com.cyribex.rc.R;
import com.cyribex.rc.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ResumePartsTest extends AppTest {
    /**
     * store() reads the server's account under this same key, so the assertions rely on it being
     * the account that the logged-in app's requests reach.
     */
    private static final String PHONE = "13800000001";

    /**
     * For type 2 the record goes in twice, its id as an int extra and the whole record as JSON
     * text; a null data starts an empty form.
     */
    private <T extends Activity> T open(Class<T> screen, int type, JSONObject data) {
        Intent intent = new Intent(app, screen).putExtra("type", type);
        if (data != null) {
            intent.putExtra("id", data.getIntValue("id")).putExtra("data", data.toJSONString());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the server's live array, not a copy, so it shows each save, and a test can also
     * change it, as the intention test does by adding a row.
     */
    private JSONArray store(String part) {
        return server.account(PHONE).getJSONArray(part);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /**
     * Picks a month on the year and month wheels: three years back, January.
     */
    private static void pickMonth(Activity activity, int row) {
        view(activity, row).performClick();
        turn(inPopup(R.id.loopView_year), -3);
        turn(inPopup(R.id.loopView_mooth), -20);
        inPopup(R.id.iv_define).performClick();
    }

    @Test
    public void addsEditsAndDeletesACertificate() {
        login(PHONE, 2);
        // Taken from the current year, so the expected dates follow pickMonth's three-years-back
        // pick whenever the test runs.
        int year = TimeUtil.getTimeInt("yyyy") - 3;
        CertificateActivity add = open(CertificateActivity.class, 1, null);
        ((EditText) view(add, R.id.tv_name)).setText("PMP");
        pickMonth(add, R.id.rl_time);
        assertEquals(year + "-1", text(add, R.id.tv_time));
        view(add, R.id.btn_save).performClick();
        waitFor(add::isFinishing);
        // The seed account holds two certificates, and a new record gets the largest id plus one
        // and is appended last, so it sits at index 2.
        JSONObject saved = store("certificates").getJSONObject(2);
        assertEquals("PMP", saved.getString("name"));
        // The backend stores a month as the 15th at UTC midnight in seconds, so formatting it back
        // as yyyy-MM gives the same month in any time zone.
        assertEquals(year + "-01", TimeUtil.getTimeString(saved.getLongValue("obtaintime"), "yyyy-MM"));

        CertificateActivity edit = open(CertificateActivity.class, 2, saved);
        // The new form showed year-1 from the wheels, while the edit form shows the stored time as
        // year-01.
        assertEquals(year + "-01", text(edit, R.id.tv_time));
        ((EditText) view(edit, R.id.tv_name)).setText("PMP 2");
        view(edit, R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        // An edit keeps the count at three: the id sent with it makes the backend update that row
        // with putAll instead of appending one.
        assertEquals(3, store("certificates").size());
        assertEquals("PMP 2", store("certificates").getJSONObject(2).getString("name"));

        // saved is the very row held in the list, so it still carries the record's id and the
        // delete finds and removes it.
        CertificateActivity delete = open(CertificateActivity.class, 2, saved);
        view(delete, R.id.btn_delete).performClick();
        waitFor(delete::isFinishing);
        assertEquals(2, store("certificates").size());
    }

    @Test
    public void aFailedSaveCanBeTriedAgain() {
        login(PHONE, 2);
        // Each form opens an existing seed record, so each save is an update of that record.
        Activity[] forms = {open(CertificateActivity.class, 2, store("certificates").getJSONObject(0)),
                open(LanguageActivity.class, 2, store("languages").getJSONObject(0)),
                open(ProjectActivity.class, 2, store("projects").getJSONObject(0))};
        // The language form's level list must have arrived before the server is stopped.
        waitFor(() -> !((List<?>) field(forms[1], "getlevel")).isEmpty());
        // From here every save fails to reach the backend; the button becoming clickable again
        // shows that each form lets the user try again instead of staying locked.
        server.stop();
        for (Activity form : forms) {
            view(form, R.id.btn_save).performClick();
            waitFor(view(form, R.id.btn_save)::isClickable);
        }
    }

    @Test
    public void anEmptyFieldIsRefusedAndNothingIsSent() {
        login(PHONE, 2);
        CertificateActivity certificate = open(CertificateActivity.class, 1, null);
        // With nothing filled in, the name is reported first; once the name is in, the missing
        // date is reported next, so the fields are checked in that order.
        view(certificate, R.id.btn_save).performClick();
        assertEquals("请填写证书名称", ShadowToast.getTextOfLatestToast());
        ((EditText) view(certificate, R.id.tv_name)).setText("PMP");
        view(certificate, R.id.btn_save).performClick();
        assertEquals("请选择获得时间", ShadowToast.getTextOfLatestToast());

        ProjectActivity project = open(ProjectActivity.class, 1, null);
        ((EditText) view(project, R.id.et_project)).setText("招聘平台");
        view(project, R.id.btn_save).performClick();
        // The project has its name but no role, so the role message is the one that comes up.
        assertEquals("请填写担任角色", ShadowToast.getTextOfLatestToast());
        assertFalse(certificate.isFinishing() || project.isFinishing());
        // No form finished and the seed counts, two certificates and one project, are unchanged,
        // so nothing reached the backend.
        assertEquals(2, store("certificates").size());
        assertEquals(1, store("projects").size());
    }

    @Test
    public void languageSavesThePickedOptionsAlsoAfterACancelledPicker() {
        login(PHONE, 2);
        LanguageActivity activity = open(LanguageActivity.class, 2, store("languages").getJSONObject(0));
        // The wheels are turned only after the level list has come from the backend.
        waitFor(() -> !((List<?>) field(activity, "getlevel")).isEmpty());

        view(activity, R.id.rl_language).performClick();
        turn(inPopup(R.id.lv_worktime), 2);
        // After this tap the field reads 英语; the second opening below is turned again but closed
        // with the back key, and the saved language is still 英语.
        inPopup(R.id.view).performClick();
        assertEquals("英语", text(activity, R.id.tv_language));
        view(activity, R.id.rl_language).performClick();
        turn(inPopup(R.id.lv_worktime), 1);
        View picker = popup().getContentView().getRootView();
        // Back is sent as a down and then an up event, the pair a real key press makes, to the
        // popup's root view, and the popup must be closed afterwards.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(popup().isShowing());

        view(activity, R.id.rl_familiarity).performClick();
        // The familiarity row reuses the same wheel popup under its own title.
        assertEquals("熟悉程度", ((TextView) inPopup(R.id.tv_title)).getText().toString());
        turn(inPopup(R.id.lv_worktime), 1);
        inPopup(R.id.iv_define).performClick();
        assertEquals("良好", text(activity, R.id.tv_familiarity));

        view(activity, R.id.btn_save).performClick();
        waitFor(activity::isFinishing);
        JSONObject saved = store("languages").getJSONObject(0);
        // The app sends the ids, and the backend fills language_text and level_text from its
        // classify options, so these assertions confirm that the ids map to 英语 and 良好.
        assertEquals(1, saved.getIntValue("language"));
        assertEquals("英语", saved.getString("language_text"));
        assertEquals(2, saved.getIntValue("level"));
        assertEquals("良好", saved.getString("level_text"));
    }

    @Test
    public void savesAProjectWithItsDates() {
        login(PHONE, 2);
        int year = TimeUtil.getTimeInt("yyyy") - 3;
        ProjectActivity activity = open(ProjectActivity.class, 1, null);
        ((EditText) view(activity, R.id.et_project)).setText("招聘平台");
        ((EditText) view(activity, R.id.tv_position)).setText("架构师");
        ((EditText) view(activity, R.id.et_describe)).setText("搜索");
        pickMonth(activity, R.id.rl_start);
        view(activity, R.id.rl_end).performClick();
        // tv_day in the end picker leaves tv_end empty and the project is saved with todate 1,
        // while the empty endtime is stored as 0.
        inPopup(R.id.tv_day).performClick();
        assertEquals("", text(activity, R.id.tv_end));
        view(activity, R.id.btn_save).performClick();
        waitFor(activity::isFinishing);

        // The seed account has one project, so the new one is at index 1.
        JSONObject saved = store("projects").getJSONObject(1);
        assertEquals("架构师", saved.getString("role"));
        assertEquals(year + "-01", TimeUtil.getTimeString(saved.getLongValue("starttime"), "yyyy-MM"));
        assertEquals(1, saved.getIntValue("todate"));
    }

    @Test
    public void intentionListShowsTheStoredIntentionsUpToThree() {
        login(PHONE, 2);
        IntentionlistActivity activity = Robolectric.buildActivity(IntentionlistActivity.class).setup().get();
        LinearLayout rows = view(activity, R.id.ll_jobinfo);
        // The seed account holds two intentions, so the rows are in place once ll_jobinfo has two
        // children.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Java开发工程师 8000-12000/月，全职，互联网 编辑", AppTest.text(rows.getChildAt(0)));
        assertEquals("在职-月内到岗", text(activity, R.id.tv_jobstatus));
        // The add button counts the stored intentions against the limit of three.
        assertEquals("添加求职意向(2/3)", text(activity, R.id.btn_add));

        rows.getChildAt(1).findViewById(R.id.rl_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentionActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("type", 0));
        assertEquals(2, edit.getIntExtra("id", 0));
        view(activity, R.id.btn_add).performClick();
        // With -1 as the default, a result of 0 shows that the add button puts an id of 0 in the
        // intent, the id the backend treats as a new record.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("id", -1));

        // Appends the first intention a second time to the live server list, making three, so a
        // freshly opened list is full.
        store("intentions").add(store("intentions").getJSONObject(0));
        IntentionlistActivity full = Robolectric.buildActivity(IntentionlistActivity.class).setup().get();
        waitFor(() -> text(full, R.id.btn_add).equals("添加求职意向(3/3)"));
        view(full, R.id.btn_add).performClick();
        assertEquals("最多只能添加三条", ShadowToast.getTextOfLatestToast());
        // At three, the button only shows the toast and starts no screen.
        assertNull(shadowOf(full).getNextStartedActivity());
    }

    @Test
    public void statusPickerSavesTheJobStatus() {
        login(PHONE, 2);
        IntentionlistActivity activity = Robolectric.buildActivity(IntentionlistActivity.class).setup().get();
        // The status options come from the backend into getcurrent, and the wheel is turned only
        // once they are there.
        waitFor(() -> !((List<?>) field(activity, "getcurrent")).isEmpty());
        view(activity, R.id.rl_jobstatus).performClick();
        turn(inPopup(R.id.lv_worktime), 3);
        inPopup(R.id.iv_define).performClick();
        assertEquals("在职-暂不考虑", text(activity, R.id.tv_jobstatus));
        // No save button is needed here: the pick alone makes the backend set the account's
        // current field to 4.
        waitFor(() -> server.account(PHONE).getIntValue("current") == 4);
    }

    @Test
    public void backReturnsEachFormsResult() {
        // These forms are opened without logging in and are closed straight away with their back
        // row.
        Activity[] forms = {open(CertificateActivity.class, 1, null), open(LanguageActivity.class, 1, null),
                open(ProjectActivity.class, 1, null)};
        // The result code expected from each form, in the order of forms (certificate 7, language
        // 8, project 5); every result also carries type 3.
        int[] codes = {7, 8, 5};
        for (int i = 0; i < forms.length; i++) {
            view(forms[i], R.id.ll_back).performClick();
            assertTrue(forms[i].isFinishing());
            assertEquals(codes[i], shadowOf(forms[i]).getResultCode());
            assertEquals(3, shadowOf(forms[i]).getResultIntent().getIntExtra("type", 0));
        }
    }
}
