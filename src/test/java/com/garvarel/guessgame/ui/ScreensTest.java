/*
 * Tests the smaller screens. The exit screen's controls each finish it or open a screen, and a
 * second tap too soon after the last one is ignored. The QR screen pages all store links or only
 * the requested one, and a tap saves a PNG only after storage permission is granted. Settings
 * writes values that the config readers return, and its reminder switch sets or clears the alarm.
 * Other tests cover the switch splash on return from the background, and the game screen with its
 * banner and idle flag. Before each test, resetStatics clears the static tap time, ad flags and
 * banner adapters that would otherwise carry over between tests.
 */
package com.garvarel.guessgame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.anythink.banner.api.ATBannerView;
import com.garvarel.guessgame.R;
import com.garvarel.guessgame.aggregation.AdAdapterFactory;
import com.garvarel.guessgame.ui.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.core.util.AppState;
import app.core.util.adconfig.units.AppOpenFlags;
import app.core.util.adconfig.units.BannerFlags;
import app.core.util.adconfig.units.InterstitialFlags;
import app.game.common.AppConfig;
import app.game.common.AppUtil;
import app.util.StoreLinks;
import app.util.core.alarm.ReminderPolicy;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() {
        // This resets the shared last-tap time read by the tap guard, so a tap left over from an
        // earlier test can't block the first tap here.
        AppUtil.lastAccepted = -500L;
        AppOpenFlags.enabled = false;
        BannerFlags.enabled = false;
        InterstitialFlags.enabled = false;
        // Cleared so that banner adapters created by an earlier GameManager don't carry over into
        // this test.
        AdAdapterFactory.bannerAdapters.clear();
    }

    private static void idle(long millis) {
        // This moves the main looper clock forward by millis and runs the tasks that come due,
        // which is how the tests space out taps and wait for timed finishes.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private ExitActivity tapExit(int id) {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(id).performClick();
        return exit;
    }

    @Test
    public void exitControlsFinishOrOpenTheirScreenAndIgnoreQuickSecondTaps() {
        // Each tap comes 600 ms after the previous one, so the guard accepts it. These three
        // controls only finish the screen.
        for (int id : new int[] {R.id.back_iv, R.id.title_tv, R.id.remind_layout}) {
            idle(600);
            ExitActivity exit = tapExit(id);
            assertTrue(exit.isFinishing());
            assertNull(shadowOf(exit).getNextStartedActivity());
        }
        idle(600);
        ExitActivity exit = tapExit(R.id.share_layout);
        assertTrue(exit.isFinishing());
        assertEquals(QRcodeActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        idle(600);
        exit = tapExit(R.id.rate_layout);
        assertTrue(exit.isFinishing());
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.garvarel.guessgame"), store.getData());

        // There is no idle since the rate tap, and the tap is ignored even though the activity is
        // new, so the guard's state is static and not held per screen.
        exit = tapExit(R.id.back_iv);
        assertFalse(exit.isFinishing());
        idle(600);
        exit.findViewById(R.id.back_iv).performClick();
        assertTrue(exit.isFinishing());
    }

    private static RecyclerView pages(Activity activity) {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child.
        return (RecyclerView) ((ViewPager2) activity.findViewById(R.id.vp_qrcode_container)).getChildAt(0);
    }

    @Test
    public void qrScreenPagesEveryStoreUrlOrTheChosenOne() {
        QRcodeActivity all = Robolectric.buildActivity(QRcodeActivity.class).setup().get();
        // Idling lets the pager lay out and bind its pages before they are read.
        idle(100);
        RecyclerView list = pages(all);
        assertEquals(StoreLinks.storeUrls.length, list.getAdapter().getItemCount());
        Set<Integer> icons = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            assertEquals(StoreLinks.storeUrls[holder.getAdapterPosition()],
                    ((TextView) holder.itemView.findViewById(R.id.qrUrl)).getText().toString());
            ImageView icon = holder.itemView.findViewById(R.id.qrIcon);
            assertNotNull(icon.getDrawable());
            // Each icon is recorded by the resource it came from, so the set size at 463 shows
            // that every page uses a different icon.
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // All the pages are bound at once, so the loop above checked every link.
        assertEquals(StoreLinks.storeUrls.length, list.getChildCount());
        assertEquals(StoreLinks.storeUrls.length, icons.size());

        // POSITION picks a single link by index; here index 3 gives one page showing storeUrls[3].
        Intent intent = new Intent(app, QRcodeActivity.class).putExtra(QRcodeActivity.POSITION, 3);
        QRcodeActivity one = Robolectric.buildActivity(QRcodeActivity.class, intent).setup().get();
        idle(100);
        list = pages(one);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(StoreLinks.storeUrls[3],
                ((TextView) list.getChildAt(0).findViewById(R.id.qrUrl)).getText().toString());
    }

    private File[] answerPermissionAndTap(boolean grant) {
        QRcodeActivity qr = Robolectric.buildActivity(QRcodeActivity.class).setup().get();
        idle(100);
        // getExternalFilesDir creates the folder, so listFiles gives an empty array and not null
        // before anything is saved.
        File dir = qr.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The first tap saves nothing and asks for storage permission through an activity started
        // for a result.
        pages(qr).getChildAt(0).performClick();
        assertEquals(0, dir.listFiles().length);
        Intent request = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The shadow grant has to come before the result, because the second tap checks the
        // permission again.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(qr).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        pages(qr).getChildAt(0).performClick();
        return dir.listFiles();
    }

    @Test
    public void qrPageTapSavesThePngOnlyAfterThePermissionIsGranted() {
        // Each call builds a new screen over the same folder, so the denied run leaves it empty
        // and the granted run's count is that call's alone.
        assertEquals(0, answerPermissionAndTap(false).length);
        File[] saved = answerPermissionAndTap(true);
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }

    @Test
    public void settingsWritesWhatTheReadersSeeAndTheReminderSwitchSetsTheAlarm() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ((ListPreference) fragment.findPreference("menu_columns_portrait")).setValue("2");
        ((ListPreference) fragment.findPreference("menu_columns_landscape")).setValue("6");
        // The click switches music on from its default, which the check at 512 reads.
        fragment.findPreference("music_enabled").performClick();
        ((ListPreference) fragment.findPreference("music_track")).setValue("4");
        ((SeekBarPreference) fragment.findPreference("music_volume")).setValue(80);
        assertEquals(2, AppState.settings.getPortraitColumns());
        assertEquals(6, AppState.settings.getLandscapeColumns());
        assertTrue(AppConfig.instance.isMusicEnabled());
        assertEquals("4", AppConfig.instance.getMusicTrack());
        assertEquals(80, AppConfig.instance.getMusicVolume());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Reminders start on, so the first click turns them off and clears the alarm; the second
        // turns them on and sets it.
        fragment.findPreference("reminders_enabled").performClick();
        assertFalse(ReminderPolicy.isEnabled(app));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        fragment.findPreference("reminders_enabled").performClick();
        assertTrue(ReminderPolicy.isEnabled(app));
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        fragment.findPreference("reminders_enabled").performClick();
        assertFalse(ReminderPolicy.isEnabled(app));
        // Turning the reminders off again leaves no alarm at all, not merely none next.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void returningFromTheBackgroundShowsTheSwitchSplashOnlyWhenEnabled() {
        AppOpenFlags.enabled = true;
        ActivityController<ExitActivity> screen = Robolectric.buildActivity(ExitActivity.class).setup();
        // The first start shows no splash; only a restart after stop counts as a return from the
        // background.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        screen.pause().stop().restart();
        assertEquals(SwitchActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        AppOpenFlags.enabled = false;
        screen.pause().stop().restart();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        SwitchActivity splash = Robolectric.buildActivity(SwitchActivity.class).setup().get();
        // Back is reported as handled but does not end the splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(2900);
        assertFalse(splash.isFinishing());
        idle(100);
        // The splash finishes by itself between 2,900 and 3,000 ms after setup.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameManagerShowsTheGameAndItsBannerAndIsIdleOnlyAfterFinishing() {
        Intent intent = new Intent(app, GameManager.class).putExtra(AppState.EXTRA_GAME_INDEX, 2);
        ActivityController<GameManager> controller = Robolectric.buildActivity(GameManager.class, intent).setup();
        GameManager game = controller.get();
        assertEquals(app.getResources().getStringArray(R.array.game_names)[2],
                ((TextView) game.findViewById(R.id.gameName)).getText().toString());
        assertNotNull(((ImageView) game.findViewById(R.id.gameIcon)).getDrawable());
        assertFalse(AppState.settings.isIdle());
        // The banner is filled on a later main-looper pass, so the looper is idled before it is
        // read.
        idle(100);
        ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // The third child of the layout's root is the banner frame, and once filled it holds
        // exactly one banner view.
        BannerAdFrameLayout banner = (BannerAdFrameLayout) layout.getChildAt(2);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof ATBannerView);

        controller.pause().stop().destroy();
        // Destroying the screen without finish leaves idle false; only a finished game screen sets
        // it on destroy.
        assertFalse(AppState.settings.isIdle());
        controller = Robolectric.buildActivity(GameManager.class, intent).setup();
        controller.get().finish();
        controller.pause().stop().destroy();
        assertTrue(AppState.settings.isIdle());
    }
}
