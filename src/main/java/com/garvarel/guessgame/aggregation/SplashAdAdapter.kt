/*
 * Splash adapter base type; all behavior is inherited from BaseAdAdapter.
 */
package com.garvarel.guessgame.aggregation

open class SplashAdAdapter : BaseAdAdapter() {
}
