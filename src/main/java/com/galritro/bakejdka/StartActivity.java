/*
 * Shows the start layout, and its button moves on to PlayActivity either directly or through the
 * promo screen. The start screen finishes itself only on the direct path.
 */
package com.galritro.bakejdka;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First screen after the splash. Its button leads to PlayActivity, through QuregaActivity when
 * the image switch is "1".
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    public void start(View view) {
        if (MyPreference.getImgChangeSwitch().equals("1")) {
            // As in PlayActivity, this branch does not finish; QuregaActivity's close opens
            // PlayActivity.
            MyPreference.lastScreen = "startacti";
            startActivity(new Intent(StartActivity.this, QuregaActivity.class));
        } else {
            startActivity(new Intent(StartActivity.this, PlayActivity.class));
            // Finishing on the direct path takes the start screen off the back stack, so pressing
            // back in PlayActivity does not return here.
            finish();
        }
    }
}
