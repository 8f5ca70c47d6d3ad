/*
 * Checks that BackgroundMusic follows the music preferences across an About screen's pause and
 * resume. Each change is written to the default SharedPreferences and then applied by pausing and
 * resuming that screen. assertState compares the recorded play state, the player's real playing
 * flag and its source resource.
 */
package com.garvarel.guessgame.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.garvarel.guessgame.R;
import com.garvarel.guessgame.classes.CustomAppCompatActivity;
import com.garvarel.guessgame.helper.BackgroundMusic.status;
import com.garvarel.guessgame.ui.about.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {
    private final BackgroundMusic music = new BackgroundMusic();
    private ActivityController<AboutActivity> screen;

    @Before
    public void setUp() {
        // Placing the fresh instance in the static field lets the test inspect the same object the
        // screen uses.
        CustomAppCompatActivity.backgroundMusic = this.music;
        // Every media source is reported as 60000 ms long with no preparation delay, so the shadow
        // player can prepare any raw track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        this.screen = Robolectric.buildActivity(AboutActivity.class).setup();
    }

    // Settings take effect when the screen comes back.
    private void set(String key, Object value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean) edit.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) edit.putInt(key, (Integer) value);
        else edit.putString(key, (String) value);
        // commit writes synchronously, so the value is stored before the pause and resume that
        // apply it.
        edit.commit();
        this.screen.pause().resume();
    }

    private void assertState(status state, int track) {
        assertEquals(state, this.music.playState);
        assertEquals(state == status.playing, this.music.player.isPlaying());
        assertEquals(track, shadowOf(this.music.player).getSourceResId());
    }

    @Test
    public void followsSettingsAcrossPauseAndResume() {
        assertEquals(status.stopped, this.music.playState);
        set("music_enabled", true);
        MediaPlayer first = this.music.player;
        assertState(status.playing, R.raw.bg_race);
        this.screen.pause();
        assertState(status.paused, R.raw.bg_race);
        this.screen.resume();
        // Resuming keeps the same MediaPlayer instead of creating another.
        assertSame(first, this.music.player);
        assertState(status.playing, R.raw.bg_race);
        set("music_track", "2");
        assertState(status.playing, R.raw.bg_tracker);
        // Changing the track swaps in a new player and releases the old one, whose shadow ends in
        // END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        set("music_track", "0");
        // Track 0 stops playback while the last source stays loaded.
        assertState(status.stopped, R.raw.bg_tracker);
        set("music_track", "3");
        assertState(status.playing, R.raw.bg_monkey);
        set("music_enabled", false);
        assertState(status.stopped, R.raw.bg_monkey);
    }

    @Test
    public void volumeFollowsTheLogCurve() {
        set("music_enabled", true);
        for (int volume : new int[] {100, 90, 0}) {
            set("music_volume", volume);
            // Worked points of the curve: 100 gives full volume 1.0, 90 already halves it to 0.5,
            // and 0 is silent.
            float expected = volume == 100 ? 1f : volume == 90 ? 0.5f : 0f;
            assertEquals(expected, shadowOf(this.music.player).getLeftVolume(), 1e-6);
            assertEquals(expected, shadowOf(this.music.player).getRightVolume(), 1e-6);
        }
    }
}
