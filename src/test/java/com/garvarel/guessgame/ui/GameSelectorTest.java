/*
 * Tests the game-selector screen. Its grid shows the enabled games in the stored order with the
 * column count set for the current orientation. A tap opens a game at most once until it returns,
 * and a game left running is reopened on the next start. The drawer and options items open their
 * screens. The online buttons follow the network and the offer wall's readiness. setUp writes the
 * game preferences and switches the ad flags off, because these are shared static state. The
 * helpers read the grid, tap cells, skip the permission request the screen launches, and send
 * connectivity broadcasts.
 */
package com.garvarel.guessgame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garvarel.guessgame.R;
import com.garvarel.guessgame.ui.about.AboutActivity;
import com.garvarel.guessgame.ui.manual.Manual;
import com.garvarel.guessgame.ui.settings.Settings;
import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.Arrays;

import app.ads.AdManager;
import app.core.util.AppState;
import app.core.util.adconfig.units.BannerFlags;
import app.core.util.adconfig.units.InterstitialFlags;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSelectorTest {

    private SharedPreferences prefs;
    private ShadowConnectivityManager network;
    private NetworkInfo online;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Game g sits at display position order[g]; game 2 (position 1) is off, so the grid is g1 g0 g4 / g5 g3 filler.
        this.prefs.edit().putString("games_enabled", "1,1,0,1,1,1").putString("games_order", "2,0,1,5,3,4").commit();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.network = shadowOf(manager);
        // Kept so that a test can go offline with null and later restore this connected network.
        this.online = manager.getActiveNetworkInfo();
        // These statics outlive each test, so they are reset here. A later test also expects
        // admobTurn to change from false to true.
        BannerFlags.enabled = false;
        InterstitialFlags.enabled = false;
        AdManager.admobTurn = false;
    }

    @Test
    public void gridFollowsEnabledFlagsOrderAndColumnSettings() {
        ActivityController<GameSelector> controller = Robolectric.buildActivity(GameSelector.class).setup();
        TableLayout grid = controller.get().findViewById(R.id.menu_table);
        // With no column setting, portrait uses 3 columns: the 5 games fill 2 rows, and the sixth
        // cell is filler.
        assertGrid(grid, 3, 1, 0, 4, 5, 3);
        // The permissions are denied; the dialog closing resumes the screen, which does not ask again.
        Intent request = shadowOf(controller.get()).getNextStartedActivity();
        // setup launches the permission request once. After the denied result comes back, the
        // check at 178 shows that resuming doesn't launch it again.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, controller.get().permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        this.prefs.edit().putString("menu_columns_portrait", "2").putString("menu_columns_landscape", "4").commit();
        // Column preferences are read again on resume, and the same table is rebuilt. Here 2
        // columns give 3 rows with one filler cell.
        controller.pause().resume();
        assertGrid(grid, 2, 1, 0, 4, 5, 3);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        RuntimeEnvironment.setQualifiers("+land");
        // recreate builds a new activity under the landscape qualifier, so the table has to be
        // looked up again; 4 columns give 2 rows with 3 fillers.
        grid = controller.recreate().get().findViewById(R.id.menu_table);
        assertGrid(grid, 4, 1, 0, 4, 5, 3);
        this.prefs.edit().remove("menu_columns_landscape").commit();
        controller.pause().resume();
        // With the landscape key removed, the landscape default fits all 5 games in a single row
        // with no filler.
        assertGrid(grid, 5, 1, 0, 4, 5, 3);
    }

    @Test
    public void tapOpensTheGameOnceUntilItReturnsAndAnUnfinishedRunReopensIt() {
        GameSelector selector = Robolectric.buildActivity(GameSelector.class).setup().get();
        TableLayout grid = selector.findViewById(R.id.menu_table);
        // In the 3-column grid, row 1 holds g5 and g3, as laid out in setUp.
        View g5 = cell(grid, 1, 0);
        View g3 = cell(grid, 1, 1);
        // The point is one pixel past the right edge, so the tap must land inside the cell to open
        // anything.
        tap(g5, g5.getWidth() + 1, g5.getHeight() / 2f);
        assertNull(next(selector));
        tap(g5, g5.getWidth() / 2f, g5.getHeight() / 2f);
        Intent game = next(selector);
        assertEquals(GameManager.class.getName(), game.getComponent().getClassName());
        assertEquals(5, game.getIntExtra(AppState.EXTRA_GAME_INDEX, -1));
        // Game 5 is still open, so a tap on another game is ignored.
        tap(g3, g3.getWidth() / 2f, g3.getHeight() / 2f);
        assertNull(next(selector));
        // The game runs, then the app is started again before it returned.
        Robolectric.buildActivity(GameManager.class, game).setup();
        GameSelector restarted = Robolectric.buildActivity(GameSelector.class).setup().get();
        // The running GameManager left game 5 marked as current, so a fresh selector reopens it
        // without a tap.
        assertEquals(5, next(restarted).getIntExtra(AppState.EXTRA_GAME_INDEX, -1));
        // The game's result clears the current game to -1, and taps work again.
        shadowOf(selector).receiveResult(game, Activity.RESULT_OK, null);
        assertEquals(-1, AppState.settings.getCurrentGame());
        tap(g3, g3.getWidth() / 2f, g3.getHeight() / 2f);
        assertEquals(3, next(selector).getIntExtra(AppState.EXTRA_GAME_INDEX, -1));
        // An idle start clears a leftover current game instead of reopening it.
        this.prefs.edit().putBoolean("idle", true).commit();
        // The selector starts with idle set, so it neither reopens a game nor keeps one marked as
        // current.
        GameSelector idle = Robolectric.buildActivity(GameSelector.class).setup().get();
        assertNull(next(idle));
        assertEquals(-1, AppState.settings.getCurrentGame());
    }

    @Test
    public void drawerAndOptionsMenuOpenTheirScreens() {
        GameSelector selector = Robolectric.buildActivity(GameSelector.class).setup().get();
        Menu drawer = ((NavigationView) selector.findViewById(R.id.nav_view)).getMenu();
        Class<?>[] screens = {AboutActivity.class, Manual.class, Settings.class};
        int[] items = {R.id.nav_about, R.id.nav_manual, R.id.nav_settings};
        // screens[i] is the screen item i must open, and next() consumes each launch so the
        // following check sees the next one.
        for (int i = 0; i < items.length; i++) {
            assertTrue(selector.onNavigationItemSelected(drawer.findItem(items[i])));
            assertEquals(screens[i].getName(), next(selector).getComponent().getClassName());
        }
        Menu options = ((Toolbar) selector.findViewById(R.id.toolbar)).getMenu();
        assertTrue(selector.onOptionsItemSelected(options.findItem(R.id.menuItemRate)));
        Intent rate = next(selector);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate item opens the store's web page for this app with a view intent.
        assertEquals("https://play.google.com/store/apps/details?id=com.garvarel.guessgame", rate.getDataString());
        assertTrue(selector.onOptionsItemSelected(options.findItem(R.id.menuItemShare)));
        assertEquals(QRcodeActivity.class.getName(), next(selector).getComponent().getClassName());
        assertFalse(selector.isFinishing());
        // Exit finishes the screen and opens nothing.
        selector.onNavigationItemSelected(drawer.findItem(R.id.nav_exit));
        assertTrue(selector.isFinishing());
    }

    @Test
    public void onlineButtonsUseTheOfferWallWhenReady() {
        GameSelector selector = Robolectric.buildActivity(GameSelector.class).setup().get();
        // Setup happens online, so the wall's request has already completed.
        assertTrue(selector.placement.isContentReady());
        selector.btnRandom.performClick();
        Intent random = next(selector);
        assertEquals(Intent.ACTION_VIEW, random.getAction());
        assertTrue(Arrays.asList(GameSelector.urls).contains(random.getDataString()));
        // This press consumes the ready content, so the wall is not ready until the follow-up
        // request that runs when the looper idles.
        selector.btnMoreGames.performClick();
        // Shown content is used up; a fresh request makes the wall ready again.
        assertFalse(selector.placement.isContentReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selector.placement.isContentReady());
        assertNull(selector.findViewById(com.google.android.material.R.id.snackbar_text));
        // With the wall ready, neither button shows a snackbar or falls back to the admob turn.
        assertFalse(AdManager.admobTurn);
    }

    @Test
    public void onlineButtonsSayNotReadyWhenTheOfferWallIsNot() {
        // Started offline: the wall's connect fails and the buttons start disabled.
        this.network.setActiveNetworkInfo(null);
        GameSelector selector = Robolectric.buildActivity(GameSelector.class).setup().get();
        assertButtons(selector, false);
        this.network.setActiveNetworkInfo(this.online);
        broadcast();
        // Coming back online turns the buttons on but leaves the earlier failed connect unready.
        assertFalse(selector.placement.isContentReady());
        selector.btnRandom.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Random opens nothing while the wall is not ready, and a snackbar says so instead.
        assertNull(next(selector));
        TextView snackbar = selector.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("The function not ready.", snackbar.getText().toString());
        selector.btnMoreGames.performClick();
        // More games falls back to the admob turn when the wall is not ready.
        assertTrue(AdManager.admobTurn);
        // More games asks for content again, so the wall is ready for the next press.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selector.placement.isContentReady());
    }

    @Test
    public void onlineButtonsFollowTheNetwork() {
        ActivityController<GameSelector> controller = Robolectric.buildActivity(GameSelector.class).setup();
        GameSelector selector = controller.get();
        assertButtons(selector, true);
        this.network.setActiveNetworkInfo(null);
        broadcast();
        assertButtons(selector, false);
        this.network.setActiveNetworkInfo(this.online);
        broadcast();
        assertButtons(selector, true);
        // After destroy the selector is off the event bus. The broadcast below then leaves the
        // buttons as they were, which shows that network changes reach the screen only through
        // that bus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(selector));
        this.network.setActiveNetworkInfo(null);
        broadcast();
        assertButtons(selector, true);
    }

    private static void assertGrid(TableLayout grid, int columns, int... games) {
        // The row count is the number of games divided by columns, rounded up. For example, 5
        // games in 2 columns gives (5+1)/2 = 3 rows.
        assertEquals((games.length + columns - 1) / columns, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount() * columns; i++) {
            View view = cell(grid, i / columns, i % columns);
            // Every row, including the last, is padded to exactly columns children.
            assertEquals(columns, ((TableRow) grid.getChildAt(i / columns)).getChildCount());
            // Game cells are ImageViews whose bitmap matches that game's image; every cell after
            // the games must be a plain FrameLayout filler.
            if (i < games.length) {
                assertTrue(AppState.images.getBitmap(games[i]).sameAs(
                        ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap()));
            } else {
                assertEquals(FrameLayout.class, view.getClass());
            }
        }
    }

    private static View cell(TableLayout grid, int row, int column) {
        return ((TableRow) grid.getChildAt(row)).getChildAt(column);
    }

    private static void tap(View view, float x, float y) {
        // The down and up events go straight to the view at the same point, so x and y are in the
        // view's own coordinates and form a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    // Skips the permission request the screen launches.
    private static Intent next(Activity activity) {
        Intent intent;
        do {
            // Each call removes the intent it returns, and null means nothing else was started.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    private static void broadcast() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling lets the registered receivers and any work they post run before the caller checks
        // the buttons.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertButtons(GameSelector selector, boolean enabled) {
        assertEquals(enabled, selector.btnRandom.isEnabled());
        assertEquals(enabled, selector.btnMoreGames.isEnabled());
    }
}
