/*
 * Shows the launch screen with a top banner, app information text and a countdown view, then moves
 * on to the game menu. onCreate sets up the ad configuration, the banner, a notification and the
 * reminder alarm, registers itself as the count view's listener and calls its a().
 * onCountViewStop, a click on the count view, and the ad callbacks onAdClicked and onAdJump all
 * lead to jumpToMain, which opens the menu and finishes this screen.
 */
package com.garvarel.guessgame.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.text.HtmlCompat;

import com.garvarel.guessgame.R;
import com.garvarel.guessgame.classes.CustomAppCompatActivity;
import com.flyou.AdCountView;

import app.util.ImmersiveHelper;
import app.core.util.adconfig.AdConfig;
import app.core.util.adconfig.units.AppOpenFlags;
import app.core.util.adconfig.units.BannerCachePool;
import app.core.util.adconfig.units.BannerFlags;
import app.core.util.adconfig.units.InterstitialFlags;
import app.core.util.adconfig.units.NativeFlags;
import app.core.util.adconfig.units.RewardedFlags;
import app.core.util.adconfig.units.VideoFlags;
import app.ads.AdListener2;
import app.ads.AdManager;
import app.util.core.alarm.AlarmScheduler;
import app.lib.android.ext.notify.NotificationHelper;

import java.util.Calendar;

public class SplashActivity extends CustomAppCompatActivity implements AdCountView.a, AdListener2 {

    /**
     * Once started, this timer runs 3000 ms with 1000 ms ticks that do nothing, and its finish
     * opens the menu; onDestroy cancels it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            Intent intent = new Intent(SplashActivity.this, GameSelector.class);
            startActivity(intent);
            SplashActivity.this.finish();
        }
    };

    public AdCountView adCountView;

    /**
     * AdConfig is initialized first, then every ad-format flag is set to true before the
     * individual formats are initialized; interstitials are set up under this class's simple name
     * and loaded at once.
     */
    private void initAdConfig() {
        AdConfig.init(this);
        InterstitialFlags.enabled = true;
        BannerFlags.enabled = true;
        BannerCachePool.enabled = true;
        AppOpenFlags.enabled = true;
        VideoFlags.enabled = true;
        NativeFlags.enabled = true;
        RewardedFlags.enabled = true;
        InterstitialFlags.init(this, SplashActivity.class.getSimpleName());
        InterstitialFlags.load();
        NativeFlags.init(this);
        VideoFlags.init(this);
        RewardedFlags.init(this);
    }

    private void jumpToMain() {
        Intent intent = new Intent(this, GameSelector.class);
        startActivity(intent);
        // finish is posted to the count view's queue, so it runs after the current callback
        // returns rather than inside it.
        adCountView.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onAdClicked() {
        jumpToMain();
    }

    @Override
    public void onAdJump() {
        jumpToMain();
    }

    /**
     * When the ad appears, the count view switches to its inverse animation.
     */
    @Override
    public void onAdShowed() {
        adCountView.setInverseAnim(true);
        adCountView.clearAnimation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before the layout is inflated, and immersive mode follows.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        ImmersiveHelper.enterImmersiveMode(this);

        initAdConfig();
        AdManager.showBannerAd(this, findViewById(R.id.bannerContainerTop), this);

        TextView txtViewInformation = this.findViewById(R.id.textViewInformation);
        adCountView = findViewById(R.id.adCountView);
        adCountView.setVisibility(View.VISIBLE);

        NotificationHelper.show(this, getString(R.string.app_name), getString(R.string.hello), true);
        // The reminder alarm is enabled only while notifications are allowed for this app, and
        // disabled otherwise.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            AlarmScheduler.scheduler.enable(this);
        }else{
            AlarmScheduler.scheduler.disable(this);
        }

        String APP_VERSION = "1.2.5";

        StringBuilder info = new StringBuilder();
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            info.append(applicationInfo.loadLabel(getPackageManager())).append(" ");
            info.append("V").append(APP_VERSION).append("<br>");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        info.append("Copyright &copy; 2020 - ").append(calendar.get(Calendar.YEAR));
        // fromHtml renders the <br> and the &copy; entity.
        txtViewInformation.setText(HtmlCompat.fromHtml(info.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY));

        adCountView.setOnStatusChangeListener(this);
        adCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMain();
            }
        });

        adCountView.a();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the timer's finish from opening the menu after this screen is
        // destroyed.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the splash cannot be dismissed by it.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailded() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdReward(@Nullable Object data) {

    }

    @Override
    public void onCountViewStart() {

    }

    @Override
    public void onCountViewStop() {
        jumpToMain();
    }
}
