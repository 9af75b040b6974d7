/*
 * Checks the offline screen against faked connectivity. openWith writes Wi-Fi and mobile network
 * info into the shadow connectivity manager and only then builds the activity, which reads that
 * state during setup. The tests also check that retry starts the player with the default address
 * and finishes the screen, and that back moves the task behind others instead of finishing.
 */
package com.veldavo.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PageofflineActivityTest {

    private static PageofflineActivity openWith(boolean wifi, boolean mobile) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifi));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, mobile));
        return Robolectric.buildActivity(PageofflineActivity.class).setup().get();
    }

    private static NetworkInfo network(int type, boolean connected) {
        // Both kinds of network are marked available, and the last argument sets whether each is
        // connected, so only connectedness differs between cases.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
    }

    @Test
    public void offlineLayoutShowsOnlyWhenNeitherWifiNorMobileIsConnected() {
        // The layout is VISIBLE only when both networks are disconnected; either one alone being
        // connected leaves it INVISIBLE.
        assertEquals(View.VISIBLE, openWith(false, false).findViewById(R.id.layout).getVisibility());
        assertEquals(View.INVISIBLE, openWith(true, false).findViewById(R.id.layout).getVisibility());
        assertEquals(View.INVISIBLE, openWith(false, true).findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void retryOpensThePlayerAndBackMovesTheTaskToTheBack() {
        PageofflineActivity offline = openWith(false, false);
        offline.findViewById(R.id.btnretry).performClick();
        Intent player = shadowOf(offline).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), player.getComponent().getClassName());
        // Retry uses the default player address, with no deep link.
        assertEquals(SplashActivityTest.PLAYER, player.getStringExtra("targetPlayer"));
        assertTrue(offline.isFinishing());

        offline = openWith(false, false);
        // Back does not finish the offline screen; it moves the whole task to the back.
        offline.onBackPressed();
        assertTrue(shadowOf(offline).isTaskMovedToBack());
    }
}
