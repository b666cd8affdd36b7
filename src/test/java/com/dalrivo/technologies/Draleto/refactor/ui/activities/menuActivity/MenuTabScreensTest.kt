package com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity

import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The screens that MenuActivity's tabs open (MenuActivity itself does not build yet), laid out on a
 * 360 x 740 dp phone with their texts and images filled as the code fills them: every control that shows
 * has a size, lies on the screen or in a scrolling view, and is not covered where a touch lands.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class MenuTabScreensTest {

    @Test
    fun everyControlOfTheTabScreensFitsThePhone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screens = mapOf(
            "plan" to R.layout.plan_fragment, "database" to R.layout.fragment_database,
            "recipes" to R.layout.fragment_recipes, "shopping list" to R.layout.raw_01e4,
            "sync plan" to R.layout.raw_01f6, "team chat" to R.layout.fragment_team_chat
        )
        val metrics = activity.resources.displayMetrics
        val screenRect = Rect(0, 0, (360 * metrics.density).toInt(), (740 * metrics.density).toInt())
        val faults = mutableListOf<String>()
        for ((screen, layout) in screens) {
            val root = LayoutInflater.from(activity).inflate(layout, FrameLayout(activity), false)
            activity.setContentView(root)
            fill(root)
            root.measure(View.MeasureSpec.makeMeasureSpec(screenRect.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenRect.height(), View.MeasureSpec.EXACTLY))
            root.layout(0, 0, screenRect.width(), screenRect.height())
            check(root, root as ViewGroup, screenRect, false, faults, screen)
        }
        assertEquals(emptyList<String>(), faults)
    }

    /** Empty texts and images get a word and a 48 px picture, as the code gives them. */
    private fun fill(view: View) {
        if (view is TextView && view.text.isNullOrEmpty()) view.text = "Wg 88"
        if (view is ImageView && view.drawable == null) view.setImageDrawable(ShapeDrawable().apply { intrinsicWidth = 48; intrinsicHeight = 48 })
        if (view is ViewGroup) for (i in 0 until view.childCount) fill(view.getChildAt(i))
    }

    private fun check(view: View, root: ViewGroup, screen: Rect, scrolled: Boolean, faults: MutableList<String>, name: String) {
        if (view.visibility != View.VISIBLE) return
        val bounds = Rect(0, 0, view.width, view.height)
        if (view !== root) root.offsetDescendantRectToMyCoords(view, bounds)
        val control = view.id != View.NO_ID && (view is TextView || view is ImageView || view is ProgressBar || view.isClickable)
        val id = if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)
        if (control && (view.width == 0 || view.height == 0)) faults += "$name: $id is 0 px"
        if (control && !scrolled && !screen.contains(bounds)) faults += "$name: $id is off the screen"
        val parent = view.parent
        if (control && view.isClickable && parent is ViewGroup && parent !is LinearLayout && view !== root) {
            for (i in parent.indexOfChild(view) + 1 until parent.childCount) {
                val over = parent.getChildAt(i)
                if (over.visibility == View.VISIBLE && Rect(over.left, over.top, over.right, over.bottom).contains(
                        (view.left + view.right) / 2, (view.top + view.bottom) / 2)) faults += "$name: $id is covered"
            }
        }
        if (view is ViewGroup) {
            val inScroll = scrolled || view is ScrollView || view is NestedScrollView || view is RecyclerView
            for (i in 0 until view.childCount) check(view.getChildAt(i), root, screen, inScroll, faults, name)
        }
    }
}
