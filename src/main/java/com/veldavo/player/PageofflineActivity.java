/*
 * Offline screen started after a page fails to load. It shows its layout only when no Wi-Fi or
 * mobile connection is found, and its retry button reopens the player at the default address.
 */
package com.veldavo.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class PageofflineActivity extends AppCompatActivity {
    RelativeLayout layout;
    Button btnretry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pageoffline);
        layout=findViewById(R.id.layout);
        btnretry=findViewById(R.id.btnretry);

        btnretry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(PageofflineActivity.this,MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("targetPlayer", "https://moviestream.example/webplayer");
                startActivity(i);
                // Finishing removes this screen once the new player has been started.
                finish();

            }
        });
        // Connectivity is checked only once, at creation, and the visibility is not updated if the
        // connection changes later.
        if(ConnectionManager.checkconnection(getBaseContext())){
            layout.setVisibility(View.INVISIBLE);
        }
        else{
            layout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {

     // Back sends the whole task to the background instead of closing this screen.
     moveTaskToBack(true);
    }
}
