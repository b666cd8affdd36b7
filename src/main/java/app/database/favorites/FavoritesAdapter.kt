/*
 * Shows the user's favorites as a list of meal item rows and helper rows, diffing each new list in
 * the background through AsyncListDiffer with FavoritesDiffCallback. getItemViewType picks the row
 * type from the entry's class, onCreateViewHolder inflates the matching row, and onBindViewHolder
 * fills meal rows with text, status drawables and an icon or picture that differ for Food and
 * Recipe. The user's language and premium flag, together with useAltIcons, decide category labels,
 * premium markers and the star icon. Pending image loads are cleared when a row is recycled.
 */
package app.database.favorites

import com.dalrivo.technologies.Draleto.databinding.HelperRowBinding
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import constants.AppDefaults
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFavoritesGeneralResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFavoritesMealItemResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFavoritesOtherTypeResponse
import extensions.visibleIf
import java.util.Locale

class FavoritesAdapter(
    val context: Context,
    val useAltIcons: Boolean,
    val user: User,
    private val listener: DatabaseFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the list actually shown; every position lookup reads differ.currentList, never the
     * list passed to submitList.
     */
    private val differ = AsyncListDiffer(this, FavoritesDiffCallback())

    fun submitList(list: List<DatabaseFavoritesGeneralResponse>?, onSubmit: () -> Unit) {
        println("asyncListDiffer currentSize -> ${differ.currentList.size} newSize -> ${list?.size}")
        // toList hands the differ its own copy, so later changes to the caller's list cannot
        // affect the diff, and a null list clears the rows. onSubmit runs once the new list is
        // committed.
        differ.submitList(list?.toList(), Runnable {
            onSubmit.invoke()
        })
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Entries of any other class get -1, which onCreateViewHolder still turns into a helper
        // row.
        return when (differ.currentList[position]) {
            is DatabaseFavoritesMealItemResponse -> {
                TYPE_FAVORITE
            }

            is DatabaseFavoritesOtherTypeResponse -> {
                TYPE_HELPER
            }

            else -> {
                -1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_FAVORITE -> {
                // Both casts rely on getItemViewType returning TYPE_FAVORITE only for
                // DatabaseFavoritesMealItemResponse entries.
                val viewHolder = holder as FavoriteMealItemViewHolder
                val itemFavorite = differ.currentList[position] as DatabaseFavoritesMealItemResponse
                val mealItem = itemFavorite.favoriteMealItem.mealItem
                viewHolder.apply {
                    item = mealItem
                    binding.apply {
                        (image as ImageView).setPadding(0, 0, 0, 0)
                        val isFood = mealItem is Food
                        val iconImage = (image as ImageView)
                        val textViewBrand = (brand as TextView)
                        val iconIsPremiumProperty = (premiumIcon as ImageView)
                        val textViewCategory = (category as TextView)
                        val textViewName = (name as TextView)
                        if (isFood) {
                            // The brand line is hidden when the brand is empty.
                            textViewBrand.visibleIf((mealItem as Food).brand.isNotEmpty())
                            textViewName.setMaxLines(1)
                            textViewName.setText((mealItem as Food).name)
                            textViewBrand.setText((mealItem as Food).brand)
                            textViewCategory.visibleIf(true)
                            iconIsPremiumProperty.visibleIf(false)
                            // In English, the category is matched against AppDefaults by
                            // categoryName, with both sides lowercased using Locale.ROOT so case
                            // does not matter. A match supplies a string resource; with no match,
                            // or in any other language, selectedCategory is null and the fallbacks
                            // below apply.
                            val selectedCategory =
                                if (adapter.isEnglish) AppDefaults.values()
                                    .find { keyVal -> keyVal.categoryName.lowercase(Locale.ROOT) == (mealItem as Food).category.lowercase(
                                        Locale.ROOT
                                    ) }?.stringRes
                                else null
                            // Only the non-English labels map "Menestras" to the beans label
                            textViewCategory.setText(
                                selectedCategory?.let { adapter.context.getString(it) }
                                    ?: if (!adapter.isEnglish && (mealItem as Food).category == "Menestras") {
                                        adapter.context.getString(R.string.beans)
                                    } else if ((mealItem as Food).category == "Legumbres") {
                                        // 'Legumbres' maps to the beans label in any language. For
                                        // example, an English user whose 'Legumbres' food matched
                                        // no AppDefaults entry still sees beans, while an English
                                        // 'Menestras' shows the stored category.
                                        adapter.context.getString(R.string.beans)
                                    } else {
                                        (mealItem as Food).category
                                    }
                            )
                            // Favorite status wins: a favorite shows no end drawable even if
                            // verified. Otherwise a verified food gets the check, and anything
                            // else, including a null isVerified, gets the alert icon.
                            if ((mealItem as Food).isFavorite) {
                                textViewName.apply {
                                    this.setCompoundDrawables(null, null, null, null)
                                }

                            } else if ((mealItem as Food).isVerified == true) {
                                textViewName.apply {
                                    this.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.check,
                                        0
                                    )
                                }
                            } else {
                                textViewName.apply {
                                    this.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.alert_square,
                                        0
                                    )
                                }
                            }
                            // The row icon is chosen from the food's category.
                            iconImage.setImageResource((mealItem as Food).fetchIconResourceCategoryV2(context = adapter.context))
                        } else {
                            val isRecipe = mealItem is Recipe
                            if (isRecipe) {
                                println("isRecipe ")
                                println("category $")
                                // Recipes have no brand line and may wrap the name over two lines.
                                textViewBrand.visibleIf(false)
                                textViewName.setMaxLines(2)
                                textViewName.setText((mealItem as Recipe).name)
                                textViewName.apply {
                                    this.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.check,
                                        0
                                    )
                                }
                                textViewCategory.setText(
                                    adapter.context.getString(R.string.mealSection)
                                )

                                iconIsPremiumProperty.setImageResource(if (adapter.useAltIcons) R.drawable.ic_star_solid else R.drawable.ic_star_regular)
                                // Recipes the user created always show their category; other
                                // recipes show the category only to premium users and the premium
                                // star icon to everyone else.
                                if ((mealItem as Recipe).isCreatedByUser) {
                                    textViewCategory.visibleIf(true)
                                    iconIsPremiumProperty.visibleIf(false)
                                } else {
                                    textViewCategory.visibleIf(adapter.user.isPremium)
                                    iconIsPremiumProperty.visibleIf(!adapter.user.isPremium)
                                }
                                // Runs after the check drawable is set, so a favorite recipe ends
                                // with no end drawable.
                                if ((mealItem as Recipe).isFavorite) {
                                    textViewName.apply {
                                        this.setCompoundDrawables(null, null, null, null)
                                    }

                                }

                                val recipePictureURL =
                                    (mealItem as Recipe).fetchRealPictureURL()
                                // A recipe whose picture URL is null or empty shows its category
                                // icon; otherwise the picture is loaded through Glide into the
                                // same view.
                                if (recipePictureURL.isNullOrEmpty()) {
                                    iconImage.setImageResource((mealItem as Recipe).fetchIconCategoryResourceName())
                                } else {
                                    Glide.with(adapter.context)
                                        .load(recipePictureURL)
                                        .r(R.drawable.logo_gray)
                                        .g(R.drawable.logo_gray)
                                        .D(h7.h_2(), h7.y_2())
                                        .into(iconImage)
                                }
                            }
                        }
                    }

                }
            }

            TYPE_HELPER -> {
                // Helper rows need no per-position data.
                val viewHolder = holder as HelperRowViewHolder
            }
        }
    }

    /**
     * Any view type other than TYPE_FAVORITE, including -1, yields a helper row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FAVORITE) {
            FavoriteMealItemViewHolder(
                this@FavoritesAdapter, MealItemRowBinding.inflate(
                    LayoutInflater.from(context), parent, false
                ), listener
            )
        } else if (viewType == TYPE_HELPER) {
            HelperRowViewHolder(
                HelperRowBinding.inflate(
                    LayoutInflater.from(context), parent, false
                ).root as ConstraintLayout
            )
        } else {
            HelperRowViewHolder(
                HelperRowBinding.inflate(
                    LayoutInflater.from(context), parent, false
                ).root as ConstraintLayout
            )
        }

    }

    /**
     * Clearing the Glide request stops a late image load from landing in the reused row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is FavoriteMealItemViewHolder -> {
                Glide.with(holder.adapter.context).clear(holder.binding.image as ImageView)
            }
        }
    }

    /**
     * Computed once on first use, so a later change to user.language does not update it; uppercase
     * makes the comparison ignore case.
     */
    private val isEnglish by lazy<Boolean> {
        user.language.uppercase() == "EN"
    }



    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder.
         */
        const val TYPE_FAVORITE = 1
        const val TYPE_HELPER = 2
    }

}
