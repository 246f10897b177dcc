/*
 * Base class for screen tests. A fresh BackendServer is started before each test and stopped after
 * it. Static helpers drive a screen and read what it shows: they idle Robolectric's main looper
 * and sleep in real time so replies from request threads can arrive. A test signs in by writing
 * the settings file before building its activity, then waits for the reply with waitFor,
 * waitForReply or waitForRows and checks rows, texts or popups. pageWithoutItemsEndsPaging swaps
 * the backend for a bare HttpServer on the same port that answers every path with a data object
 * that has no list.
 */
package com.cyribex.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs a screen in Robolectric against the backend stand-in, started on the port of
 * {@code base_url} with its seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Recreated for every test, so changes a test makes to its accounts do not carry over.
     */
    protected BackendServer server;
    protected Context app;
    /**
     * Null until a test needs pages without items; stopped after that test.
     */
    private HttpServer withoutItems;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server listens on the port taken from the base_url resource, so the app's requests
        // reach it unchanged.
        server = new BackendServer(URI.create(app.getString(R.string.base_url)).getPort());
    }

    @After
    public void stopBackend() {
        server.stop();
        // The replacement server holds the port only in tests that started it.
        if (withoutItems != null) {
            withoutItems.stop(0);
        }
    }

    /**
     * Puts a server in the stand-in's place whose pages hold no item list, scrolls the list to its
     * end, and checks that paging ends with the rows already shown.
     */
    protected void pageWithoutItemsEndsPaging(RecyclerView list) throws IOException {
        // The backend must release the port before the replacement can bind it; a second call
        // reuses the running replacement.
        if (withoutItems == null) {
            server.stop();
            withoutItems = HttpServer.create(new InetSocketAddress("127.0.0.1",
                    URI.create(app.getString(R.string.base_url)).getPort()), 0);
            withoutItems.createContext("/", exchange -> {
                // Every request gets the same success reply whose data object has no items.
                byte[] reply = "{\"code\":200,\"message\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            withoutItems.start();
        }
        // Counted before scrolling, to prove the empty page added no rows.
        int shown = list.getAdapter().getItemCount();
        scrollToEnd(list);
        // The footer text marks that paging stopped.
        waitFor(() -> rows(list).contains("已到底"));
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    /**
     * Signs in as the account with this phone number: 1 company, 2 personal.
     */
    protected void login(String phone, int utype) {
        // commit() writes synchronously, so a screen built right after this sees the token. The
        // phone number itself is stored as the token.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("token", phone).putInt("utype", utype).commit();
    }

    /**
     * Returns null when the key was never written.
     */
    protected String pref(String key) {
        return app.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Runs the main looper until the condition holds, while the replies come in.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Fails after 15 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the tasks due on the main looper, such as reply callbacks and layout, before
            // each check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // A real pause, so network threads get time to deliver before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits for the reply to the request the loading dialog was shown for, and lays it out.
     */
    protected static void waitForReply() {
        // The request is taken as answered once the latest dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A further 50 ms lets the list lay out the rows from the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The texts of the list's rows, the footer last.
     */
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only children that are laid out are read, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * The texts shown in a view, joined with spaces.
     */
    public static String text(View view) {
        // A TextView yields its own text; other views yield the joined texts of their visible
        // children.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Hidden or gone children and empty texts are skipped, so no double spaces appear.
                if (child.getVisibility() == View.VISIBLE && text(child).length() > 0) {
                    sb.append(sb.length() > 0 ? " " : "").append(text(child));
                }
            }
        }
        return sb.toString();
    }

    /**
     * The screen's list ({@code rlv_data}).
     */
    protected static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rlv_data);
    }

    /**
     * Types a keyword in the search box and presses the keyboard's search key.
     */
    protected static void search(Activity activity, String keyword) {
        EditText et_search = activity.findViewById(R.id.et_search);
        et_search.requestFocus();
        // Robolectric's activity is also told the box has focus, so code asking the activity for
        // its focused view finds it.
        shadowOf(activity).setCurrentFocus(et_search);
        et_search.setText(keyword);
        et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Waits for the list's reply and checks that its rows all contain the text; returns their count.
     */
    protected static int waitForRows(Activity activity, String text) {
        waitForReply();
        List<String> rows = rows(list(activity));
        // More than one row means at least one item besides the footer; the footer's 加载完成 text is
        // allowed through.
        assertTrue(rows.toString(), rows.size() > 1 && rows.stream().allMatch(row -> row.contains(text)
                || row.equals("加载完成")));
        // Minus one for the footer item.
        return list(activity).getAdapter().getItemCount() - 1;
    }

    protected static void scrollToEnd(RecyclerView list) {
        // 100000 px is meant to pass any list end, which triggers loading the next page.
        list.scrollBy(0, 100000);
    }

    protected static void refresh(SwipeRefreshLayout layout) throws Exception {
        // The refresh listener is read from a private field of SwipeRefreshLayout and called
        // directly, without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * The popup shown last.
     */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Turns a wheel picker by a number of rows (down the list when positive) and lets it settle.
     */
    protected static void turn(View wheel, int rows) {
        // Runs pending layout so the wheel has its real height.
        shadowOf(Looper.getMainLooper()).idle();
        float y = wheel.getHeight() / 2f;
        // Assumes five rows fill the wheel height; with a height of 500 and rows 2 the drag goes
        // from y 250 up to 50.
        float to = y - rows * wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /**
     * Taps a row of a list, once the list has laid it out.
     */
    protected static void clickRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Throws if the row at that position has not been laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * A view of the popup shown last.
     */
    protected static <T extends View> T inPopup(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return popup().getContentView().findViewById(id);
    }

    /**
     * A field of the screen that shows nowhere, such as an option list a picker fills from.
     */
    protected static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not at fields declared in a
            // superclass.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection errors become assertion failures, so the test fails instead of erroring
            // out.
            throw new AssertionError(e);
        }
    }

    protected static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
