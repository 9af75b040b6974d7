/*
 * Hosts the web player in one WebView whose start address comes from the "targetPlayer" intent
 * extra, with toolbar buttons for back, forward, stop, reload and home. renderWebPage installs a
 * client that routes every requested link: addresses containing "/webplayer" stay in the view and
 * the others go to an outside app. Addresses containing "guid" switch to movie mode, with
 * landscape and hidden system bars, and every other address restores library mode. The isImmersive
 * flag records which mode is on, so the link handler and onBackPressed toggle the bars only once
 * per switch. A load error hands over to PageofflineActivity, and pop-up windows open in dialogs.
 */
package com.veldavo.player;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.material.snackbar.Snackbar;

public class MainActivity extends AppCompatActivity {

    ImageButton refresh;
    ImageButton homeButton;
    ImageButton back;
    ImageButton forward;
    ImageButton stop;
    private ProgressBar mProgressBar;
    private  Button mButtonBack ;
    private  Button mButtonForward ;
    private Context mContext;
    private  WebView mWebView;
    /**
     * This is the default start and home address. onCreate overwrites it with the intent extra,
     * which is null if the starting intent carried no "targetPlayer" extra.
     */
    private String mUrl = "https://moviestream.example/webplayer";
    /**
     * True while the system bars are hidden for a movie page. toggleImmersiveMode flips bits
     * instead of setting them, so every call to it must be paired with flipping this flag.
     */
    private Boolean isImmersive = false;

    //Immersive (fullscreen)mode functions
    public boolean isFullScreen() {
        // True only when the window flag FLAG_FULLSCREEN is set. toggleImmersiveMode changes the
        // decor view's system UI flags, not this window flag, so it does not change this result.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
    public void toggleImmersiveMode() {
        // XOR flips hide-navigation, fullscreen and sticky immersive together, so two calls bring
        // back the starting flags. Callers track isImmersive to know which way the last call went.
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        flags ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        flags ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        flags ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }
    @Override
    public void onResume() {
        super.onResume();


    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The no-title request has to come before any content is set. FLAG_SECURE keeps the window
        // out of screenshots and off non-secure displays.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // This address is used for the first load and for the home button, so it is read before
        // renderWebPage runs.
        mUrl = getIntent().getStringExtra("targetPlayer");
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_main);

        refresh=findViewById(R.id.refresh);
       homeButton=findViewById(R.id.home);
        back=findViewById(R.id.back_arrow);
        forward=findViewById(R.id.forward_arrow);
        stop=findViewById(R.id.stop);

        mProgressBar = findViewById(R.id.progress1);
        // The SpinKit fading circle is the spinner drawing shown while a page loads.
        FadingCircle circle = new FadingCircle();
        mProgressBar.setIndeterminateDrawable(circle);



        // These listeners read mWebView, which is assigned further down. They only run on a click,
        // after onCreate has finished, so the field is set by then.
        back.setOnClickListener(view -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        });
        forward.setOnClickListener(view -> {

            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        });
        stop.setOnClickListener(view -> mWebView.stopLoading());
        refresh.setOnClickListener(view -> mWebView.reload());
        // Home loads the start address again instead of stepping through the history.
        homeButton.setOnClickListener(view -> mWebView.loadUrl(mUrl));

        mContext = getApplicationContext();
        RelativeLayout rlMain = findViewById(R.id.rl);
        mWebView = findViewById(R.id.web_view);
        mButtonBack = findViewById(R.id.btn_back);
        mButtonForward = findViewById(R.id.btn_forward);
        // This call must follow the assignment of mWebView, because renderWebPage configures and
        // loads that view.
        renderWebPage(mUrl);
        // This button loads the start address, not the previous page, and does so only when there
        // is history to go back through.
        mButtonBack.setOnClickListener(view -> {
            if (mWebView.canGoBack()) {

                mWebView.loadUrl(mUrl);
                Snackbar.make(findViewById(android.R.id.content), "Returning to Your Movie Library.", Snackbar.LENGTH_LONG).show();

            }
        });

