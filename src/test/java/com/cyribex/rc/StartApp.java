/*
 * Runs as a JUnit test that builds the chosen activity with an intent made from system properties.
 * When a token property is given it signs in first, with utype defaulting to 2. It then polls the
 * text of the whole window until that text stops changing, and prints it once.
 */
package com.cyribex.rc;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app on this machine: runs one screen in Robolectric against the backend stand-in
 * and prints the text it shows once its replies are in. Each {@code -Dextra.NAME=VALUE} becomes an
 * intent extra: an int where VALUE is a whole number, else a String.
 *
 * <pre>mvn -q test -Dtest=StartApp [-Dscreen=view.qzactivity.JobFairActivity] [-Dtoken=13800000001 -Dutype=2] [-Dextra.type=1]</pre>
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        if (System.getProperty("token") != null) {
            // The token value doubles as the phone number of the account, as in login().
            login(System.getProperty("token"), Integer.parseInt(System.getProperty("utype", "2")));
        }
        // The screen property is a class name relative to com.cyribex.rc, so view.MainActivity is
        // the default.
        Class<? extends Activity> screen = Class.forName("com.cyribex.rc." + System.getProperty("screen",
                "view.MainActivity")).asSubclass(Activity.class);
        Intent intent = new Intent(app, screen);
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("extra.")) {
                String value = System.getProperty(name);
                try {
                    // "1" becomes the int 1; "abc" fails to parse and is added as a String.
                    intent.putExtra(name.substring("extra.".length()), Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    intent.putExtra(name.substring("extra.".length()), value);
                }
            }
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Single-element arrays let the lambda update values across polls.
        String[] shown = {""};
        int[] same = {0};
        waitFor(() -> {
            String now = text(activity.getWindow().getDecorView());
            // The count resets whenever the text changes, so more than 50 polls in a row, about a
            // second at 10 ms idle plus 10 ms sleep each, must be unchanged; a screen that keeps
            // changing hits the 15 s timeout.
            same[0] = now.equals(shown[0]) ? same[0] + 1 : 0;
            shown[0] = now;
            return same[0] > 50;
        });
        System.out.println(shown[0]);
    }
}
