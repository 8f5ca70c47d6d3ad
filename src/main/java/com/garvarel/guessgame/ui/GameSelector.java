/*
 * Shows the game menu: a table of game icons built from shared game settings, plus a navigation
 * drawer, an options menu, a banner ad and two buttons backed by a Tapjoy offer-wall placement.
 * onCreate wires views, the EventBus subscription and a network receiver, may relaunch a game
 * still recorded as current, and then connects to Tapjoy. The connect callback requests placement
 * content, and dismissing that content asks for the currency balance. onResume rebuilds the icon
 * table each time and records each icon's order position in indexes, so a touch released on an
 * icon can be mapped back to its game in startGame. The current-game setting works as a lock:
 * startGame sets it before launching a game, and onActivityResult resets it to no game when that
 * game returns here.
 */
package com.garvarel.guessgame.ui;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvarel.guessgame.NetworkBroadcastReceiver;
import com.garvarel.guessgame.R;
import com.garvarel.guessgame.classes.CustomAppCompatActivity;
import com.garvarel.guessgame.ui.about.AboutActivity;
import com.garvarel.guessgame.ui.manual.Manual;
import com.garvarel.guessgame.ui.settings.Settings;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyConnectFlag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.util.AppState;
import app.core.util.NetworkUtils;
import app.core.util.adconfig.units.BannerCachePool;
import app.ads.AdManager;
import app.core.util.game.GameConstants;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

/**
 * Acts as its own listener for drawer items, icon touches, button clicks and every Tapjoy
 * callback, so all of these handlers share the activity's fields.
 */
