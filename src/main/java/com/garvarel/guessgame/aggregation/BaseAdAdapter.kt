package com.garvarel.guessgame.aggregation

import android.content.Context
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdListener2
import app.ads.AdManager
import app.ads.EmptyAdListener
import app.ads.WeakHolder

/**
 * Base for ad adapters: forwards SDK events to adCallback, tracks hasCache, and clears its
 * references when the observed activity is destroyed.
 */
abstract class BaseAdAdapter : AdListener2, DefaultLifecycleObserver {

    open var priority: Int = 0

    /**
     * Starts as a no-op listener so forwarding works before a caller sets one; onDestroy sets it
     * to null, hence the safe calls.
     */
    var adCallback: AdListener2? = EmptyAdListener()

    var container: ViewGroup? = null

    var weakActivity: WeakHolder<ComponentActivity>? = null

    /**
     * Computed per instance from the runtime class, so it holds the subclass name.
     */
    val TAG = this::class.java.simpleName

    var hasCache: Boolean = false

    var autoRender: Boolean = false

    /**
     * In subclasses this no-argument form is the step that displays the ad. Resetting hasCache
     * here means a shown ad no longer counts as cached.
     */
    open fun loadAd() {
        hasCache = false
    }

    open fun cacheAd() {}

    open fun initAd() {}

    open fun hasCached(
        activity: ComponentActivity,
        viewGroup: ViewGroup? = null
    ): Boolean {
        // Given a container, this also starts a preload without auto-render. The result still
        // reflects the state before that load completes.
        if (viewGroup != null) {
            container = viewGroup
            weakActivity = WeakHolder(activity = activity)
            loadAd(activity, viewGroup)
        }
        return hasCached()
    }

    open fun hasCached(): Boolean {
        return hasCache
    }

    open fun onDestroy() {
        hasCached()
        container?.removeAllViews()
        hasCache = false
        container = null
        adCallback = null
        weakActivity = null
        autoRender = false
    }

    /**
     * Uses the application context, so long-lived work here holds no activity.
     */
    val context: Context by lazy { AdManager.getApplication() }


    override fun onAdClicked() {
        adCallback?.onAdClicked()
    }


    override fun onAdClose() {
        adCallback?.onAdClose()
    }


    override fun onAdFailded() {
        hasCache = false
        adCallback?.onAdFailded()
    }


    override fun onAdJump() {

        adCallback?.onAdJump()
    }


    override fun onAdLoaded() {
        hasCache = true
        adCallback?.onAdLoaded()
        // With autoRender the ad is shown as soon as it loads, into the stored container. It is
        // skipped once the activity has been collected, and errors from showAd are swallowed.
        if (autoRender) {
            weakActivity?.value?.apply {
                runCatching {
                    showAd(
                        this,
                        container,
                        adCallback
                    )
                }
            }
        }
    }

    override fun onAdReward(obj: Any?) {
        adCallback?.onAdReward(obj)
    }


    override fun onAdShowed() {
        adCallback?.onAdShowed()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Called when the associated [LifecycleOwner] is started.
     *
     * @param owner the component that is starting
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * Called when the associated [LifecycleOwner] is resumed.
     *
     * @param owner the component that is resuming
     */
    override fun onResume(owner: LifecycleOwner) {
        onResume()
        super.onResume(owner)
    }

    open fun onResume() {
    }

    /**
     * Called when the associated [LifecycleOwner] is paused.
     *
     * @param owner the component that is pausing
     */
    override fun onPause(owner: LifecycleOwner) {
        onPause()
        super.onPause(owner)
    }

    open fun onPause() {
    }

    /**
     * Called when the associated [LifecycleOwner] is stopped.
     *
     * @param owner the component that is being pushed into the background
     * and will not be interacting with the user for an undetermined
     * amount of time
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Called when the associated [LifecycleOwner] is destroyed.
     *
     * @param owner the component that is being destroyed
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Unregister first so nothing reaches this adapter after its references are cleared.
        owner.lifecycle.removeObserver(this)
        onDestroy()
        super.onDestroy(owner)
    }

    @JvmOverloads
    open fun loadAd(
        activity: ComponentActivity,
        container: ViewGroup?,
        autoRender: Boolean = false,
        adCallback: AdListener2? = EmptyAdListener()
    ) {
        this.container = container
        this.adCallback = adCallback
        this.weakActivity = WeakHolder(activity)
        this.autoRender = autoRender
        // Every load or show registers the adapter, so onDestroy runs when this activity is
        // destroyed.
        activity.lifecycle.addObserver(this)
        initAd()
    }

    @JvmOverloads
    open fun showAd(
        activity: ComponentActivity,
        container: ViewGroup?,
        adCallback: AdListener2? = EmptyAdListener()
    ) {
        this.container = container
        this.adCallback = adCallback
        this.weakActivity = WeakHolder(activity)
        activity.lifecycle.addObserver(this)
        loadAd()
    }
}
