/*
 * Runs as a background task that brings one looping MediaPlayer in line with the music settings in
 * AppConfig: each run stops playback when music is off, reapplies the volume when it changed, and
 * starts, switches or resumes the configured track. The fields playState, currentTrack and
 * lastVolume carry state from one run to the next, and doInBackground checks them against the
 * config to decide what to do. playTrack releases the old player, builds a new one, then calls
 * updateVolume and play.
 */
package com.garvarel.guessgame.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.garvarel.guessgame.R;

import app.game.common.AppConfig;

public class BackgroundMusic extends AsyncTask<Context, Void, Void> {

    public MediaPlayer player;
    public String currentTrack = "";
    public int lastVolume = 0;
    public enum status {stopped, paused, playing};

    public status playState = status.stopped;

    /**
     * A stopped player always gets the configured track, a different track is restarted, and the
     * same track resumes if paused; the same track already playing is left alone.
     */
    @Override
    public Void doInBackground(Context... context) {

        if (!AppConfig.instance.isMusicEnabled()) {
            stop();
            return null;
        }
        String name = AppConfig.instance.getMusicTrack();
        int volumeValue = AppConfig.instance.getMusicVolume();
        if (volumeValue != lastVolume) {
            updateVolume();
            lastVolume = volumeValue;
        }
        if (playState==status.stopped) playTrack(context[0], name);
        else if (name.equals(currentTrack)==false) {
            stop();
            playTrack(context[0], name);
        } else if (playState==status.paused) {
            play();
        }

        return null;
    }

    public final void play() {
        if (player!=null) player.start();
        playState = status.playing;
    }

    public void pause() {
        if (player!=null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
        playState = status.paused;
    }

    public final void stop() {
        if (player!=null) {
            if (player.isPlaying()) {
                player.stop();
            }
        }
        playState = status.stopped;
    }

    public void updateVolume() {
        if (player!=null) {
            int vol = AppConfig.instance.getMusicVolume();
            float val = 1;
            // Maps 0..100 onto a log curve: vol 0 gives 1 - 1 = 0, vol 50 gives 1 - ln50/ln100 ≈
            // 0.15, and 99 and 100 both give 1; 100 is special-cased because ln(0) is undefined.
            val -= (vol==100) ? 0 : (float)(Math.log(100-vol) / Math.log(100));
            player.setVolume(val, val);
        }
    }


    public void playTrack(Context context, String track) {
        // Track "0" means no music, so it stops and returns before currentTrack or the player are
        // touched.
        if (track.equals("0")) {
            stop();
            return;
        }
        currentTrack = track;
        int resId = 0;
        switch (track) {
            case "1": resId = R.raw.bg_race; break;
            case "2": resId = R.raw.bg_tracker; break;
            case "3": resId = R.raw.bg_monkey; break;
            case "4": resId = R.raw.bg_sultan; break;
        }

        // release the previous player
        if (player!=null) {
            player.release();
            player = null;
        }

        player = MediaPlayer.create(context, resId);
        player.setLooping(true);
        updateVolume();
        play();
    }


}
