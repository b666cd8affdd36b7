/*
 * Removes a favorite meal item when invoked as a callback from the database fragment. For a Food
 * or Recipe with a firestore id, it marks the favorite removed in the view model. It then either
 * reloads favorites or asks the view model to remove the item. After that it drops the item from
 * the local lists, refreshes both adapters and shows a snackbar. The index pos must be valid for
 * fragment.favoriteItems as well as mealItems, since it is used on both.
 */
package app.database.tab

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FavoriteMealItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFavoritesMealItemResponse
import app.database.favorites.FavoritesAdapter
import app.onboarding.OnBoardingBinding
import app.paywall.ProviderSwitch
import utils.ViewUtils

class RemoveFavoriteAction(
    val fragment: DatabaseFragment, val mealItems: ArrayList<FavoriteMealItem>, val pos: Int,
    val lis: RecyclerView, val it: FavoriteMealItem, val mealType: String, val date: String
) : () -> Unit {
    override fun invoke() {
        val item = fragment.favoriteItems[pos]
        if (item is DatabaseFavoritesMealItemResponse) {
            val mealItem = item.favoriteMealItem.mealItem
            if (mealItem is Food) {
                // Without a firestore id the view-model calls are skipped, but the local removal
                // below still runs.
                mealItem.firestoreId?.let { id ->
                    fragment.getDatabaseViewModel()
                        .markFavoriteRemoved(id, mealItem.name)
                    // With tab index 1 or 2 selected the favorites are only reloaded; on any other
                    // tab removeFavorite gets the object id, the firestore id and, for food, a
                    // null public flag.
                    if (fragment.binding!!.tabLayout.getTabAt(1)
                            ?.isSelected == true
                    ) {
                        println("remove favorite eee")
                        fragment.getDatabaseViewModel().reloadFavorites()
                    } else {
                        if(fragment.binding!!.tabLayout.getTabAt(2)
                                ?.isSelected == true
                        ) {
                            println("remove favorite eee")
                            fragment.getDatabaseViewModel().reloadFavorites()
                        }else{
                            println("remove favorite eee 22")
                            fragment.getDatabaseViewModel()
                                .removeFavorite(mealItem.objectId, id, null)
                        }

                    }
                }
            } else if (mealItem is Recipe) {
                mealItem.firestoreId?.let { id ->
                    fragment.getDatabaseViewModel()
                        .markFavoriteRemoved(id, mealItem.name)
                    if (fragment.binding!!.tabLayout.getTabAt(1)
                            ?.isSelected == true
                    ) {
                        println("remove favorite eee")
                        fragment.getDatabaseViewModel().reloadFavorites()
                    } else {
                        if(fragment.binding!!.tabLayout.getTabAt(2)
                                ?.isSelected == true
                        ) {
                            println("remove favorite eee")
                            fragment.getDatabaseViewModel().reloadFavorites()
                        }else {
                            println("remove favorite eee 22")
                            // Recipes pass their allowPublic value where food passes null.
                            fragment.getDatabaseViewModel()
                                .removeFavorite(mealItem.objectId, id, mealItem.allowPublic)
                        }
                    }
                }
            }
        }
        // Runs for every item, even when neither type check above matched.
        mealItems.removeAt(pos)
        val allFavorites = fragment.allFavoriteItems
        // Matches by meal item equality, so only the first equal entry is removed; if none
        // matches, the full-favorites adapter is left unchanged.
        val toDelete = allFavorites.firstOrNull { mealItem -> mealItem.mealItem == it.mealItem }
        toDelete?.let { el ->
            println("food to delete -> ${el.mealItem.name}")
            allFavorites.remove(el)
            // The new adapter is built from the pruned list and the view model's current
            // selection, or an empty list when that selection is null.
            fragment.allFavoritesAdapter = OnBoardingBinding(
                allFavorites,
                DatabaseFragment.ClickListener(fragment, mealType, date), fragment.getDatabaseViewModel().selectedItems.value ?: ArrayList()
            )
        }
        (lis.adapter as? FavoritesAdapter)?.submitList(mealItems,ProviderSwitch(15))
        // Shown whichever branch ran above.
        ViewUtils.showSnackbar(
            fragment,
            fragment.binding!!.root,
            fragment.getString(R.string.DatabaseFragment_removeFromDraletoFavorites),
            R.drawable.star_24,
        )
    }

}
