package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.customview

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import java.lang.ref.WeakReference

/**
 * On touch-down, picks the visible view under the finger as the nested scrolling child.
 */
class BottomSheetBehavior : com.google.android.material.bottomsheet.BottomSheetBehavior<View> {
    val visibleViews: MutableList<WeakReference<View>> = mutableListOf()
    private var nestedScrollingChildRef: WeakReference<View?>? by SuperclassField(
            "currentTouchedScrollChildRef"
    )

    constructor() : super()
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    private fun addVisibleChildren(view: View) {
        if (view.visibility == View.VISIBLE) {
            // Only views passing ViewCompat.h are recorded, and recursion descends only into visible
            // ViewGroups.
            if (ViewCompat.isNestedScrollingEnabled(view)) visibleViews.add(WeakReference(view))
            if (view is ViewGroup) {
                for (n in 0 until view.childCount) {
                    addVisibleChildren(view.getChildAt(n) ?: throw IndexOutOfBoundsException())
                }
            }
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, event: MotionEvent): Boolean {
        // Takes the first recorded view containing the touch point; with no match, the reference
        // holds null.
        nestedScrollingChildRef = visibleViews
                .mapNotNull { it.get() }
                .find {
                    parent.isPointInChildBounds(it, event.x.toInt(), event.y.toInt())
                }
                .let { WeakReference(it) }

        return super.onInterceptTouchEvent(parent, child, event)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        super.onLayoutChild(parent, child, layoutDirection)

        // Filled only on the first layout, so views that become visible later are never added.
        if (visibleViews.isEmpty()) {
            addVisibleChildren(child)
        }

        return true
    }

}

/**
 * The material BottomSheetBehavior field [name] (the reference to the scrolling child the touch
 * went to, which the behavior consults for nested scrolls), read and written by reflection since
 * it is private. (Guess: the minified StateStore delegate stood for this; in this material version
 * the field is currentTouchedScrollChildRef.)
 */
private class SuperclassField<T>(private val name: String) : ReadWriteProperty<Any, T?> {
    private val field by lazy {
        com.google.android.material.bottomsheet.BottomSheetBehavior::class.java
            .getDeclaredField(name).apply { isAccessible = true }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T? = field.get(thisRef) as T?

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        field.set(thisRef, value)
    }
}
