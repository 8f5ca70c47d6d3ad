/*
 * Base screen that shares one music player across all screens. Resuming runs the player's
 * doInBackground step, and pausing pauses the player only while its state is playing. Because the
 * leaving screen pauses before the next one resumes, a screen change pauses the player and then
 * runs the step again.
 */
package com.garvarel.guessgame.classes;

import androidx.appcompat.app.AppCompatActivity;

import com.garvarel.guessgame.helper.BackgroundMusic;

public class CustomAppCompatActivity extends AppCompatActivity {

    // One player for every screen, so the track carries on from one screen to the next.
    public static BackgroundMusic backgroundMusic = new BackgroundMusic();

    @Override
    protected void onResume() {
        super.onResume();
        // Run directly: it only reads settings and drives the player, which must happen in order.
        backgroundMusic.doInBackground(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A stopped player marked paused would be start()ed again without a prepare.
        if (backgroundMusic.playState == BackgroundMusic.status.playing) {
            backgroundMusic.pause();
        }
    }
}
