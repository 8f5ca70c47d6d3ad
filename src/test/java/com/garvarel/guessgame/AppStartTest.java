/*
 * Walks the start-up chain one screen at a time. Each pass builds the activity named by the last
 * started intent, moves the previous one through pause, stop and destroy as the system would, runs
 * the main looper for a second and then reads the next started intent. The walk ends after 20
 * passes or once a GameSelector is current. The test then checks the grid, buttons and banner and
 * renders the decor view into a bitmap.
 */
package com.garvarel.guessgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garvarel.guessgame.ui.GameSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity, then each screen it starts, with the
 * main looper run on, until the game selector shows. Prints every screen reached with its visible texts and saves
 * the selector as target/game-selector.png. The README's start command runs this alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsFromTheLauncherToTheGameSelector() throws Exception {
        // The launcher splash keeps itself on screen by refusing every frame: until it is gone, frames follow the
        // clock, as on a device.
        ShadowChoreographer.setPaused(true);
        // 16 ms per frame spaces frame callbacks about as a 60 Hz display would while the clock
        // advances.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> controller = null;
        for (int step = 0; step < 20 && !(controller != null && controller.get() instanceof GameSelector); step++) {
            // An intent for a class whose name contains Permission is not built; the current
            // screen stays, and the loop idles again to reach whatever that screen starts next.
            if (next != null && next.getComponent() != null && !next.getComponent().getClassName().contains("Permission")) {
                // the order the system follows: the old screen pauses, the new one starts and resumes, then the old
                // one, when finished, is stopped and destroyed before anything else runs
                ActivityController<? extends Activity> previous = controller;
                if (previous != null) previous.pause();
                // postCreate(null) runs the post-creation step with no saved state, as on a first
                // launch.
                controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).create().start().postCreate(null).resume();
                if (previous != null && previous.get().isFinishing()) previous.stop().destroy();
                // Once a second screen exists, frames are no longer paused and run as soon as they
                // are posted.
                if (previous != null) ShadowChoreographer.setPaused(false);
                // visible() attaches the window so its views are measured and laid out, which the
                // banner height check and the drawing below need.
                controller.visible();
            }
            System.out.println("screen " + controller.get().getClass().getSimpleName() + ": "
                    + texts(controller.get().getWindow().getDecorView()));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Null when the screen started nothing during this pass, so the next pass only prints
            // and idles again.
            next = shadowOf(controller.get()).getNextStartedActivity();
        }
        Activity screen = controller.get();
        assertTrue(screen instanceof GameSelector);
        View root = screen.getWindow().getDecorView();
        TableLayout grid = screen.findViewById(R.id.menu_table);
        assertTrue(grid.getChildCount() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonRandom).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonMoreGames).getVisibility());
        ViewGroup banner = screen.findViewById(R.id.adProviderBanner);
        assertTrue(banner.isShown() && banner.getHeight() > 0);
        System.out.println("banner slot holds " + banner.getChildCount() + " view(s)");
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw()
        // produce real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/game-selector.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Collects non-empty TextView texts depth first in child order. An invisible view is skipped
     * together with its whole subtree, and newlines become spaces so that each screen prints on
     * one line.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
