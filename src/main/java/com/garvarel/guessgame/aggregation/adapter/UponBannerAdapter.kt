/*
 * Drives an ATBannerView through the BaseAdAdapter flow. initAd builds a banner and starts its
 * load. Banner callbacks feed the base handlers, so a loaded banner sets hasCache. With autoRender
 * set, the loaded banner also goes through showAd to loadAd(), which places it in the container.
 * onDestroy destroys the banner before the base clears the shared fields.
 */
package com.garvarel.guessgame.aggregation.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.garvarel.guessgame.aggregation.BannerAdAdapter
import app.ads.DensityUtils

class UponBannerAdapter : BannerAdAdapter(), ATBannerListener {

    var bannerView: ATBannerView? = null

    /**
     * Computed on first access from DensityUtils.dpToPx(80f); used both as the banner's layout
     * height and as the key_height extra sent to the SDK.
     */
    private val  HEIGHT:Int by lazy {
        DensityUtils.dpToPx(80f)
    }

    override fun hasCached(): Boolean {
        return hasCache
    }

    override fun loadAd() {
        super.loadAd()
        kotlin.runCatching {
            container?.apply {
                removeAllViews()
                if (bannerView == null) {
                    bannerView = weakActivity?.value?.let {
                        initBanner(it)
                    }
                }
                if (bannerView == null) return@apply
                // This bare return leaves loadAd itself, because runCatching and apply are inline,
                // so a finishing activity never gets the banner attached.
                if (weakActivity?.value?.isFinishing == true) {
                    return
                }
                addView(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT)
                bannerView?.visibility = View.VISIBLE

                // a banner that is on screen no longer counts as cached
                hasCache = false
            }
        }
    }

    /**
     * Each call builds a fresh banner that replaces bannerView and starts loading at once; if
     * building throws, the previous value stays.
     */
    override fun initAd() {
        weakActivity?.value?.apply {
            kotlin.runCatching {
                bannerView = initBanner(this)
            }
        }
    }

    private fun initBanner(activity: Activity): ATBannerView {
        val attBannerView = ATBannerView(activity)
        //Set banner placement id
        attBannerView.placementId = "YOUR_BANNER_PLACEMENT_ID"


        attBannerView.setBannerAdListener(this)

        //Local parameters
        val extra = HashMap<String, Any>()
        extra["key_height"] = this@UponBannerAdapter.HEIGHT
        attBannerView.localExtra = extra

        //banner Load Ad
        kotlin.runCatching {
            // A throwing load is swallowed, so the view is still returned and can be attached
            // later.
            attBannerView.loadAd()
        }
        return attBannerView
    }

    /**
     * Each banner callback forwards to the matching base handler, which updates hasCache where
     * needed and notifies adCallback.
     */
    override fun onBannerClicked(p0: ATAdInfo?) {
        onAdClicked()
    }

    override fun onBannerClose(p0: ATAdInfo?) {
        onAdClose()
    }

    override fun onBannerFailed(p0: AdError?) {
        onAdFailded()
    }

    override fun onBannerLoaded() {
        onAdLoaded()
    }

    override fun onBannerShow(p0: ATAdInfo?) {
        onAdShowed()
    }

    override fun onDestroy() {
        // The factory drops this adapter with the screen, so a cached banner goes too.
        bannerView?.destroy()
        bannerView?.setBannerAdListener(null)
        bannerView = null
        hasCache = false
        super.onDestroy()
    }

    /**
     * Detaches the banner from its parent and clears that parent's other children too; if the
     * parent is not a ViewGroup, the cast throws and runCatching swallows it.
     */
    fun removeViewBeforeAdd() {
        kotlin.runCatching {
            bannerView?.parent?.apply {
                (this as ViewGroup).removeView(bannerView)
                removeAllViews()
            }
        }
    }

    override fun onBannerAutoRefreshFail(p0: AdError?) {
    }

    override fun onBannerAutoRefreshed(p0: ATAdInfo?) {
    }


    override fun cacheAd() {
    }


}
