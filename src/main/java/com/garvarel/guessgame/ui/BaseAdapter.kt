/*
 * Gives RecyclerView adapters a base whose bind, attach, detach and recycle hooks are marked
 * @CallSuper, so every subclass override must call through to these versions.
 */
package com.garvarel.guessgame.ui

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    @CallSuper
    override fun onBindViewHolder(holder: VH, position: Int) {

    }

    @CallSuper
    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
    }

    @CallSuper
    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
    }

    @CallSuper
    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
    }


}
