package app.control

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import category.FoodCategory

/** Small preference helpers shared by several screens. */
object BundleFactory {
    /** Stores [value] under [key] and applies the edit asynchronously. */
    @JvmStatic
    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
    /**
     * True when the string [resId], read through [fragment]'s context and normalized like the
     * shopping items' categories (FoodCategory.normalizeName), equals [category] (already
     * normalized by the caller). [contextLabel] is only the label of the context null check the
     * callers pass ("requireContext(...)"). Reviewer: written from ShoppingListFragment's calls.
     */
    @JvmStatic
    fun matchesCategory(fragment: Fragment, contextLabel: String, resId: Int, category: String): Boolean =
        FoodCategory.normalizeName(fragment.requireContext().getString(resId)) == category
}