public class GameSelector extends CustomAppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnTouchListener, TJPlacementListener, TJConnectListener,
        TJGetCurrencyBalanceListener, View.OnClickListener {


	/**
	 * Targets for the random button; showRandom picks one with Random.nextInt(urls.length), so
	 * each of the eight entries has a one-in-eight chance.
	 */
	public static final String[] urls = new String[] {
			"https://play.google.com/store/apps/details?id=com.antivirus.security.virusmanager",
			"https://play.google.com/store/apps/details?id=com.garvarel.guessgame",
			"https://play.google.com/store/apps/details?id=com.freevideo.iclip.editor",
			"https://play.google.com/store/apps/details?id=com.plane.single",
			"https://studio.example",
			"https://play.google.com/store/apps/details?id=com.free.filemanger.private",
			"https://play.google.com/store/apps/details?id=com.accountbook.coinsaver",
			"https://play.google.com/store/apps/details?id=com.free.call.international.phone"
	};
	public Button btnMoreGames;
    /**
     * Icons per table row, chosen by orientation in loadGameList; startGame multiplies by it, so
     * it must match the table currently on screen.
     */
    public int menuColumns;
	/**
	 * Order positions of the shown icons in display order: the k-th enabled icon owns entry k, so
	 * the cell at row r, column c owns entry r * menuColumns + c. Cleared and refilled on every
	 * rebuild.
	 */
	public ArrayList<Integer> indexes = new ArrayList<>();

	public TableLayout tableLayout;
	/**
	 * Registered on the application context in onCreate and unregistered in onDestroy; the two
	 * calls must stay paired, or the receiver outlives this activity.
	 */
	public BroadcastReceiver networkReceiver;
	public String[] permissions = new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Set on the first table rebuild so the permission dialog is launched at most once per
	 * activity instance.
	 */
	public boolean permissionsRequested;
	public Button btnRandom;
	public BannerCachePool bannerCachePool;
	public FrameLayout bannerContainer;
	/**
	 * Registered while fields are initialized, which is before the activity starts, as
	 * registerForActivityResult requires; the callback ignores which permissions were granted.
	 */
	public ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
		@Override
		public void onActivityResult(Map<String, Boolean> isGrantedMap) {
		}
	});
	
	/**
	 * Created in initTapjoy; showRandom and openGame read it without a null check, so they rely on
	 * onCreate having run.
	 */
	public TJPlacement placement;

	/**
	 * Content is requested only after a successful connect; the null check covers a callback that
	 * arrives before initTapjoy assigns placement, since connect is called first.
	 */
	@Override
	public void onConnectSuccess() {
		if (placement != null) {
			placement.requestContent();
		}
	}


	@Override
	public void onConnectFailure() {

	}

	
	@Override
	public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
	}

	@Override
	public void onGetCurrencyBalanceResponseFailure(String error) {
	}

	/**
	 * Awards the given amount through Tapjoy; both response callbacks ignore the result.
	 */
	private void callAwardCurrency(int currencyValue) {
		Tapjoy.awardCurrency(currencyValue, new TJAwardCurrencyListener() {
			@Override
			public void onAwardCurrencyResponse(String currencyName, int balance) {

			}

			@Override
			public void onAwardCurrencyResponseFailure(String error) {

			}
		});
	}

	/**
	 * Spends the given amount through Tapjoy; both response callbacks ignore the result.
	 */
	private void callSpendCurrency(int currencyValue) {
		Tapjoy.spendCurrency(currencyValue, new TJSpendCurrencyListener() {
			@Override
			public void onSpendCurrencyResponse(String currencyName, int balance) {
			}

			@Override
			public void onSpendCurrencyResponseFailure(String error) {
			}
		});
	}

    /**
     * Any return from a started game, whatever its request or result code, clears the current game
     * so startGame will accept the next icon touch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppState.settings.setCurrentGame(GameConstants.NO_GAME);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One click handler serves both buttons and dispatches on the view id; other ids do nothing.
     */
    @Override
    public void onClick(View btn) {
        int id = btn.getId();
        if (R.id.buttonRandom == id) {
            showRandom();
        } else if (R.id.buttonMoreGames == id) {
            openGame();
        }
    }

    /**
     * When the offer wall closes, the balance is requested with this activity as listener, whose
     * response handlers are empty.
     */
    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        Tapjoy.getCurrencyBalance(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pool is created and loaded before initBannerAd adds this screen's container to it.
        this.bannerCachePool = new BannerCachePool();
        this.bannerCachePool.init(this);
        this.bannerCachePool.load();
        this.setContentView(R.layout.activity_main);
        NavigationView navigationView = this.findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        this.setSupportActionBar(this.findViewById(R.id.toolbar));
        this.btnRandom = this.findViewById(R.id.buttonRandom);
        this.btnRandom.setOnClickListener(this);
        this.btnMoreGames = this.findViewById(R.id.buttonMoreGames);
        this.btnMoreGames.setOnClickListener(this);
        this.networkReceiver = new NetworkBroadcastReceiver();
        EventBus.getDefault().register(this);
        this.getApplicationContext().registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        navigationView.setNavigationItemSelectedListener(this);
        this.tableLayout = this.findViewById(R.id.menu_table);
        // If the app is not idle and a game is still recorded, that game is relaunched at once
        // with its index; when idle, the stale record is cleared so icon touches can start games.
        if (!AppState.settings.isIdle()) {
            int currentGame = AppState.settings.getCurrentGame();
            if (currentGame != GameConstants.NO_GAME) {
                Intent intent = new Intent(this.getApplicationContext(), GameManager.class);
                intent.putExtra(AppState.EXTRA_GAME_INDEX, currentGame);
                this.startActivityForResult(intent, 0);
            }
        } else {
            AppState.settings.setCurrentGame(GameConstants.NO_GAME);
        }

        // Buttons start in the state of the current connection; later changes arrive through
        // onMessageEvent.
        this.updateButtonStatus(NetworkUtils.isConnected(this));
        this.initBannerAd();
        this.initTapjoy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_game_selector, menu);
        return true;
    }

    /**
     * Unregisters the receiver and the EventBus subscription made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getApplicationContext().unregisterReceiver(this.networkReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The back key opens the exit screen instead of closing the menu; returning true consumes the
     * key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            this.startActivity(new Intent(this, ExitActivity.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus delivers Message objects here: code 295 enables both buttons, 296 disables them,
     * and a null message or any other code changes nothing.
     */
    @Subscribe
    public void onMessageEvent(Message message) {
        if (message != null) {
            int what = message.what;
            if (295 == what) {
                this.updateButtonStatus(true);
            } else if (296 == what) {
                this.updateButtonStatus(false);
            }
        }

    }

    /**
     * Exit finishes this activity, the other items open their screens, and the drawer is closed
     * for every item, unknown ones included.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch(item.getItemId()) {
            case R.id.nav_about:
                this.startActivity(new Intent(this.getApplicationContext(), AboutActivity.class));
                break;
            case R.id.nav_exit:
                this.finish();
                break;
            case R.id.nav_manual:
                this.startActivity(new Intent(this.getApplicationContext(), Manual.class));
                break;
            case R.id.nav_settings:
                this.startActivity(new Intent(this.getApplicationContext(), Settings.class));
        }

        ((DrawerLayout)this.findViewById(R.id.drawerLayout)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Rate and share are handled here; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (R.id.menuItemRate == itemId) {
            this.rateUs();
            return true;
        } else if (R.id.menuItemShare == itemId) {
            this.shareToFriend();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The table is rebuilt on every resume, so order, enabled flags and column counts are read
     * fresh each time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.loadGameList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tapjoy is told about start and stop; onStop notifies it before calling the superclass.
        Tapjoy.onActivityStart(this);
    }

    @Override
    public void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
    }

    /**
     * Press shrinks the icon to 90%, and release or cancel restores it. A game starts only if the
     * release lies strictly inside the view: on a 200-pixel-wide icon, x = 250 or x = 0 starts
     * nothing.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.changeButtonSize(view, 0.9F);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.changeButtonSize(view, 1.0F);
            float x = event.getX();
            float y = event.getY();
            // only start the game when the touch was released inside the view
            if (x > 0.0F && x < view.getWidth() && y > 0.0F && y < view.getHeight()) {
                this.startGame(view);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.changeButtonSize(view, 1.0F);
        }

        // Returning false leaves the event to the view's own handling, which keeps delivering
        // later events because the icons are long-clickable.
        return false;
    }

    /**
     * Scales the view on both axes together over 100 ms.
     */
    private void changeButtonSize(View view, float scale) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale);
        scaleXAnimator.setDuration(100L);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale);
        scaleYAnimator.setDuration(100L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        // Only the return to full size is delayed, by an integer resource, so shrinking starts at
        // once and growing back starts after that delay.
        if (scale == 1.0) {
            animatorSet.setStartDelay(this.getResources().getInteger(2131361823));
        }

        animatorSet.start();
    }

    /**
     * The container is registered in the pool under this class's simple name before the banner is
     * shown in it.
     */
    private void initBannerAd() {
        this.bannerContainer = this.findViewById(R.id.adProviderBanner);
        this.bannerCachePool.add(GameSelector.class.getSimpleName(), this.bannerContainer);
        AdManager.showBannerAd(this, this.bannerContainer);
    }

    private void initTapjoy() {
        Hashtable<String, Object> connectFlags = TapjoyConnectFlag.CONNECT_FLAG_DEFAULTS;
        // Tapjoy logging is turned off in the connect flags before connecting.
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", false);
        Tapjoy.connect(this.getApplicationContext(), this.getString(R.string.TJC_AUTONOMOUS_APP_ENABLED), connectFlags, this);
        Tapjoy.setDebugEnabled(false);
        Tapjoy.setActivity(this);
        // The placement uses this activity as its listener, so content callbacks arrive in the
        // methods below.
        this.placement = Tapjoy.getPlacement("offer wall games", this);
    }

    /**
     * Walks display positions 0 to count - 1; order.indexOf(position) finds the game whose order
     * value equals that position. With order [2, 0, 1], position 0 shows game 1, position 1 game 2
     * and position 2 game 0. Only games whose enabled flag is 1 get an icon.
     */
    private void loadGameList() {
        ArrayList<Integer> enabledFlags = AppState.games.getEnabledFlags();
        ArrayList<Integer> order = AppState.games.getOrder();
        TableRow row = new TableRow(this);
        // Landscape is paired with the landscape column setting; anything else uses the portrait
        // count.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.menuColumns = AppState.settings.getLandscapeColumns();
        } else {
            this.menuColumns = AppState.settings.getPortraitColumns();
        }

        // Old rows are removed first, so each rebuild starts from an empty table.
        this.tableLayout.removeAllViewsInLayout();
        this.indexes.clear();
        int padding = (int)this.getResources().getDimension(R.dimen.menu_padding);
        // Width 0 with weight 1 gives every cell an equal share of the row width.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        params.weight = 1.0F;
        int position = 0;

        for(int shown = 0; position < AppState.games.getCount(); ++position) {
            int gameIndex = order.indexOf(position);
            if (enabledFlags.get(gameIndex) == 1) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(true);
                imageView.setLongClickable(true);
                imageView.setPadding(padding, padding, padding, padding);
                // A new row is started after every menuColumns shown icons: with 3 columns and 5
                // enabled games, the rows hold 3 and 2 icons.
                if (shown % this.menuColumns == 0) {
                    // When no game is enabled, no row is created here and the initial row is never
                    // added to the table.
                    row = new TableRow(this);
                    this.tableLayout.addView(row);
                }

                imageView.setImageBitmap(AppState.images.getBitmap(gameIndex));
                imageView.setOnTouchListener(this);
                this.indexes.add(position);
                row.addView(imageView);
                ++shown;
            }
        }

        // fill the last row with empty cells so the icons keep their width
        while(row.getChildCount() < this.menuColumns) {
            FrameLayout filler = new FrameLayout(this);
            filler.setLayoutParams(params);
            row.addView(filler);
        }

        // The permission request is launched at the end of the first rebuild only: closing its
        // dialog resumes this screen, and asking on every resume would prompt without end.
        if (!this.permissionsRequested) {
            this.permissionsRequested = true;
            this.permissionsLauncher.launch(this.permissions);
        }
    }

    private void rateUs() {
        // Opens this app's store listing; the new-task flag lets the view intent start its own
        // task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(String.format("https://play.google.com/store/apps/details?id=%1$s", "com.garvarel.guessgame")));

        try {
            this.startActivity(intent);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Sharing opens the QR code screen.
     */
    private void shareToFriend() {
        this.startActivity(new Intent(this, QRcodeActivity.class));
    }

    private void showRandom() {
        // A random link is opened only when the placement reports content both ready and
        // available; otherwise a short snackbar is shown.
        if (this.placement.isContentReady() && this.placement.isContentAvailable()) {
            int urlIndex = (new Random()).nextInt(urls.length);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urls[urlIndex]));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                this.startActivity(intent);
            } catch (Exception e) {
                // Failures to start are only printed.
                e.printStackTrace();
            }
        } else {
            try {
                Snackbar.make(this.getWindow().getDecorView().findViewById(android.R.id.content), "The function not ready.", Snackbar.LENGTH_SHORT).show();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

    }

    private void startGame(View view) {
        // The touched cell is located from the icon's parent row and that row's table: with 3
        // columns, row 1, column 2 reads indexes[5]. order.indexOf then turns that position back
        // into the game index.
        TableRow row = (TableRow)view.getParent();
        TableLayout table = (TableLayout)row.getParent();
        int rowIndex = table.indexOfChild(row);
        int columnIndex = row.indexOfChild(view);
        int position = this.indexes.get(rowIndex * this.menuColumns + columnIndex);
        ArrayList<Integer> order = AppState.games.getOrder();
        int gameIndex = order.indexOf(position);
        // A game starts only when none is recorded, and it is recorded before launching, so a
        // second touch before onActivityResult resets it starts nothing.
        if (AppState.settings.getCurrentGame() == GameConstants.NO_GAME) {
            AppState.settings.setCurrentGame(gameIndex);
            Intent intent = new Intent(this.getApplicationContext(), GameManager.class);
            intent.putExtra(AppState.EXTRA_GAME_INDEX, gameIndex);
            this.startActivityForResult(intent, 0);
        }
    }

    /**
     * Both buttons always share one enabled state.
     */
    private void updateButtonStatus(boolean enabled) {
        this.btnRandom.setEnabled(enabled);
        this.btnMoreGames.setEnabled(enabled);
    }

    /**
     * Shows the offer wall when it is ready and available; otherwise shows a snackbar and an
     * alternating ad.
     */
    public void openGame() {
        if (this.placement.isContentReady() && this.placement.isContentAvailable()) {
            this.placement.showContent();
        } else {
            try {
                Snackbar.make(this.getWindow().getDecorView().findViewById(android.R.id.content), "The function not ready.", Snackbar.LENGTH_SHORT).show();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            AdManager.showAlternatingAd(this);
        }

        // Fresh content is requested after every press, so a later press may find the wall ready.
        this.placement.requestContent();
    }

    /**
     * The remaining placement callbacks are required by TJPlacementListener and do nothing.
     */
    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {

    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError error) {
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest request, String productId) {
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest request, String itemId, int quantity) {
    }

    @Override
    public void onClick(TJPlacement tjPlacement) {
    }
}
