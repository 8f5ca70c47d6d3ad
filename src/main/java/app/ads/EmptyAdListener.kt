/*
 * Each of the seven callbacks has an empty body, so an instance passed wherever an AdListener2 is
 * required reacts to nothing.
 */
package app.ads

/**
 * For callers that want no callbacks; open so one can override only what it needs.
 */
open class EmptyAdListener : AdListener2 {
    override fun onAdClicked() {}
    override fun onAdClose() {}
    override fun onAdFailded() {}
    override fun onAdJump() {}
    override fun onAdLoaded() {}
    override fun onAdReward(entity: Any?) {}
    override fun onAdShowed() {}
}
