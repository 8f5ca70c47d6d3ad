/*
 * Wraps an AnyThink rewarded-video ad behind the RewardVideoAdAdapter contract. initAd builds the
 * ad for the held activity, registers this adapter as listener and starts a load. cacheAd reloads
 * only when no ad is ready, and loadAd shows the ready ad and then defers to the base class. SDK
 * listener callbacks are forwarded to the matching base-class hooks, and onDestroy detaches the
 * listener and drops the ad.
 */
package com.garvarel.guessgame.aggregation.adapter

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.garvarel.guessgame.aggregation.RewardVideoAdAdapter

class UponRewardVideoAdapter: RewardVideoAdAdapter(), ATRewardVideoListener {

    private var rewardVideo: ATRewardVideoAd? = null
    /**
     * False from the first loadAd call until onDestroy sets it back to true.
     */
    var destroyed: Boolean = true

    override fun initAd() {
        val activity = this.weakActivity?.get() ?: return
        // runCatching swallows any SDK exception, so a failed setup leaves rewardVideo null or
        // unloaded instead of crashing the caller.
        runCatching {
            rewardVideo = ATRewardVideoAd(activity, "")
            rewardVideo?.setAdListener(this)
            rewardVideo?.load()
        }
    }

    override fun loadAd() {
        destroyed = false
        val activity = this.weakActivity?.get()
        if (activity != null) {
            runCatching {
                rewardVideo?.show(activity)
                onAdShowed()
            }
        }
        super.loadAd()
    }


    override fun cacheAd() {
        if(hasCached()) return
        runCatching {
            rewardVideo?.load()
        }
    }

    override fun hasCached(): Boolean {
        return rewardVideo?.isAdReady ?: false
    }

    override fun onDestroy() {
        // The listener is cleared before the reference is dropped, so later SDK callbacks no
        // longer reach this adapter.
        rewardVideo?.setAdListener(null)
        rewardVideo = null
        super.onDestroy()
        destroyed = true
    }

    override fun onRewardedVideoAdLoaded() {
        onAdLoaded()
    }

    override fun onRewardedVideoAdFailed(error: AdError?) {
        onAdFailded()
    }

    override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {

    }

    override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {

    }

    override fun onRewardedVideoAdPlayFailed(error: AdError?, info: ATAdInfo?) {

    }

    override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
        onAdClose()
    }

    override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
        onAdClicked()
    }

    override fun onReward(info: ATAdInfo?) {
        onAdReward(info)
    }
}
