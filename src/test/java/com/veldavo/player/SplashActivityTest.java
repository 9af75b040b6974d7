/*
 * Tests the splash screen, which waits three seconds and then starts the player with its target
 * address in the targetPlayer extra. It also holds helpers the other tests share. launch builds a
 * splash from an intent, afterSplash advances the paused main looper past the wait and returns
 * what was started, and snackbarText reads the current snackbar. PLAYER is the default address the
 * tests expect.
 */
package com.veldavo.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static final String PLAYER = "https://moviestream.example/webplayer";

    static SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    static Intent afterSplash(Activity splash) {
        // Robolectric's main looper is paused, so delayed work runs only when the clock is
        // advanced; the result is null if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The material library's snackbar text view; null means no snackbar is showing. The looper
        // is idled first so that a snackbar shown by posted work is present.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void launchShowsSplashThenOpensPlayerAfterThreeSeconds() {
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        int flags = splash.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
        assertTrue(splash.findViewById(R.id.spin_kit).isShown());

        // At 2900 ms nothing has started yet, so the delay is longer than 2.9 seconds; afterSplash
        // then advances another three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent player = afterSplash(splash);
        assertEquals(MainActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(PLAYER, player.getStringExtra("targetPlayer"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sixTapsOnTheSpinnerSwitchToTheDevServerFiveDoNot() {
        // Runs the same check on a fresh splash with 5 taps and then with 6. Only the sixth tap
        // switches to the development server, shows the snackbar and changes the target.
        for (int taps = 5; taps <= 6; taps++) {
            SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
            View spinner = splash.findViewById(R.id.spin_kit);
            for (int i = 0; i < taps; i++) {
                spinner.performClick();
            }
            assertEquals(taps == 6 ? "Switched to development server" : null, snackbarText(splash));
            assertEquals(taps == 6 ? "https://dev.moviestream.example/webplayer" : PLAYER,
                    afterSplash(splash).getStringExtra("targetPlayer"));
        }
    }

    @Test
    public void webLinkOpensPlayerAtOnceOtherDataWaitsForTheSplash() {
        String link = "https://moviestream.example/webplayer/movie?guid=42";
        // A link under the player address starts the player at once, with that link as the target,
        // and finishes the splash. Nothing else is started after the wait.
        SplashActivity splash = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Intent player = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(link, player.getStringExtra("targetPlayer"));
        assertTrue(splash.isFinishing());
        assertNull(afterSplash(splash));

        // Data that is not a player link starts nothing at once; after the wait the player opens
        // at the default address.
        splash = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:help@moviestream.example")));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(PLAYER, afterSplash(splash).getStringExtra("targetPlayer"));
    }
}
