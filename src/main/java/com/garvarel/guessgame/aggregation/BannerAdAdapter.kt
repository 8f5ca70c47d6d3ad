/*
 * Open banner adapter subclass that adds nothing to BaseAdAdapter.
 */
package com.garvarel.guessgame.aggregation

open class BannerAdAdapter : BaseAdAdapter() {

}
