/*
 * Handles a fragment result for a DatabaseFragment, and caseId chooses the reaction to the
 * delivered bundle while the string key is ignored. Cases 0 and 1 read a serialized Food and open
 * its detail screen. Case 1 first checks that the fragment is active and refreshes the free
 * button, and it also shows the user's foods when tab 1 or 2 is selected. Case 2 dismisses an
 * active fragment. Case 3 rebuilds adapters and restores search only when the
 * premium-after-purchase flag is true. Any other id rebuilds adapters and reruns the search if the
 * search box has text.
 */
package app.database.tab

import android.os.Build
import android.os.Bundle
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

class DatabaseResultListener(
    val fragment: DatabaseFragment,
    val caseId: Int
) : Function2<String, Bundle, Unit> {
    override fun invoke(s: String, bundle: Bundle) {
        when(caseId){
            0 -> {
                val fragment = fragment
                // The typed getSerializable overload exists from API 33 on. Older versions use the
                // untyped call with a safe cast, so a missing or wrong-typed value gives null and
                // nothing opens.
                val food = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getSerializable("ARGS_FOOD", Food::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("ARGS_FOOD") as? Food
                }
                food?.let { fragment.openFoodDetail(it, false) }
            }
            1 -> {
                val fragment = fragment
                if(ViewUtils.isFragmentActive(fragment, fragment)) {
                    fragment.updateFreeButton()
                    val food = if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getSerializable("alimento", Food::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getSerializable("alimento") as? Food
                    }

                    food?.let {
                        fragment.openFoodDetail(it, false)

                        if (fragment.binding.tabLayout.selectedTabPosition == 2) {
                            fragment.showMyFoods(true)
                        } else if (fragment.binding.tabLayout.selectedTabPosition == 1) {
                            fragment.showMyFoods(true)
                        }

                    }

                }
            }

            2 -> {
                val fragment = fragment
                if(ViewUtils.isFragmentActive(fragment, fragment)) {
                    fragment.dismiss()
                }
            }
            3 -> {
                val fragment = fragment
                if (bundle.getBoolean("USER_IS_PREMIUM_AFTER_PURCHASE", false)) {
                    fragment.setupAdapters()
                    fragment.restoreSearchState()
                }
            }
            else -> {
                val fragment = fragment
                fragment.setupAdapters()
                if(!fragment.binding.searchEditText.text.isNullOrEmpty()) {
                    fragment.performSearch(true, null)
                }
                println("search product 1")
            }
        }

    }
}
