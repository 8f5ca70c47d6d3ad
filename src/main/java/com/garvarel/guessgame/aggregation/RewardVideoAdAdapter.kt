/*
 * Rewarded video adapter base type, inheriting all behavior from BaseAdAdapter.
 */
package com.garvarel.guessgame.aggregation

open class RewardVideoAdAdapter : BaseAdAdapter() {
}