        mButtonForward.setOnClickListener(view -> {
            if (mWebView.canGoForward()) {

                mWebView.goForward();
                Toast.makeText(mContext, "Go To Forward", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Sets up mWebView's clients and settings and then loads the given address. onCreate calls it
     * once, after the views are found.
     */
    protected void renderWebPage(String urlToRender) {


        mWebView.setWebViewClient(new WebViewClient() {

            // Always returns true, so the WebView never loads a requested address by itself.
            // Addresses containing "/webplayer" are loaded here explicitly, and any other address
            // is offered to an installed app through ACTION_VIEW. For example, a link containing
            // both "/webplayer" and "guid" loads in place and then switches to landscape immersive
            // mode.
            @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
                if(url.contains("/webplayer")) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app opens this address: stay on the page
                    }
                }
                // Library pages: portrait on phones, free rotation on tablets
                if(!url.contains("guid")){Log.i("Location", "Currently in library.");
                    // The screen size class picks the orientation. Small and normal screens lock
                    // to portrait, and large and extra-large screens rotate freely. This switch
                    // has no default, so any other size keeps its current orientation.
                    switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
                        case Configuration.SCREENLAYOUT_SIZE_SMALL:
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            break;
                        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            break;
                        case Configuration.SCREENLAYOUT_SIZE_LARGE:
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                            break;
                        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                            break;
                    };
                   // Immersive mode is left only if a movie page turned it on, which keeps the
                   // toggle paired with the flag.
                   if(isImmersive){toggleImmersiveMode();
                        isImmersive = false;}
                }
                // Movie pages: landscape on phones, free rotation on tablets
                if(url.contains("guid")){Log.i("Location", "Currently in movie.");
                    // The size classes match the switch above, but phones get sensor landscape,
                    // and any unlisted size also falls to landscape.
                    switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
                        case Configuration.SCREENLAYOUT_SIZE_SMALL:
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            break;
                        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            break;
                        case Configuration.SCREENLAYOUT_SIZE_LARGE:
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                            break;
                        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                            break;
                                default: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    };
// Immersive mode is entered once, on arriving at a movie page. Moving from one movie page to
// another leaves it on without toggling it again.
if(!isImmersive){    toggleImmersiveMode();
    Snackbar.make(findViewById(android.R.id.content), "Press the back button to return to the library.", Snackbar.LENGTH_LONG).show();

isImmersive = true;}


                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                // Hides the page and shows the spinner until onPageFinished or a progress callback
                // makes the view visible again.
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.INVISIBLE);



            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mWebView = findViewById(R.id.web_view);
                mWebView.setVisibility(View.VISIBLE);

                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);

            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the view is hidden and PageofflineActivity starts. Its retry
                // button relaunches the player at the default address.
                mWebView.setVisibility(View.GONE);
                Intent i = new Intent(MainActivity.this, PageofflineActivity.class);
                startActivity(i);
            }

        });

       // This is the starting state before the first load; onPageStarted shows the spinner again.
       mProgressBar.setVisibility(View.GONE);

        mWebView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int progress) {
                mWebView = findViewById(R.id.web_view);
                mWebView.setVisibility(View.VISIBLE);
            }
        });
        // Every request from this view carries this user agent, and the pop-up views in
        // onCreateWindow set the same string.
        mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux) (KHTML, like Gecko) Chrome/99 MovieStream");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.setWebChromeClient( new ChromeClient());
        // Lets the player start media without the user tapping first.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // With multiple windows on, a page's request to open a new window goes to
        // ChromeClient.onCreateWindow.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.loadUrl(urlToRender);
    }

    /**
     * Serves the main view and every pop-up view. It grants protected-media requests, lays
     * fullscreen video over the window's decor view and opens new windows in dialogs.
     */
    private class ChromeClient extends WebChromeClient {
        /**
         * Holds the fullscreen video view now added to the decor view, or null when none is shown.
         * Whether it is null decides if onShowCustomView shows a view or hides one.
         */
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        /**
         * Holds the system UI flags saved just before fullscreen video; onHideCustomView puts them
         * back.
         */
        private int mOriginalSystemUiVisibility;

        ChromeClient() {
        }
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // As soon as any requested resource is RESOURCE_PROTECTED_MEDIA_ID, every requested
            // resource is granted, not only that one. Otherwise the request goes to the default
            // handling, which denies it.
            String[] resources = request.getResources();
            for (int i = 0; i < resources.length; i++) {
                if (PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID.equals(resources[i])) {
                    request.grant(resources);
                    return;
                }
            }
            super.onPermissionRequest(request);
        }
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A blank 10 by 10 bitmap is used as the video poster in place of the default one.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
        @Override
        public void onHideCustomView() {
            ((FrameLayout) MainActivity.this.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            MainActivity.this.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            // The callback is stored by onShowCustomView and cleared here, so this method expects
            // a show to have happened first.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second show request while a view is already up closes the current view instead of
            // replacing it.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            // The current bar flags are saved before anything changes, so onHideCustomView can
            // restore them exactly.
            this.mOriginalSystemUiVisibility = MainActivity.this.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = MainActivity.this.getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) MainActivity.this.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Hides the status and navigation bars and lets the video lay out under them. This
            // uses plain IMMERSIVE, not the sticky flag that toggleImmersiveMode uses.
            MainActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        // Pop-up windows are shown in a new WebView inside a dialog
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            // Each pop-up gets its own view with the same user agent and JavaScript as the main
            // view. It adds automatic window opening, saved form data and passwords, and its own
            // ChromeClient, so a pop-up can open further pop-ups.
            WebView newWebView = new WebView(MainActivity.this);

            newWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux) (KHTML, like Gecko) Chrome/99 MovieStream");
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.getSettings().setAppCacheEnabled(true);
            newWebView.getSettings().setSupportZoom(false);
            newWebView.getSettings().setBuiltInZoomControls(true);
            newWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            newWebView.getSettings().setSupportMultipleWindows(true);
            newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            newWebView.getSettings().setSavePassword(true);
            newWebView.getSettings().setSaveFormData(true);
            newWebView.setWebChromeClient(new ChromeClient());
            AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
            dialog.setTitle("");
            dialog.setView(newWebView);
            // Both ways of closing destroy the pop-up view: the Close button does it directly, and
            // cancelling with back or an outside tap does it through the cancel listener.
            dialog.setButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    newWebView.destroy();
                    dialog.dismiss();
                }
            });
            dialog.setOnCancelListener(canceled -> newWebView.destroy());
            dialog.show();
            // After show, the flags that stop the dialog from taking focus are cleared, so text
            // fields in the page can bring up the keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            final CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Third-party cookies are turned on only for the pop-up view. The accept-cookie
            // switch, by contrast, applies to the whole app.
            cookieManager.setAcceptThirdPartyCookies(newWebView, true);

            // The new view goes back through the message WebView supplied, so the opened window's
            // content loads into it. Returning true tells WebView that a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();


            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // getUrl can return null before anything has loaded. The empty string then matches neither
        // check and falls to the last branch.
        String currentUrl = mWebView.getUrl();
        if (currentUrl == null) currentUrl = "";

        Intent intent = getIntent();
        // On a movie or login page, back reloads the start address from the intent, and leaving a
        // movie also ends immersive mode. No branch calls the superclass, so back never closes
        // this activity.
        if(currentUrl.contains("guid")){   mWebView.loadUrl(intent.getStringExtra("targetPlayer"));
        if(isImmersive){ toggleImmersiveMode();
        isImmersive = false; }
        }
        else if (currentUrl.contains("login")){
            mWebView.loadUrl(intent.getStringExtra("targetPlayer"));
        }
        else{
// Lets the page close its open modal
mWebView.loadUrl("javascript:window.closeModal()");
        }}
}
