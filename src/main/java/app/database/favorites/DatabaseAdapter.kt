/*
 * Drives a RecyclerView that mixes meal entries (Food and Recipe), a Compose language-choice row,
 * a footer, a show-more row and a blank row. Entries sit in two lists: items holds everything and
 * displayItems holds what is on screen, and every count, view type and bind reads displayItems.
 * getItemViewType turns each entry into a type code from 0 to 4, onCreateViewHolder builds the
 * holder for that code and onBindViewHolder fills it, so all three must agree on the codes.
 * Tapping show-more copies items into displayItems and sets expanded, which the footer then reads
 * to hide its prompt.
 */
package app.database.favorites

import android.view.View
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.database.migrations.AppPreferences
import app.database.tab.DatabaseViewModel
import app.healthconnect2.LogEventTracker
import app.ui.compose.ScreenComposable
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.ChooseYourLanguageItem
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.databinding.LayoutComposeBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding
import com.dalrivo.technologies.Draleto.databinding.HelperRowBinding
import imaging.ImageFadeTransition
import imaging.ImageRequestOptions
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import androidx.viewbinding.ViewBindings

/**
 * fragment and footerListener are both DatabaseFragment: meal rows report taps to the first, and
 * footer rows hand the second to FooterClickListener.
 */
class DatabaseAdapter(
    val context: Context,
    val isDraleto: Boolean,
    var user: User,
    val fragment: DatabaseFragment,
    country: String,
    val footerListener: DatabaseFragment,
    sharedPreferences: AppPreferences,
    val analytics: LogEventTracker,
    val viewModel: DatabaseViewModel,
    val isRestaurantMode: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the show-more click sets this to true; while it is true the footer hides its title and
     * its missing-item text.
     */
    var expanded = false
    var searchText: String? = null
    val visibleLimit = 15
    
    private val metricPreferences by lazy {
        user.preferences?.metricPreferences
    }

    // Full list of entries and the subset currently shown
    val items: MutableList<Any> = mutableListOf()
    val displayItems: MutableList<Any> = mutableListOf()
    /**
     * Needs a ChooseYourLanguageItem in both lists, since indexOfFirst gives -1 when none is found
     * and removeAt(-1) throws. The position passed to notifyItemRemoved is the one in items, so it
     * matches the row on screen when both lists hold the same entries before that item.
     */
    fun removeLanguageItem() {
        val index = items.indexOfFirst { it is ChooseYourLanguageItem }
        items.removeAt(index)
        displayItems.removeAt(displayItems.indexOfFirst { it is ChooseYourLanguageItem })
        notifyItemRemoved(index)
    }
    /**
     * Plain String entries act as row markers, and getItemViewType matches them against these
     * exact values.
     */
    private val LOAD_MORE = "show_more"
    private val FOOTER_ID = "footer"
    private val FOOTER_BLANK_ID = "footerBlank"
    override fun getItemCount(): Int = displayItems.size

    /**
     * Codes: 0 language row, 1 meal, 2 footer, 3 show-more, 4 blank. For example "footer" gives 2
     * and "show_more" gives 3, while any other String or unknown type gives -1, which
     * onCreateViewHolder treats as a meal row and onBindViewHolder leaves unbound.
     */
    override fun getItemViewType(position: Int): Int {
        val currentItem = displayItems[position]
        return when {
            currentItem is MealItem -> 1
            currentItem is ChooseYourLanguageItem -> 0
            currentItem is String -> when {
                currentItem == FOOTER_ID -> 2
                currentItem == LOAD_MORE -> 3
                currentItem == FOOTER_BLANK_ID -> 4
                else -> -1
            }
            else -> -1
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {

        // Switches on the holder's own view type, which onCreateViewHolder picked for this code,
        // so each cast below matches the holder built for it.
        when (holder.itemViewType) {
            1 -> {
                val viewHolderApp2 = holder as MealItemViewHolder2
                val currentItem = displayItems[position] as MealItem
                // Rows are reused, so the holder's entry is replaced on every bind; its click
                // handler reads this field to know which meal was tapped.
                viewHolderApp2.item = currentItem
                viewHolderApp2.binding.apply {

                    (icon as ImageView).setPadding(0, 0, 0, 0)
                    // The binding's views are cast to the widget types used below, and a different
                    // widget in the layout would make a cast throw.
                    val iconView = icon as ImageView
                    val brandView = brand as TextView
                    val lockView = lock as ImageView
                    val categoryView = category as TextView
                    val titleView = title as TextView

                    when (currentItem) {
                        is Food -> {

                            // The brand line shows only when the food has a brand.
                            ViewUtils.setVisible(
                                brandView,
                                currentItem.brand.isNotEmpty()
                            )
                            titleView.maxLines = 1
                            titleView.text = currentItem.name
                            brandView.text = currentItem.brand
                            // Example: a restaurantsFromDraleto food outside restaurant mode hides
                            // its category; a non-premium user sees the lock instead, and a
                            // premium user sees neither. In restaurant mode, or for any other
                            // food, the category shows and the lock stays hidden.
                            ViewUtils.setVisible(
                                categoryView,
                                currentItem.restaurantsFromDraleto.not() || isRestaurantMode
                            )
                            ViewUtils.setVisible(
                                lockView,
                                currentItem.restaurantsFromDraleto && isRestaurantMode.not() && !user.isPremium()
                            )
                            categoryView.text = context.getString(currentItem.fetchNameResourceCategoryV2())

                            // Each path sets or clears the end drawable explicitly, because a
                            // reused row could still carry the icon from its last entry. Favorites
                            // never show the verified icon.
                            if (currentItem.isFavorite) {
                                titleView.setCompoundDrawables(null, null, null, null)
                            } else {
                                // isVerified is compared with true, so both null and false leave
                                // the title without the icon.
                                if (currentItem.isVerified == true) {
                                    titleView.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.icon_verified_black,
                                        0
                                    )
                                } else {
                                    titleView.setCompoundDrawables(null, null, null, null)
                                }
                            }
                            iconView.setImageResource(currentItem.fetchIconResourceCategoryV2(context))
                            // The lock image depends only on isDraleto; its visibility was chosen
                            // above.
                            lockView.setImageResource(if (isDraleto) R.drawable.icon_fragment_white else R.drawable.autofill_icon)
                        }

                        is Recipe -> {
                            println("isRecipe ")
                            println("category $")
                            ViewUtils.setVisible(brandView, false)
                            // Recipe titles may wrap to two lines, where food titles are held to
                            // one.
                            titleView.maxLines = 2
                            titleView.text = currentItem.name
                            // Every recipe gets the verified icon first, and favorites lose it
                            // again just below.
                            titleView.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.icon_verified_black, 0
                            )
                            categoryView.text = context.getString(R.string.dieta_recipe_exchanged)
                            lockView.setImageResource(if (isDraleto) R.drawable.icon_fragment_white else R.drawable.autofill_icon)
                            // Recipes the user created always show their category and never the
                            // lock. For other recipes premium users see the category and everyone
                            // else sees the lock, never both.
                            if (currentItem.isCreatedByUser) {
                                ViewUtils.setVisible(categoryView, true)
                                ViewUtils.setVisible(lockView, false)
                            } else {
                                ViewUtils.setVisible(categoryView, user.isPremium())
                                ViewUtils.setVisible(lockView, user.isPremium().not())
                            }
                            if (currentItem.isFavorite) {
                                titleView.setCompoundDrawables(null, null, null, null)
                            }
                            val imageUrl = currentItem.fetchRealPictureURL()
                            // With no picture address the row falls back to the category icon
                            // resource, which also replaces any image left from the row's last
                            // entry.
                            if (imageUrl.isNullOrEmpty()) {
                                iconView.setImageResource(currentItem.fetchIconCategoryResourceName())
                            } else {
                                // The default food image stands in both while loading and when the
                                // load fails, and both transforms are applied before the image
                                // reaches the icon.
                                Glide.with(context)
                                    .load(imageUrl)
                                    .placeholder(R.drawable.default_food_news)
                                    .error(R.drawable.default_food_news)
                                    .transform(
                                        ImageFadeTransition(),
                                        ImageRequestOptions()
                                    )
                                    .into(iconView)
                            }
                        }
                    }
                    // Hide the divider on the last meal item (footer and other markers not counted)
                    ViewUtils.setVisible(
                        divider as ImageView,
                        ((holder.bindingAdapterPosition == displayItems.filterNot { it is String }
                            .size - 1 || displayItems.filterNot { it is String }.size <= 1).not())
                    )

                }
            }

            // The footer is built on the meal row layout, so its views are cast to the widgets the
            // footer uses. Its four tap areas each get a new FooterClickListener with action 0 to
            // 3, which decides what the tap does.
            2 -> {
                val footerHolder = holder as FooterViewHolder
                footerHolder.binding.apply {
                    ViewUtils.setVisible(icon as LinearLayout, true)
                    ViewUtils.setVisible(title as TextView, !footerHolder.adapter.expanded)
                    val missingItemText = divider as TextView
                    // Like the title, the missing-item prompt shows only until the list has been
                    // expanded.
                    ViewUtils.setVisible(missingItemText, !footerHolder.adapter.expanded)
                    missingItemText.text = footerHolder.adapter.context.getString(R.string.doesnot_see_item)
                    (category as LinearLayout).setOnClickListener(
                        FooterClickListener(
                            footerHolder,
                            0
                        )
                    )
                    (lock as LinearLayout).setOnClickListener(
                        FooterClickListener(holder, 1)
                    )
                    (icon as LinearLayout).setOnClickListener(
                        FooterClickListener(holder, 2)
                    )
                    (brand as LinearLayout).setOnClickListener(
                        FooterClickListener(holder, 3)
                    )

                }
            }

            // The blank row carries no data, so nothing is bound to it.
            4 -> {
                val footerHolderBlank = holder as HelperRowViewHolder
            }

            0 -> {
                val viewHolderApp = holder as ChooseLanguageViewHolder
                val currentItem = displayItems[position] as ChooseYourLanguageItem
                // The Compose content receives both the entry and the adapter itself, so the
                // composable can reach the adapter's state and methods.
                viewHolderApp.binding.composeView.setContent {
                    ScreenComposable(
                        data = currentItem,
                        databaseAdapter = viewHolderApp.adapter
                    )
                }
            }


            3 -> {
                val showMoreHolder = holder as ShowMoreViewHolder
                (showMoreHolder.binding.showMoreLayout as LinearLayout).setOnClickListener {
                    // Expanding replaces displayItems with the full items list and sets expanded.
                    // notifyDataSetChanged then rebinds every row, so the footer picks up the new
                    // flag as well.
                    val adapter = showMoreHolder.adapter
                    adapter.expanded = true
                    adapter.displayItems.clear()
                    adapter.displayItems.addAll(adapter.items)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Each branch must build the holder class that onBindViewHolder casts to for the same
        // code.
        return when (viewType) {
            1 -> MealItemViewHolder2(
                this,
                MealItemRowBinding.inflate(LayoutInflater.from(context), parent, false),
                fragment
            )

            // The footer inflates meal_item_row and binds it by hand rather than having its own
            // layout.
            2 -> FooterViewHolder(
                this,
                MealItemRowBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.meal_item_row, parent, false)
                ),
                footerListener
            )

            3 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_show_more, parent, false)
                // Builds the binding by hand. missingId holds the ID of the lookup that failed, so
                // the error names the right view: without show_more_text it stays show_more_text,
                // and with show_more_text but no show_more_layout it becomes show_more_layout.
                var missingId = R.id.show_more_text
                if (ViewBindings.findChildViewById(view, R.id.show_more_text) as AppCompatTextView? != null) {
                    missingId = R.id.show_more_layout
                    val layout = ViewBindings.findChildViewById<View>(view, R.id.show_more_layout) as LinearLayout?
                    if (layout != null) {
                        return ShowMoreViewHolder(
                            this,
                            LayoutEmptyStateBinding(view as ConstraintLayout, layout, 12)
                        )
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // The blank row is the helper layout's root, with no views kept for binding.
            4 -> HelperRowViewHolder(
                HelperRowBinding.inflate(
                    LayoutInflater.from(context),
                    parent, false
                ).root as ConstraintLayout
            )

            0 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_compose, parent, false)
                // As with show-more, a missing compose_view stops creation with an error that
                // names the ID.
                val composeView = ViewBindings.findChildViewById<View>(view, R.id.compose_view) as ComposeView?
                if (composeView == null) {
                    val resourceName = view.resources.getResourceName(R.id.compose_view)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                ChooseLanguageViewHolder(
                    this,
                    LayoutComposeBinding(view as ConstraintLayout, composeView)
                )
            }
            else -> MealItemViewHolder2(
                this,
                MealItemRowBinding.inflate(LayoutInflater.from(context), parent, false),
                fragment
            )
        }
    }


    /**
     * Only meal rows load through Glide, so only their icon's request is cleared. This cancels a
     * pending load so a late image cannot land on a reused row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is MealItemViewHolder2) {
            Glide.with(holder.adapter.context).clear(holder.binding.icon as ImageView)
        }
    }
}
