/*
 * An abstract base keeps two untyped fields whose contents depend on which constructor ran, and
 * each helper casts them to the type it needs. `build` needs a Context and a data class, and
 * `getWrappedMenuItem` needs a Context with a wrapper cache. `getRange` needs a two-slot array,
 * and `getText` needs a String. `setup` and `cleanup` register and unregister a broadcast receiver
 * held in `primary` against the context of the ActivityDelegate in `secondary`. `setup` always
 * calls `cleanup` first, so a receiver is never registered twice.
 */
package app.base.receiver

import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.view.MenuItem
import collections.SimpleMap
import com.facebook.internal.c_2
import delegates.ActivityDelegate
import coach.DataLoader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import mediastore.MediaStoreLoader
import menus.CompatMenuItem
import menuwrappers.MenuItemWrapper
import java.io.File

abstract class ContextReceiverBase : LoaderFactory {
    var secondary: Any? = null
    var primary: Any? = null

    constructor(context: Context) {
        this.primary = context
    }

    /**
     * A count of 0 or less leaves the list empty.
     */
    constructor(count: Int) {
        secondary = ArrayList<Slot>()
        for (index in 0 until count) {
            (secondary as ArrayList<Slot>).add(Slot())
        }
    }

    /**
     * `getRange` reuses this same array on every call.
     */
    constructor() {
        secondary = IntArray(2)
    }

    constructor(context: Context, dataClass: Class<*>) {
        this.primary = context
        this.secondary = dataClass
    }

    constructor(delegate: ActivityDelegate) {
        this.secondary = delegate
    }

    companion object {
        @JvmStatic
        fun fraction(value: Int, start: Int, range: Int): Float {
            return (value - start).toFloat() / range
        }
    }

    /**
     * File and Uri loaders for the same data class come from the registry, and both go to a
     * MediaStoreLoader with the stored context.
     */
    override fun build(registry: LoaderRegistry): DataLoader {
        val fileClass = File::class.java
        val dataClass = this.secondary as Class<*>
        val fileLoader = registry.build(fileClass, dataClass)
        val uriLoader = registry.build(Uri::class.java, dataClass)
        val context = this.primary as Context
        return MediaStoreLoader(context, fileLoader, uriLoader, dataClass)
    }

    abstract fun onChange()

    /**
     * The IllegalArgumentException is what unregistering a receiver that is not registered throws,
     * and it is ignored; clearing `primary` makes the next `setup` build a new receiver.
     */
    fun cleanup() {
        val receiver = this.primary as c_2?
        if (receiver != null) {
            try {
                (this.secondary as ActivityDelegate).context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
            }
            this.primary = null
        }
    }

    abstract fun createIntentFilter(): IntentFilter

    abstract fun following(current: Int): IntArray?

    abstract fun getMode(): Int

    /**
     * Each CompatMenuItem maps to one cached wrapper, so repeat lookups return the same object;
     * the cache is created on first use, and other items are returned unwrapped.
     */
    fun getWrappedMenuItem(item: MenuItem): MenuItem {
        if (item is CompatMenuItem) {
            if (secondary == null) {
                secondary = SimpleMap<Any?, Any?>(0)
            }
            var wrapped = (secondary as SimpleMap<Any?, Any?>).get(item) as MenuItem?
            if (wrapped == null) {
                wrapped = MenuItemWrapper(primary as Context, item)
                (secondary as SimpleMap<Any?, Any?>).put(item, wrapped)
            }
            return wrapped
        }
        return item
    }

    /**
     * The same array is filled and returned each time, so a caller must copy it before calling
     * again; getRange(3, 7) gives [3, 7], while equal or negative bounds give null.
     */
    fun getRange(start: Int, end: Int): IntArray? {
        if (start >= 0 && end >= 0 && start != end) {
            val range = this.secondary as IntArray
            range[0] = start
            range[1] = end
            return range
        }
        return null
    }

    fun getText(): String {
        val text = this.primary as String?
        if (text == null) {
            throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
        }
        return text
    }

    abstract fun reset()

    abstract fun release()

    abstract fun preceding(current: Int): IntArray?

    abstract fun accept(entry: Entry)

    abstract fun pause()

    /**
     * With no actions in the filter, nothing is registered, and the previous receiver has already
     * been removed.
     */
    fun setup() {
        cleanup()
        val filter = createIntentFilter()
        if (filter.countActions() == 0) {
            return
        }
        // `cleanup` has just set `primary` to null if it held a receiver, so each `setup` creates
        // a fresh one.
        if (primary == null) {
            primary = c_2(this, 11)
        }
        (secondary as ActivityDelegate).context.registerReceiver(primary as c_2, filter)
    }

    abstract fun resume()

    abstract fun stop()
}
