/*
 * Creates, caches and drives ad adapters for five ad kinds: interstitial, native, banner, reward
 * video and splash. A type code goes into loadAdByType, directly or through a show* shortcut, and
 * is dispatched to a per-kind load method. That method builds one adapter by reflection into its
 * SparseArrayCompat cache when the cache is empty, asks it to load, and hooks the activity
 * lifecycle so the entry is dropped on destroy. The caches live on this singleton, so later calls
 * from any activity reuse a cached adapter while its entry remains. Interstitial entries are also
 * evicted after their ad shows or fails, through AdListenerWrapper.
 */
package com.garvarel.guessgame.aggregation

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdListener2
import com.garvarel.guessgame.aggregation.adapter.UponBannerAdapter
import com.garvarel.guessgame.aggregation.adapter.UponInterstitalAdapter
import com.garvarel.guessgame.aggregation.adapter.UponNativeSplashAdapter
import com.garvarel.guessgame.aggregation.adapter.UponRewardVideoAdapter
import com.garvarel.guessgame.aggregation.adapter.UponSplashAdapter

object AdAdapterFactory {

    @JvmField
    val splashAdapters = SparseArrayCompat<BaseAdAdapter?>()
    @JvmField
    val interstitialAdapters = SparseArrayCompat<BaseAdAdapter?>()
    @JvmField
    val bannerAdapters = SparseArrayCompat<BaseAdAdapter?>()
    @JvmField
    val rewardVideoAdapters = SparseArrayCompat<BaseAdAdapter?>()
    @JvmField
    val nativeAdapters = SparseArrayCompat<BaseAdAdapter?>()

    private val _adapters = linkedSetOf<Class<out BaseAdAdapter>>(
        UponInterstitalAdapter::class.java,
        UponBannerAdapter::class.java,
        UponNativeSplashAdapter::class.java
    )

    @JvmStatic
    fun <T : BaseAdAdapter> createAdapter(clz: Class<T>): T? {
        return kotlin.runCatching {
            Class.forName(clz.name).newInstance() as T
        }.getOrNull()
    }

    /**
     * Like the other show* entry points, this routes through loadAdByType with a fixed type code
     * and autoShow set to true.
     */
    fun showNativeAd(activity: ComponentActivity, adContainer: ViewGroup?, listener: AdListener2?) {
        loadAdByType(201, activity, adContainer, true, listener)
    }

    fun showSplashAd(activity: ComponentActivity, adContainer: ViewGroup?, listener: AdListener2?) {
        loadAdByType(501, activity, adContainer, true, listener)
    }

