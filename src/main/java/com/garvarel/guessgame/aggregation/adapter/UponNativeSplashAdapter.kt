package com.garvarel.guessgame.aggregation.adapter

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.splash.api.ATNativeSplash
import com.anythink.nativead.splash.api.ATNativeSplashListener
import com.garvarel.guessgame.MainApplication
import com.garvarel.guessgame.aggregation.SplashAdAdapter

class UponNativeSplashAdapter : SplashAdAdapter(), ATNativeSplashListener {

    /**
     * Builds a new native splash into the container, unless the app is in the background.
     */
    override fun loadAd() {
        super.loadAd()
        weakActivity?.value?.apply {
            (if (MainApplication.isBackGround()) null else this)?.apply {
                kotlin.runCatching {
                    // The splash is not stored; each call builds a new one into the container, and
                    // constructor errors are swallowed.
                    ATNativeSplash(this, container, null, "YOUR_SPLASH_PLACEMENT_ID", null, this@UponNativeSplashAdapter)
                }
            }
        }
    }

    // The factory's load only calls initAd; the SDK loads and shows in one step, so a load that is to render
    // shows now, and its loaded answer renders nothing more.
    override fun initAd() {
        if (!autoRender) return
        autoRender = false
        loadAd()
    }

    override fun cacheAd() {
    }

    override fun onAdClick(p0: ATAdInfo?) {
        onAdClicked()
    }

    /**
     * The SDK's loaded callback and the AdListener2 one share this signature, so the base handling
     * serves both.
     */
    override fun onAdLoaded() {
        super.onAdLoaded()
    }

    override fun onAdShow(p0: ATAdInfo?) {
        onAdShowed()
    }

    /**
     * Skip and time-over both map to onAdJump, so listeners cannot tell them apart.
     */
    override fun onAdSkip() {
        onAdJump()
    }

    override fun onAdTick(p0: Long) {
    }

    override fun onAdTimeOver() {
        onAdJump()
    }

    override fun onNoAdError(p0: String?) {
        onAdFailded()
    }
}
