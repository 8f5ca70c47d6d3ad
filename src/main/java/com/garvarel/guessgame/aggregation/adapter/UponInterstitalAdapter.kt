/*
 * Wraps an ATInterstitial in the BaseAdAdapter flow. initAd creates the interstitial for the held
 * activity and loads it. SDK callbacks reach the base handlers that set or clear hasCache. showAd
 * reaches loadAd(), which shows the ad and then clears hasCache, so hasCached stays false until
 * another load succeeds.
 */
package com.garvarel.guessgame.aggregation.adapter

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.garvarel.guessgame.aggregation.InterstitalAdAdapter

class UponInterstitalAdapter : InterstitalAdAdapter(), ATInterstitialListener {

    var interstitial: ATInterstitial? = null
    override fun cacheAd() {
        // Skips a second load while an ad is ready; does nothing before initAd has created the
        // interstitial.
        if (hasCached()) return
        kotlin.runCatching {
            interstitial?.load()
        }
    }

    override fun hasCached(): Boolean {
        // Both the SDK's readiness and the callback-set flag must hold, so a success that was
        // later shown, or that the SDK no longer reports ready, does not count.
        return interstitial?.isAdReady == true && hasCache
    }

    override fun initAd() {
        weakActivity?.value?.apply {
            kotlin.runCatching {
                interstitial = ATInterstitial(
                    this,
                    "YOUR_INTERSTITIAL_PLACEMENT_ID"
                )
                interstitial?.setAdListener(this@UponInterstitalAdapter)
                interstitial?.load()
            }
        }
    }

    override fun loadAd() {
        kotlin.runCatching {
            weakActivity?.value?.apply {
                interstitial?.show(this)
            }
        }
        // Runs after show, so hasCache drops to false once the ad has been shown.
        super.loadAd()
    }

    override fun onDestroy() {
        // Detaching the listener first keeps later SDK callbacks from reaching the adapter whose
        // state is being cleared.
        interstitial?.setAdListener(null)
        interstitial = null
        super.onDestroy()
    }

    override fun onInterstitialAdClicked(p0: ATAdInfo?) {
        onAdClicked()
    }

    override fun onInterstitialAdClose(p0: ATAdInfo?) {
        onAdClose()
    }

    /**
     * 较为重要模块为loaded跟show, 无需处理过多事务, hasCached已判断adIsReady
     */
    override fun onInterstitialAdLoadFail(adError: AdError?) {
        onAdFailded()
    }

    override fun onInterstitialAdLoaded() {
        onAdLoaded()

    }

    override fun onInterstitialAdShow(p0: ATAdInfo?) {
        onAdShowed()
    }

    override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {
    }

    override fun onInterstitialAdVideoError(p0: AdError?) {
    }

    override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {
    }
}
