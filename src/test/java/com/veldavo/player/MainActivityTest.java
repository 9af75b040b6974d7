/*
 * Drives the player activity under Robolectric and checks, through the WebView's shadow, what its
 * window, WebView settings, clients and buttons do. openPlayer runs before each test. It launches
 * the splash with a VIEW intent for the web player address and builds the player from the intent
 * the splash starts at once, so every test begins with PLAYER as the last loaded URL. Page
 * navigation is faked by pushing entries into the shadow's history, and page events are simulated
 * by calling the activity's registered clients directly.
 */
package com.veldavo.player;

import static com.veldavo.player.SplashActivityTest.PLAYER;
import static com.veldavo.player.SplashActivityTest.snackbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.FadingCircle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A page under the player address; the tests use it as the kind of URL the player treats as a
     * movie, which turns the screen landscape and immersive.
     */
    static final String MOVIE = PLAYER + "/movie?guid=7";
    /**
     * The three system UI flags the player sets on movie pages; immersiveFlags masks with them, so
     * 0 means none is set and IMMERSIVE means all three are.
     */
    static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Rebuilt before each test by openPlayer; shadow is Robolectric's record of web's loads,
     * reloads and history.
     */
    private MainActivity player;
    private WebView web;
    private ShadowWebView shadow;

    /** Opens the player with the intent that the splash sends for a link to the web player. */
    @Before
    public void openPlayer() {
        // Because the intent is a link to the web player, the splash starts the player without its
        // three-second wait, and getNextStartedActivity returns that intent with its targetPlayer
        // extra.
        Intent intent = shadowOf(SplashActivityTest.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAYER))))
                .getNextStartedActivity();
        // setup takes the activity through create, start and resume, so the WebView has already
        // loaded its target before any test body runs.
        player = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        web = player.findViewById(R.id.web_view);
        shadow = shadowOf(web);
    }

    private int immersiveFlags() {
        return player.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE;
    }

    @Test
    public void playerLoadsTheTargetWithItsSettings() {
        assertTrue(player.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        ProgressBar spinner = player.findViewById(R.id.progress1);
        assertTrue(spinner.getIndeterminateDrawable() instanceof FadingCircle);
        // After setup the spinner is GONE, not just invisible, since no page start has been
        // reported yet.
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(PLAYER, shadow.getLastLoadedUrl());
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.getMediaPlaybackRequiresUserGesture());
        // The user agent must match this exact string.
        assertEquals("Mozilla/5.0 (Linux) (KHTML, like Gecko) Chrome/99 MovieStream", settings.getUserAgentString());
    }

    @Test
    public void navigationButtonsActOnlyWhenTheHistoryAllows() {
        // With no history entry behind MOVIE, btn_back leaves the last load unchanged and shows no
        // snackbar.
        web.loadUrl(MOVIE);
        player.findViewById(R.id.btn_back).performClick();
        assertEquals(MOVIE, shadow.getLastLoadedUrl());
        assertNull(snackbarText(player));

        // Shadow history entries make back and forward possible without real page loads; the
        // current entry ends as MOVIE with PLAYER behind it.
        shadow.pushEntryToHistory(PLAYER);
        shadow.pushEntryToHistory(MOVIE);
        player.findViewById(R.id.back_arrow).performClick();
        assertEquals(PLAYER, web.getUrl());
        player.findViewById(R.id.forward_arrow).performClick();
        assertEquals(MOVIE, web.getUrl());
        player.findViewById(R.id.back_arrow).performClick();
        // btn_forward moves forward through history as forward_arrow does, and it also shows a
        // toast.
        player.findViewById(R.id.btn_forward).performClick();
        assertEquals(MOVIE, web.getUrl());
        assertEquals("Go To Forward", ShadowToast.getTextOfLatestToast());

        // Now that there is a page behind MOVIE, btn_back leads to the player address and shows
        // the library snackbar.
        player.findViewById(R.id.btn_back).performClick();
        assertEquals(PLAYER, shadow.getLastLoadedUrl());
        assertEquals("Returning to Your Movie Library.", snackbarText(player));
        player.findViewById(R.id.refresh).performClick();
        // One click gives exactly one reload call on the WebView.
        assertEquals(1, shadow.getReloadInvocations());
        web.loadUrl(MOVIE);
        // From another page, home loads the bare player address.
        player.findViewById(R.id.home).performClick();
        assertEquals(PLAYER, shadow.getLastLoadedUrl());
    }

    @Test
    public void playerLinksStayInsideOthersOpenOutsideMoviesGoLandscapeAndImmersive() {
        // Calling the registered client directly has the same effect as the page following a link.
        WebViewClient client = shadow.getWebViewClient();
        // A player link returns true and is loaded into the same WebView by the activity. Because
        // it is a movie page, the activity also requests sensor landscape, sets all immersive
        // flags and shows the back-button hint.
        assertTrue(client.shouldOverrideUrlLoading(web, MOVIE));
        assertEquals(MOVIE, shadow.getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(IMMERSIVE, immersiveFlags());
        assertEquals("Press the back button to return to the library.", snackbarText(player));

        // Any other page under the player address switches back to portrait and clears all
        // immersive flags.
        client.shouldOverrideUrlLoading(web, PLAYER + "/library");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(0, immersiveFlags());

        // An address outside the player is never loaded in the WebView, so the last load stays the
        // library. It is handed to an ACTION_VIEW intent instead.
        client.shouldOverrideUrlLoading(web, "https://help.example/faq");
        assertEquals(PLAYER + "/library", shadow.getLastLoadedUrl());
        Intent outside = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://help.example/faq", outside.getDataString());

        // With checkActivities(true), starting an intent that no activity resolves throws. Here
        // the magnet link has no handler, and the client must still return true without that
        // exception escaping it.
        shadowOf(player.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "magnet:?xt=urn:btih:42"));
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletsRotateFreelyOnMoviesAndLibrary() {
        WebViewClient client = shadow.getWebViewClient();
        client.shouldOverrideUrlLoading(web, MOVIE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, player.getRequestedOrientation());
        // Clearing the orientation first shows that the library page sets full sensor itself,
        // rather than keeping the value left by the movie page.
        player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        client.shouldOverrideUrlLoading(web, PLAYER);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, player.getRequestedOrientation());
    }

    @Test
    public void pageStartShowsTheSpinnerPageFinishShowsThePage() {
        View spinner = player.findViewById(R.id.progress1);
        // onPageStarted shows the spinner and makes the page INVISIBLE, which keeps its layout;
        // onPageFinished sets the spinner to GONE and shows the page again.
        shadow.getWebViewClient().onPageStarted(web, PLAYER, null);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());
        shadow.getWebViewClient().onPageFinished(web, PLAYER);
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void loadErrorHidesThePageAndOpensTheOfflineScreen() {
        // After a host lookup error the WebView becomes GONE and the offline screen is started.
        shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", PLAYER);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(PageofflineActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesMoviesAndLoginForTheLibraryElseClosesTheModal() {
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, MOVIE);
        // Back from a movie page loads the player address and clears the immersive flags.
        player.onBackPressed();
        assertEquals(PLAYER, shadow.getLastLoadedUrl());
        assertEquals(0, immersiveFlags());

        web.loadUrl(PLAYER + "/login");
        // The login page also returns to the library on back.
        player.onBackPressed();
        assertEquals(PLAYER, shadow.getLastLoadedUrl());
        // On the library page itself, back does not leave. It runs window.closeModal() in the page
        // through a javascript: URL.
        player.onBackPressed();
        assertEquals("javascript:window.closeModal()", shadow.getLastLoadedUrl());
    }

    /** A page's permission request that records what the player answered. */
    private static class Request extends PermissionRequest {
        /**
         * answer stays null until the chrome client calls grant or deny, so the test can tell
         * which of the two ran.
         */
        final String[] resources;
        String answer;

        Request(String resource) {
            resources = new String[] {resource};
        }

        @Override public Uri getOrigin() { return Uri.parse(PLAYER); }
        @Override public String[] getResources() { return resources; }
        @Override public void grant(String[] granted) { answer = "granted"; }
        @Override public void deny() { answer = "denied"; }
    }

    @Test
    public void chromeClientGrantsProtectedMediaAndShowsFullscreenVideo() {
        WebChromeClient chrome = shadow.getWebChromeClient();
        // Protected media is granted and video capture is denied; each request carries one
        // resource.
        Request drm = new Request(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID);
        Request camera = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(drm);
        chrome.onPermissionRequest(camera);
        assertEquals("granted", drm.answer);
        assertEquals("denied", camera.answer);
        // The chrome client supplies its own default video poster bitmap, whose width must be 10.
        assertEquals(10, chrome.getDefaultVideoPoster().getWidth());

        ViewGroup decor = (ViewGroup) player.getWindow().getDecorView();
        // Recorded so the test can check that hiding the video restores exactly the earlier flags.
        int before = decor.getSystemUiVisibility();
        View video = new View(player);
        // An array is used because the lambda can only capture effectively final locals; the
        // callback flips it when the player ends the custom view.
        boolean[] hidden = {false};
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        // onShowCustomView attaches the video view directly to the decor view and sets the
        // asserted flags. onHideCustomView detaches the view, restores the earlier flags and calls
        // the callback.
        assertSame(decor, video.getParent());
        assertEquals(3846, decor.getSystemUiVisibility());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(before, decor.getSystemUiVisibility());
        assertTrue(hidden[0]);
    }

    @Test
    public void popUpOpensInADialogThatCloseDestroys() {
        // onCreateWindow puts the pop-up WebView into this transport and sends the message, which
        // is how the test gets hold of the pop-up.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // Cookies are switched off first, so the later assertion shows that opening the pop-up
        // switches them on.
        CookieManager.getInstance().setAcceptCookie(false);
        assertTrue(shadow.getWebChromeClient().onCreateWindow(web, false, true, message));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView popUp = transport.getWebView();
        assertTrue(CookieManager.getInstance().acceptCookie());

        // The positive button closes the pop-up; idling the main looper runs any work the click
        // posted, before the checks for a destroyed WebView and a dismissed dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(popUp).wasDestroyCalled());
        assertFalse(dialog.isShowing());
    }
}
