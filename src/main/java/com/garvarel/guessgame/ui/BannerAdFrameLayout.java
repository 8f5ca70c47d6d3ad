/*
 * Frame layout that puts a banner ad inside itself once it is attached to a window. Attaching
 * calls setupAds, which works only when the view's context is a ComponentActivity. In that case it
 * binds a new BannerAdHelper to the activity, loads it, shows the banner in this layout, and then
 * asks AdManager to show an ad for the same activity.
 */
package com.garvarel.guessgame.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.game.common.ads.views.BannerAdHelper;
import app.ads.AdManager;

public class BannerAdFrameLayout
        extends FrameLayout {

    public BannerAdHelper adHelper;

    // Pass-through constructors

    public BannerAdFrameLayout(@NonNull Context context) {
        super(context);
    }

    public BannerAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BannerAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void setupAds() {
        Context context = this.getContext();
        // Any other kind of context skips all ad work and leaves adHelper as it was.
        if (context instanceof ComponentActivity) {
            adHelper = new BannerAdHelper();
            adHelper.bind((ComponentActivity) context);
            adHelper.load();
            adHelper.show(context.getClass().getSimpleName(), this);
            AdManager.showAd((ComponentActivity) context);
        }
    }

    /**
     * Each attach runs setupAds again, so adHelper is replaced by a fresh instance rather than
     * reused.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        setupAds();
    }
}
