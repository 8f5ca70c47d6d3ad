/*
 * Shows the splash layout for three seconds with the back key disabled, then finishes itself.
 */
package com.garvarel.guessgame.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garvarel.guessgame.R;
import com.garvarel.guessgame.classes.CustomAppCompatActivity;

public class SwitchActivity extends CustomAppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TextView view = findViewById(R.id.textViewInformation);
        // The delayed finish is posted on a view from the layout, so it runs on the main thread
        // 3000 ms later.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },3000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so only the timer closes this screen.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
