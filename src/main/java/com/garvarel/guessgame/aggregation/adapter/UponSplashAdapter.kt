/*
 * Wraps an AnyThink splash ad behind the SplashAdAdapter contract. initAd creates the ad with this
 * adapter as listener and starts a load, cacheAd reloads when nothing is ready, and loadAd shows
 * the ad inside the base-class container. Load, timeout, no-fill, show, click and dismiss
 * callbacks map onto the base-class hooks, and both timeout and no-fill are reported as failure.
 */
package com.garvarel.guessgame.aggregation.adapter

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.garvarel.guessgame.MainApplication
import com.garvarel.guessgame.aggregation.SplashAdAdapter

class UponSplashAdapter: SplashAdAdapter(), ATSplashAdListener {

    private var splashAd: ATSplashAd? = null

    override fun initAd() {
        val activity = this.weakActivity?.get() ?: return
        runCatching {
            // The 5_000 argument is the fetch timeout in milliseconds; exceeding it arrives as
            // onAdLoadTimeout.
            splashAd = ATSplashAd(activity, "YOUR_SPLASH_PLACEMENT_ID", this, 5_000, null)
            splashAd?.setAdListener(this)
            splashAd?.loadAd()
            ATSplashAd.checkSplashDefaultConfigList(this.context, "YOUR_SPLASH_PLACEMENT_ID", null)
        }
    }

    override fun cacheAd() {
        if(hasCached()) return
        runCatching {
            splashAd?.loadAd()
        }
    }

    override fun hasCached(): Boolean {
        return splashAd?.isAdReady ?: false
    }

    override fun loadAd() {
        super.loadAd()
        val activity = weakActivity?.get()
        // Showing is skipped while the app is in the background, but super.loadAd has already run
        // by this point.
        if(activity == null || MainApplication.isBackGround()) return
        runCatching {
            splashAd?.show(activity, container)
        }
    }


    override fun onDestroy() {
        splashAd?.onDestory()
        splashAd?.setAdListener(null)
        splashAd = null
        super.onDestroy()
    }

    override fun onAdLoaded(p0: Boolean) {
        onAdLoaded()
    }

    override fun onAdLoadTimeout() {
        onAdFailded()
    }

    override fun onNoAdError(p0: AdError?) {
        onAdFailded()
    }

    override fun onAdShow(p0: ATAdInfo?) {
        onAdShowed()
    }

    override fun onAdClick(p0: ATAdInfo?) {
        onAdClicked()
    }

    override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) {
        onAdJump()
    }


}
