/*
 * Shows the exit layout; its exit handler calls finishAffinity, which finishes this activity and
 * every activity below it in the same task.
 */
package com.galritro.bakejdka;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen that MainActivity leaves for. Its button closes the app.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
    }

    public void exit(View view) {
        finishAffinity();
    }
}