    fun loadInterstitialAd(
        activity: ComponentActivity,
        adContainer: ViewGroup?,
        autoShow: Boolean,
        listener: AdListener2?
    ) {
        // Key is size(), which is 0 here because the cache is empty. A failed createAdapter caches
        // nothing and returns, so the next call tries again.
        if (interstitialAdapters.isEmpty()) {
            interstitialAdapters.append(
                interstitialAdapters.size(),
                createAdapter(UponInterstitalAdapter::class.java) ?: return
            )
        }
        // keyAt(0) picks the first stored entry whatever its key, rather than assuming key 0.
        val idx = interstitialAdapters.keyAt(0)
        val adapter = interstitialAdapters.get(idx)
        // Only the interstitial path wraps the listener, so this adapter's entry is evicted when
        // its ad shows or fails, and the next call builds a fresh adapter.
        adapter?.loadAd(activity, adContainer, autoShow, AdListenerWrapper(listener, adapter, idx))

        // A new observer is added on every call. On destroy it removes this call's key, so a later
        // call finds the cache empty and recreates the adapter. Removing a key that the wrapper
        // has already evicted changes nothing.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (adapter != null) {
                    kotlin.runCatching { interstitialAdapters.remove(idx) }
                }
                // The observer unregisters itself so the destroyed lifecycle stops holding it.
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })
    }


    fun loadNativeAd(
        activity: ComponentActivity,
        adContainer: ViewGroup?,
        autoShow: Boolean,
        listener: AdListener2?
    ) {
        // Unlike interstitials, the native adapter stays cached after its ad shows or fails and is
        // reused by later calls until a loading activity is destroyed.
        if (nativeAdapters.isEmpty()) {
            nativeAdapters.append(nativeAdapters.size(), createAdapter(UponNativeSplashAdapter::class.java) ?: return)
        }
        val idx = nativeAdapters.keyAt(0)
        val adapter = nativeAdapters.get(idx)
        // The caller's listener is passed through unwrapped, so no callback evicts this entry.
        adapter?.loadAd(activity, adContainer, autoShow, listener)

        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (adapter != null) {
                    kotlin.runCatching { nativeAdapters.remove(idx) }
                }
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })
    }

    /**
     * No container is passed, so the interstitial adapter receives null for adContainer.
     */
    fun showInterstitialAd(activity: ComponentActivity, listener: AdListener2?) {
        loadAdByType(101, activity, null, true, listener)
    }

    fun showBannerAd(activity: ComponentActivity, adContainer: ViewGroup?, listener: AdListener2?) {
        loadAdByType(301, activity, adContainer, true, listener)
    }

    /**
     * Maps type codes to load methods: 101 interstitial, 201 native, 301 banner, 401 reward video
     * and 501 splash. Any other code does nothing and never calls the listener. For example,
     * loadAdByType(301, activity, container, false, l) reaches loadBannerAd and hands autoShow =
     * false to the banner adapter.
     */
    @JvmStatic
    @JvmOverloads
    fun loadAdByType(
        type: Int,
        activity: ComponentActivity,
        adContainer: ViewGroup?,
        autoShow: Boolean,
        listener: AdListener2?
    ) {
        when (type) {
            101 -> loadInterstitialAd(activity, adContainer, autoShow, listener)
            401 -> loadRewardVideoAd(activity, adContainer, autoShow, listener)
            501 -> loadSplashAd(activity, adContainer, autoShow, listener)
            201 -> loadNativeAd(activity, adContainer, autoShow, listener)
            301 -> loadBannerAd(activity, adContainer, autoShow, listener)
        }
    }

    fun loadBannerAd(
        activity: ComponentActivity,
        adContainer: ViewGroup?,
        autoShow: Boolean,
        listener: AdListener2?
    ) {
        // The banner adapter is cached and reused in the same way as the native one, with cleanup
        // only on activity destroy.
        if (bannerAdapters.isEmpty()) {
            bannerAdapters.append(bannerAdapters.size(), createAdapter(UponBannerAdapter::class.java) ?: return)
        }
        val idx = bannerAdapters.keyAt(0)
        val adapter = bannerAdapters.get(idx)
        adapter?.loadAd(activity, adContainer, autoShow, listener)

        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (adapter != null) {
                    kotlin.runCatching { bannerAdapters.remove(idx) }
                }
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })
    }

    fun loadRewardVideoAd(
        activity: ComponentActivity,
        adContainer: ViewGroup?,
        autoShow: Boolean,
        listener: AdListener2?
    ) {
        // The reward video adapter is cached with the same pattern, and its listener is not
        // wrapped.
        if (rewardVideoAdapters.isEmpty()) {
            rewardVideoAdapters.append(
                rewardVideoAdapters.size(),
                createAdapter(UponRewardVideoAdapter::class.java) ?: return
            )
        }
        val idx = rewardVideoAdapters.keyAt(0)
        val adapter = rewardVideoAdapters.get(idx)
        adapter?.loadAd(activity, adContainer, autoShow, listener)

        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (adapter != null) {
                    kotlin.runCatching { rewardVideoAdapters.remove(idx) }
                }
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })
    }

    fun loadSplashAd(
        activity: ComponentActivity,
        adContainer: ViewGroup?,
        autoShow: Boolean,
        listener: AdListener2?
    ) {
        // The splash adapter follows the same pattern, with the UponSplashAdapter class built by
        // reflection.
        if (splashAdapters.isEmpty()) {
            splashAdapters.append(splashAdapters.size(), createAdapter(UponSplashAdapter::class.java) ?: return)
        }
        val idx = splashAdapters.keyAt(0)
        val adapter = splashAdapters.get(idx)
        adapter?.loadAd(activity, adContainer, autoShow, listener)

        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (adapter != null) {
                    kotlin.runCatching { splashAdapters.remove(idx) }
                }
                owner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
            }
        })
    }


    // Forwards callbacks and drops the cached interstitial adapter once it has been shown or has failed.
    class AdListenerWrapper(
        private val listener: AdListener2?,
        private val adapter: BaseAdAdapter?,
        private val key: Int
    ) : AdListener2 {
        override fun onAdClicked() {
            listener?.onAdClicked()
        }

        override fun onAdClose() {
            listener?.onAdClose()
        }

        /**
         * The caller hears about the failure before the adapter is destroyed. Removing the key
         * then empties interstitialAdapters, so the next loadInterstitialAd creates a new adapter.
         */
        override fun onAdFailded() {
            listener?.onAdFailded()
            this.adapter?.onDestroy()
            interstitialAdapters.remove(key)
        }

        override fun onAdJump() {
            listener?.onAdJump()
        }

        override fun onAdLoaded() {
            listener?.onAdLoaded()
        }

        override fun onAdReward(entity: Any?) {
            listener?.onAdReward(entity)
        }

        /**
         * After eviction, the wrapper still forwards any later callbacks such as onAdClose,
         * because it holds the listener itself rather than finding it through the cache.
         */
        override fun onAdShowed() {
            listener?.onAdShowed()
            this.adapter?.onDestroy()
            interstitialAdapters.remove(key)
        }

    }


}
