/*
 * Follows the app's chain of activities one at a time. Each intent is resolved to its activity
 * class through the package manager, built and set up, and its visible views are printed. The
 * clock is then advanced three seconds so delayed starts such as the splash's can run, and the
 * next started intent, if any, becomes the next step. The loop ends when an activity starts
 * nothing further.
 */
package com.veldavo.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host here, Robolectric, does: from the manifest's launcher intent, or from a
 * VIEW intent with -Dlink=ADDRESS, following each started activity, then prints what the screen shows.
 * Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        String link = System.getProperty("link");
        // A link becomes a VIEW intent limited to the app's own package, so resolution only
        // chooses among its activities.
        Intent intent = link == null
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.veldavo.player")
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage("com.veldavo.player");
        while (intent != null) {
            String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // "(finished)" marks an activity that called finish during setup, such as a splash
            // that was given a player link.
            System.out.println("Activity: " + name + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // A view that is not shown is skipped together with its whole subtree, since isShown is
        // also false under a hidden parent.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("  WebView loading " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        } else if (view.getId() > 0 && view.getResources().getResourcePackageName(view.getId()).equals("com.veldavo.player")) {
            System.out.println("  " + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()));
        }
        // Recursion happens after printing, so a parent always appears before its children; a
        // WebView is also a ViewGroup, so its children are visited as well.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
