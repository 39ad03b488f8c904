/*
 * Shows the splash layout for two seconds, then opens the language picker when no language has
 * been saved, or the main screen otherwise. The splash finishes itself, so back from the next
 * screen does not return to it.
 */
package com.cyrovio.al_quranoffline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrovio.al_quranoffline.Activity.LanguageActivity;
import com.cyrovio.al_quranoffline.Activity.MainActivity;
import com.cyrovio.al_quranoffline.Utility.Util;

public class SplashActivity extends AppCompatActivity {
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A Handler made with no arguments uses the current thread's looper, here the main thread,
        // so run executes on the UI thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // No language saved yet: ask for one first
                if (new Util(SplashActivity.this).readPref().equals("Empty")) {
                    intent = new Intent(SplashActivity.this, LanguageActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                }
                startActivity(intent);
                // Finishing removes the splash from the back stack once the next screen has been
                // started.
                SplashActivity.this.finish();
            }
        }, 2000L);
    }
}
