/*
 * Seven callbacks with no arguments except onAdReward, whose payload is untyped and may be null.
 */
package app.ads

/**
 * The callbacks every ad adapter reports to its caller.
 */
interface AdListener2 {
    fun onAdClicked()
    fun onAdClose()
    fun onAdFailded()
    fun onAdJump()
    fun onAdLoaded()
    fun onAdReward(entity: Any?)
    fun onAdShowed()
}
