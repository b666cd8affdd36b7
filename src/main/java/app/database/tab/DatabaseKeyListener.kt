/*
 * Handles the Enter key on the search fields of three screens, with caseIndex choosing the screen:
 * 0 for DatabaseFragment, 1 for RecipesFragment, and any other value for PlanDialogFragment. Each
 * case casts the stored fragment to that type before checking the key, so a mismatched pairing
 * throws ClassCastException on the first key event. Only an Enter key-up is consumed, by returning
 * true. Key-downs and all other keys return false and are left to default handling.
 */
package app.database.tab

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import app.plan3.PlanDialogFragment
import extensions.hideKeyboard
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment

class DatabaseKeyListener (
    val fragment: Fragment,
    val caseIndex: Int
) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        when (caseIndex) {
            0 -> {
                fragment as DatabaseFragment
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Acting only on ACTION_UP runs the search once per press. The key-down still
                    // falls through to false.
                    when (event.action) {
                        KeyEvent.ACTION_UP -> {
                            with(fragment) {
                                when (binding!!.tabLayout.selectedTabPosition) {
                                    0 -> refreshSearchView(3)
                                    1 -> searchFavorites(null)
                                    2 -> searchFavorites(null)
                                }
                                return true
                            }
                        }
                    }
                }
            }
            1 -> {
                fragment as RecipesFragment
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    when (event.action) {
                        KeyEvent.ACTION_UP -> {
                            with(fragment) {
                                when (binding!!.tabLayout.selectedTabPosition) {
                                    // Tabs 1 and 2 go through performSearch, while tab 0 or any
                                    // other position calls searchRecipes(true).
                                    1, 2 -> RecipesFragment.performSearch(fragment)
                                    else -> searchRecipes(true)
                                }
                            }
                            return true
                        }
                    }
                }
            }
            else ->  {
                fragment as PlanDialogFragment
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    when (event.action) {
                        KeyEvent.ACTION_UP -> {
                            // The keyboard is hidden before searchFor runs.
                            hideKeyboard(fragment)
                            println("searchExercise 1")
                            fragment.searchFor()
                            return true
                        }
                    }
                }
            }

        }
        return false
    }
}
