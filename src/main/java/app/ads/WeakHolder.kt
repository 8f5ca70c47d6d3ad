/*
 * value is null once the held object has been garbage-collected, so check it before use.
 */
package app.ads

import java.lang.ref.WeakReference

/**
 * Holds an activity without keeping it alive after it is destroyed.
 */
class WeakHolder<T : Any>(activity: T) : WeakReference<T>(activity) {
    val value: T?
        get() = get()
}
