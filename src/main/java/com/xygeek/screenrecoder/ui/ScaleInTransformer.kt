/*
 * Animates ViewPager2 pages by their distance from the centred page.
 */
package com.xygeek.screenrecoder.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.min

/** Pages off centre shrink to 0.85 and fade to half, so the centred page stands out. */
class ScaleInTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // closeness is 1 at the centre and 0 from one page away; at position 0.5 it is 0.5, which
        // gives scale 0.925 and alpha 0.75.
        val closeness = 1f - min(abs(position), 1f)
        page.scaleX = 0.85f + closeness * 0.15f
        page.scaleY = page.scaleX
        page.alpha = 0.5f + closeness * 0.5f
    }
}
