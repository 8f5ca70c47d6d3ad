/*
 * Exit screen that inflates its layout, fills a native ad slot, and routes taps on its views to
 * one of several actions: closing itself, closing the task's stack, opening the QR code screen, or
 * opening a store page. onCreate initialises both native ad sources before initView checks whether
 * they are enabled. The alternating ad is requested only after initView has found the container it
 * needs.
 */
package com.garvarel.guessgame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garvarel.guessgame.R;
import com.garvarel.guessgame.classes.CustomAppCompatActivity;

import app.game.common.AppUtil;
import app.util.StoreLinks;
import app.game.common.ads.views.NativeAds;
import app.core.util.adconfig.units.NativeFlags;
import app.ads.AdManager;

public class ExitActivity extends CustomAppCompatActivity implements View.OnClickListener {

    public static final String[] urls = {"https://play.google.com/store/apps/details?id=com.example.tools",
            "https://developer.example", "https://play.google.com/store/apps/details?id=com.example.game"};

    public ImageView ivBack;
    public TextView tvExit;
    public View remindLayout;
    public View remindShareLayout;
    public View remindRateLayout;
    public FrameLayout nativeLayout;

    /**
     * setContentView must run before the findViewById calls. The native slot uses NativeAds first,
     * falls back to NativeFlags, and stays empty when neither is enabled.
     */
    private void initView() {
        setContentView(R.layout.activity_exit);
        this.ivBack = findViewById(R.id.back_iv);
        this.tvExit = findViewById(R.id.title_tv);
        this.remindLayout = findViewById(R.id.remind_layout);
        this.nativeLayout = findViewById(R.id.nativeAdContainer);
        this.ivBack.setOnClickListener(this);
        this.tvExit.setOnClickListener(this);
        this.remindLayout.setOnClickListener(this);
        
        // native ad
        if (NativeAds.isEnabled()) NativeAds.showNative(ExitActivity.class.getSimpleName(), nativeLayout);
        else if (NativeFlags.isEnabled()) NativeFlags.showNative(ExitActivity.class.getSimpleName(), nativeLayout);

        this.remindShareLayout = findViewById(R.id.share_layout);
        this.remindShareLayout.setOnClickListener(this);
        this.remindRateLayout = findViewById(R.id.rate_layout);
        this.remindRateLayout.setOnClickListener(this);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeAds.init();
        NativeFlags.init();

        initView();
        AdManager.showAlternatingAd(this, nativeLayout);
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive while AppUtil reports busy are ignored.
        if (AppUtil.isBusy()) return;
        int id = v.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.title_tv) {
            // finishAffinity closes this activity along with the ones below it in the task that
            // share its affinity, unlike the plain finish used by the other branches.
            finishAffinity();
        } else if (id == R.id.remind_layout) {
            finish();
        }
        else if (id == R.id.share_layout) {
            Intent intent = new Intent(this, QRcodeActivity.class);
            startActivity(intent);
            // Finishing right after starting the next screen means pressing back there skips this
            // exit screen.
            finish();
        } else if (id == R.id.rate_layout) {
            StoreLinks.instance.open(this);
            finish();
        }

    }
}
