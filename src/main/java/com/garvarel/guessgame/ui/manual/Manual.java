/*
 * Displays the manual layout and nothing more; all its content comes from the activity_manual
 * resource.
 */
package com.garvarel.guessgame.ui.manual;

import android.os.Bundle;

import com.garvarel.guessgame.R;
import com.garvarel.guessgame.classes.CustomAppCompatActivity;

public class Manual extends CustomAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_manual);
    }
}
