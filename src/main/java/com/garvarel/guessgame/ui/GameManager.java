/*
 * Shows the name and icon of one game, picked by an index in the starting intent, and records in
 * the shared settings whether a game screen is open. onCreate marks the app as not idle, and
 * onDestroy marks it idle again only when the screen is really finishing.
 */
package com.garvarel.guessgame.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvarel.guessgame.R;
import com.garvarel.guessgame.classes.CustomAppCompatActivity;

import app.core.util.AppState;

/**
 * The screen of the game chosen in GameSelector: its name and icon above a banner.
 */
public class GameManager extends CustomAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_game_manager);
        // A missing extra falls back to index 0, the first game.
        int index = this.getIntent().getIntExtra(AppState.EXTRA_GAME_INDEX, 0);
        ((TextView) this.findViewById(R.id.gameName)).setText(AppState.games.getName(index));
        ((ImageView) this.findViewById(R.id.gameIcon)).setImageBitmap(AppState.images.getBitmap(index));
        // While not idle, a restarted GameSelector reopens this game instead of the grid.
        AppState.settings.setIdle(false);
    }

    @Override
    public void onDestroy() {
        // Only a real finish ends the game; a rotation recreates this screen and keeps it running.
        if (this.isFinishing()) {
            AppState.settings.setIdle(true);
        }
        super.onDestroy();
    }
}
