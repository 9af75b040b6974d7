/*
 * Start screen that forwards to the player. A launch through an http or https link opens
 * MainActivity at that link right away; otherwise a 3-second timer opens it at the default
 * address. Tapping the spinner six times before the timer fires switches that default to a
 * development server. The orientation is chosen from the screen size class, and the window is kept
 * awake and secure.
 */
package com.veldavo.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.material.snackbar.Snackbar;

public class SplashActivity extends AppCompatActivity {
   private String targetUrl = "https://moviestream.example/webplayer";
   private Integer devModeCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Uri data = getIntent().getData();
        final boolean isWebLink = isWebUri(data);
        // Opened through a link: go straight to the player with that address
        if (isWebLink)

        {
            // This runs before super.onCreate. finish does not stop the rest of onCreate, so the
            // layout still loads, and the timer's isWebLink check keeps a second player from
            // opening.
            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("targetPlayer", String.valueOf(data));
            startActivity(i);
            finish();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Small and normal screens get portrait, and large screens get landscape. Extra-large
        // screens keep the default, and any other size gets portrait.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
        ;

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The delayed task checks isFinishing, so a splash that has already closed does not start
        // the player again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isWebLink && !isFinishing()) {

                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // targetUrl is read when the timer fires, so a switch to the development server
                // made within the 3 seconds still applies.
                i.putExtra("targetPlayer", targetUrl);
                startActivity(i);
                finish();
            }

            }
        }, 3000);
        //Splash Logo Animation
        ProgressBar progressBar = findViewById(R.id.spin_kit);
        DoubleBounce doubleBounce = new DoubleBounce();
        progressBar.setIndeterminateDrawable(doubleBounce);
        //Developer mode logic
        progressBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                devModeCount++;
                // Only the sixth tap makes the switch; later taps change nothing.
                if (devModeCount == 6) {
                    Snackbar.make(findViewById(android.R.id.content), "Switched to development server", Snackbar.LENGTH_LONG).show();
                    targetUrl = "https://dev.moviestream.example/webplayer";
                }

            }
        });
    }

    /**
     * Only http and https schemes count, in any letter case. Missing intent data or a missing
     * scheme gives false.
     */
    private static boolean isWebUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
