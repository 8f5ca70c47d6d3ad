/*
 * Wraps the factory's banner calls for one activity, which bind must set before load or show. show
 * uses the adapter at 0 when it already has a cached ad, and otherwise asks the factory for a
 * banner in the view; both paths pass no listener.
 */
package app.game.common.ads.views;

import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import com.garvarel.guessgame.aggregation.AdAdapterFactory;
import com.garvarel.guessgame.aggregation.BaseAdAdapter;

/**
 * The AnyThink banner of one view: loaded first, then shown into the view.
 */
public class BannerAdHelper {
    public ComponentActivity activity;

    public void bind(ComponentActivity activity) {
        this.activity = activity;
    }

    public void load() {
        AdAdapterFactory.INSTANCE.loadBannerAd(this.activity, null, false, null);
    }

    // The key names the screen; the factory keeps one banner adapter for all of them.
    public void show(String key, ViewGroup view) {
        BaseAdAdapter adapter = AdAdapterFactory.bannerAdapters.get(0);
        if (adapter != null && adapter.hasCached()) adapter.showAd(this.activity, view, null);
        // Not loaded yet: a banner that shows itself into the view once it loads.
        else AdAdapterFactory.INSTANCE.showBannerAd(this.activity, view, null);
    }
}
