/*
 * Shows one of several list screens through a single RecyclerView adapter, chosen by which
 * constructor runs. Each constructor fixes adapterType and stores its rows, host and helper
 * objects in the four untyped fields context, items, host and extra. getItemCount and
 * getItemViewType read those fields back with casts that depend on adapterType. onCreateViewHolder
 * inflates the matching layout and builds its binding by looking up each child view by id, and
 * onBindViewHolder casts the holder and row data again to fill text, images and visibility and to
 * attach listeners that receive the holder or adapter, sometimes the item, and an integer code.
 * Lists in items are replaced through setHeaderItems or setItemsWithAddFood, which end with
 * notifyDataSetChanged, while type-2 rows are read from an AsyncListDiffer kept in extra.
 */
package adapters

import actions.DeferredAction
import actions.HolderClickListener

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import clicks.ItemClickListener

import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CompareFood
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Interest
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.dataclass.HelperViewHolder
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.dataclass.MealItemViewHolder
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseSearchMenu
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams

import comparefood.AddFoodViewHolder
import comparefood.CompareFoodViewHolder
import comparefood.CompareFoodViewType
import comparefood.TitleViewHolder


import com.dalrivo.technologies.Draleto.databinding.AddFoodBinding
import com.dalrivo.technologies.Draleto.databinding.ItemBinding
import com.dalrivo.technologies.Draleto.databinding.TeamRowBinding
import com.dalrivo.technologies.Draleto.databinding.TitleBinding

import app.weight.data.DateUtils

import de.hdodenhof.circleimageview.CircleImageView

import enums.CountryFlag
import enums.flagResource

import exercise.OnExerciseClickListener

import exercisesearch.ExerciseMenuViewHolder

import fasthistory.FastViewHolder

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale

import kotlin.math.roundToInt

import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding

import mealresults.MealItemResultViewHolder
import mealresults.ResultDiffCallback
import mealresults.ResultViewType

import playerbase.AbstractPlayer

import com.dalrivo.technologies.Draleto.databinding.FastRowBinding

import search.MealItemSelectionListener

import searchitems.SearchResultItem

import teamrows.AddTeamsClickListener
import teamrows.AddTeamsViewHolder
import teamrows.TeamClickListener
import teamrows.TeamViewHolder
import teamrows.TeamsViewType
import teamrows.TextCircleDrawable

import textdrawable.TextDrawableConfig

import textutils.TextFormatter

import com.dalrivo.technologies.Draleto.databinding.ThreeViewBinding

import utils.ViewUtils as ViewVisibility

// One adapter for several lists; adapterType selects the data, layout and binding used.
class MultiViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed by the constructor and tested in every override: 0 for the one-argument constructor, 1
     * for CompareFood rows, 2 for search results, 3 for ExerciseSearchMenu rows, 5 for Fast rows
     * and 6 for team rows. Values with no branch of their own fall to the team branch of
     * onBindViewHolder and onCreateViewHolder, and 4 throws IllegalArgumentException in both.
     */
    val adapterType: Int
    /**
     * Typed Any and cast to Context wherever it is used; only getItemCount for type 4 reads it as
     * an Array.
     */
    val context: Any
    /**
     * Holds the row list for types 0, 1, 3, 5 and 6, but the User for type 2, whose rows live in
     * the differ in extra. For type 3 it is the very list passed to the constructor, so
     * setHeaderItems or setItemsWithAddFood would clear that caller's list in place.
     */
    val items: Serializable
    /**
     * Holds the subtitle list (0), the User (1 and 3), the MealItemSelectionListener (2), the
     * FasticHistoryFragment (5) or the WaitingRoomTeams (6); onCreateViewHolder hands the
     * listener, fragment or teams object to the holders it creates.
     */
    val host: Any
    /**
     * Holds the image URL list (0), the CompareFoodFragment (1), the AsyncListDiffer (2), the
     * OnExerciseClickListener (3) or the User (5 and 6); the type-5 bind reads the user's language
     * from it and the type-6 bind the user's country.
     */
    val extra: Any

    // adapterType 0 (the update description pages): the three parallel lists by what they hold.
    @Suppress("UNCHECKED_CAST")
    val titles: ArrayList<String> get() = items as ArrayList<String>
    /**
     * Reads host, so the cast holds only for type 0, where host is an ArrayList; for the other
     * types it throws ClassCastException. Every index present in titles needs an entry here too,
     * because the row count comes from titles alone and onBindViewHolder indexes all three lists
     * at the same position.
     */
    @Suppress("UNCHECKED_CAST")
    val bodies: ArrayList<String> get() = host as ArrayList<String>
    /**
     * Reads extra; like bodies it must have an entry at every index titles has, or binding that
     * row throws IndexOutOfBoundsException.
     */
    @Suppress("UNCHECKED_CAST")
    val imageUrls: ArrayList<String> get() = extra as ArrayList<String>

    /**
     * Type 0 starts with three separate empty lists reachable through titles, bodies and
     * imageUrls; row i is built from the i-th entry of each, and nothing shows until they are
     * filled and the adapter is notified.
     */
    constructor(context: Context) : super() {
        adapterType = 0
        this.context = context
        items = ArrayList<String>()
        host = ArrayList<String>()
        extra = ArrayList<String>()
    }

    /**
     * Type 5 keeps the fragment in host for each FastViewHolder and the User in extra for the
     * language of the dates; items starts empty and every entry it later holds is cast to Fast
     * when bound.
     */
    constructor(context: Context, fragment: FasticHistoryFragment, user: User) : super() {
        adapterType = 5
        this.context = context
        host = fragment
        extra = user
        items = ArrayList<Fast>()
    }

    /**
     * Type 3 keeps the given list itself as items, so changes to that list appear once the caller
     * notifies the adapter; each entry must be an ExerciseSearchMenu, and host must be a User
     * because the bind reads its energy unit.
     */
    constructor(user: User, context: Context, mOnClickListener: OnExerciseClickListener, items: ArrayList<*>) : super() {
        adapterType = 3
        host = user
        this.context = context
        extra = mOnClickListener
        this.items = items
    }

    /**
     * Type 1 starts with an empty list that setItemsWithAddFood (or updateItems) fills, bracketing
     * the foods with the title and add-food markers that getItemViewType looks for.
     */
    constructor(context: Context, user: User, fragment: CompareFoodFragment) : super() {
        adapterType = 1
        this.context = context
        host = user
        extra = fragment
        items = ArrayList<Any>()
    }

    /**
     * Type 2 keeps the User in items and the selection listener in host; setHeaderItems and
     * setItemsWithAddFood would throw ClassCastException here because items is not a list.
     */
    constructor(context: Context, user: User, listener: MealItemSelectionListener) : super() {
        adapterType = 2
        this.context = context
        items = user
        host = listener
        lazy(DeferredAction(this, 24))
        // The differ is built with this adapter as its target, so lists submitted to it are
        // compared off the main thread and the changes are dispatched to this adapter;
        // getItemCount, getItemViewType and onBindViewHolder all read its currentList.
        extra = AsyncListDiffer(this, ResultDiffCallback(1))
    }

    /**
     * Type 6 starts empty; setHeaderItems puts a String first, which getItemViewType turns into
     * the add-teams row, and every other entry must be a Pair of Team and Long member count.
     */
    constructor(context: Context, teams: WaitingRoomTeams, user: User) : super() {
        adapterType = 6
        this.context = context
        host = teams
        extra = user
        items = ArrayList<Any>()
    }

    /**
     * Replaces the contents of the existing items list in place with the marker "header" followed
     * by the given entries, then redraws everything. For type 6 the String marker makes position 0
     * the ADD_TEAMS row: two team pairs give three rows, add-teams at 0 and teams at 1 and 2. An
     * empty argument leaves only the marker row.
     */
    fun setHeaderItems(items: ArrayList<*>) {
        val list = this.items as ArrayList<Any?>
        list.clear()
        list.add("header")
        list.addAll(items)

        notifyDataSetChanged()
    }

    /**
     * Builds the compare list as "" then the entries then "addFood" and redraws. getItemViewType
     * maps "" to TITLE (as it does any String but "addFood") and the last marker to ADD_FOOD, so
     * two CompareFood entries give four rows: TITLE at 0, COMPARE at 1 and 2, ADD_FOOD at 3. An
     * empty argument still yields the title and add-food rows.
     */
    fun setItemsWithAddFood(items: ArrayList<*>) {
        val list = this.items as ArrayList<Any?>
        list.clear()
        list.add("")
        list.addAll(items)
        list.add("addFood")

        notifyDataSetChanged()
    }

    /** The compare header's rows (type 1): setItemsWithAddFood under the name CompareFoodFragment calls it by. */
    fun updateItems(items: ArrayList<*>) = setItemsWithAddFood(items)

    /**
     * Counts rows from whichever object holds them for the type: the items list for types 0, 1, 3,
     * 5 and the rest, the differ's currentList for type 2 and the context array for type 4. For
     * type 0 the count comes from titles only.
     */
    override fun getItemCount(): Int {
        return when (adapterType) {
            0 -> {
                (items as ArrayList<*>).size
            }
            1 -> {
                (items as ArrayList<*>).size
            }
            2 -> {
                (extra as AsyncListDiffer<*>).currentList.size
            }
            3 -> {
                (items as ArrayList<*>).size
            }
            4 -> {
                (context as Array<*>).size
            }
            5 -> {
                (items as ArrayList<*>).size
            }
            else -> {
                (items as ArrayList<*>).size
            }
        }
    }

    /**
     * Only type 4 reports an id, equal to the position; every other type keeps the base result,
     * which is RecyclerView.NO_ID.
     */
    override fun getItemId(i: Int): Long {
        return when (adapterType) {
            4 -> {
                i.toLong()
            }
            else -> {
                super.getItemId(i)
            }
        }
    }

    /**
     * Maps each position to the view-type ordinal that onCreateViewHolder receives as i and that
     * onBindViewHolder later reads back from the holder; types 0, 3, 4 and 5 fall through to the
     * base method, which returns 0 for every row.
     */
    override fun getItemViewType(i: Int): Int {
        val list = items
        when (adapterType) {
            1 -> {
                val item = (list as ArrayList<*>)[i]
                // Any String other than "addFood", such as the leading "" from
                // setItemsWithAddFood, is a title row, and so is any entry that is neither a
                // String nor a CompareFood.
                return if (item is String) {
                    if (item == "addFood") {
                        CompareFoodViewType.ADD_FOOD.ordinal
                    } else {
                        CompareFoodViewType.TITLE.ordinal
                    }
                } else if (item is CompareFood) {
                    CompareFoodViewType.COMPARE.ordinal
                } else {
                    CompareFoodViewType.TITLE.ordinal
                }
            }
            2 -> {
                // Entries are told apart by class: MealItemViewHolder gives MEALS,
                // HelperViewHolder gives HEADER and anything else -1. onCreateViewHolder builds
                // the same meal row for all three, and onBindViewHolder fills only MEALS rows,
                // leaving the others as inflated.
                val item = (extra as AsyncListDiffer<SearchResultItem>).currentList[i]
                return if (item is MealItemViewHolder) {
                    ResultViewType.MEALS.ordinal
                } else if (item is HelperViewHolder) {
                    ResultViewType.HEADER.ordinal
                } else {
                    -1
                }
            }
            6 -> {
                // Strings, such as the "header" marker from setHeaderItems, become the add-teams
                // row; every other entry is a team row.
                return if ((list as ArrayList<*>)[i] is String) {
                    TeamsViewType.ADD_TEAMS.ordinal
                } else {
                    TeamsViewType.TEAMS.ordinal
                }
            }
        }
        return super.getItemViewType(i)
    }

    /**
     * Fills one row. The branch follows adapterType, and within types 1, 2 and 6 the holder's
     * itemViewType decides which cast applies, so it must match what getItemViewType returned for
     * the same position. The four fields are copied to locals first and the row data is read at
     * index i.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val extraList = extra
        val hostList = host
        val itemList = items
        when (this.adapterType) {
            0 -> {
                // Title and body come from titles[i] and bodies[i]; the body and the URL are
                // stored on the holder first, and the views are filled from those holder copies.
                val holder = viewHolder as TitleRowViewHolder
                val title = (itemList as ArrayList<String>)[i]
                val subTitle = (hostList as ArrayList<String>)[i]
                val url = (extraList as ArrayList<String>)[i]

                holder.subTitle = subTitle
                holder.image = url

                // onCreateViewHolder passed the image, subtitle and title views to
                // ThreeViewBinding in that order, which is why third is the title and second the
                // subtitle here.
                val viewBinding = holder.binding
                val titleTextView = viewBinding.third as TextView
                titleTextView.text = title

                val subtitleTextView = viewBinding.second as TextView
                // An empty body hides the subtitle with GONE so the title can take its space; a
                // non-empty one sets VISIBLE, which also undoes GONE left on a reused row.
                if (holder.subTitle.length > 0) {
                    subtitleTextView.visibility = View.VISIBLE
                    subtitleTextView.text = holder.subTitle
                } else {
                    subtitleTextView.visibility = View.GONE
                }

                // Glide loads the stored URL into the first view, using the context of the
                // holder's adapter, with a drawable from ContextCompat passed to j before into
                // starts the load.
                val context = holder.adapter.context as Context
                Glide.with(context)
                    .load(holder.image)
                    .j(ContextCompat.getDrawable(context, 2131232250))
                    .k()
                    .into(viewBinding.first as ImageView)
            }
            1 -> {
                val itemViewType = viewHolder.itemViewType
                // Title rows have nothing to fill; the cast only checks the holder class.
                if (itemViewType == CompareFoodViewType.TITLE.ordinal) {
                    viewHolder as TitleViewHolder
                    // No binding needed for the title row
                } else if (itemViewType == CompareFoodViewType.COMPARE.ordinal) {
                    val holder = viewHolder as CompareFoodViewHolder
                    // Each compare row holds a CompareFood whose mealItem decides the brand and
                    // cooking-state lines: a Food fills them, a Recipe hides both.
                    val compareFoodModel = (itemList as ArrayList<*>)[i] as CompareFood
                    val mealItem = compareFoodModel.mealItem

                    val views = holder.binding
                    val context = holder.adapter.context as Context

                    // A Food's brand line shows only when the brand is non-empty and, in lower
                    // case under Locale.ROOT, is none of the three generic spellings; "Generic"
                    // lowers to "generic" and is hidden, while any other non-empty brand is shown.
                    // The text is set either way.
                    if (mealItem is Food) {
                        val food = mealItem

                        // Brand visibility
                        ViewVisibility.setVisible(
                            views.firstText,
                            food.brand.length > 0 &&
                                food.brand.lowercase(Locale.ROOT) != "genérico" &&
                                food.brand.lowercase(Locale.ROOT) != "generic" &&
                                food.brand.lowercase(Locale.ROOT) != "generico"
                        )
                        // Set text
                        views.firstText.text = food.brand

                        // Cooking state
                        val cookingStateValue =
                            if (food.selectedCokkingState.length == 0) food.cookingState else food.selectedCokkingState

                        // The state is selectedCokkingState when it is non-empty, else
                        // cookingState. "Raw" and "Boiled" each build a parenthesised pair of a
                        // state-specific string and a string shared by both, with
                        // holder.isStateFirst() choosing which comes first; any other value, the
                        // empty one included, gives "" and hides the line.
                        val spannedText: String = when (cookingStateValue) {
                            "Raw" -> {
                                if (holder.isStateFirst()) {
                                    "(" + context.getString(2132021097) + " " + context.getString(2132022539) + ")"
                                } else {
                                    "(" + context.getString(2132022539) + " " + context.getString(2132021097) + ")"
                                }
                            }

                            "Boiled" -> {
                                if (holder.isStateFirst()) {
                                    "(" + context.getString(2132017491) + " " + context.getString(2132022539) + ")"
                                } else {
                                    "(" + context.getString(2132022539) + " " + context.getString(2132017491) + ")"
                                }
                            }

                            else -> ""
                        }

                        // Cooking state visibility
                        ViewVisibility.setVisible(views.secondText, spannedText.length > 0)
                        // Set text
                        views.secondText.text = spannedText

                    } else if (mealItem is Recipe) {
                        // Brand visibility
                        ViewVisibility.setVisible(
                            views.firstText,
                            false
                        )
                        // Cooking state visibility
                        ViewVisibility.setVisible(
                            views.secondText,
                            false
                        )
                    }

                    // Name
                    val nameFood = context.getString(2132017842, mealItem.name)

                    // The displayed name comes from a format string filled with the item's name,
                    // underlined over its whole length from 0 to the end with no span flags.
                    val spanableString: SpannableString = SpannableString(nameFood)
                    spanableString.setSpan(
                        UnderlineSpan(),
                        0,
                        spanableString.length,
                        0
                    )
                    // Set text
                    views.thirdText.text = spanableString
                    // Tapping the name hands the holder, the meal item and code 7 to
                    // ItemClickListener.
                    views.thirdText.setOnClickListener(
                        ItemClickListener(
                            holder,
                            mealItem,
                            7
                        )
                    )

                    // Remove button
                    val buttonRemove = views.image
                    // The remove image passes only the holder, with code 8, to
                    // HolderClickListener.
                    buttonRemove.setOnClickListener(
                        HolderClickListener(
                            holder,
                            8
                        )
                    )
                } else if (itemViewType == CompareFoodViewType.ADD_FOOD.ordinal) {
                    val holder = viewHolder as AddFoodViewHolder

                    val addFoodButton = holder.binding.root
                    // The whole add-food row is the button: its root passes the AddFoodViewHolder
                    // with code 7 to HolderClickListener.
                    addFoodButton.setOnClickListener(HolderClickListener(holder, 7))
                }
            }
            2 -> {
                val itemViewType = viewHolder.itemViewType
                // Only MEALS rows are bound. The entry's mealItem is stored on the holder before
                // the views are filled, so the holder always carries the item its row currently
                // shows.
                if (itemViewType == ResultViewType.MEALS.ordinal) {
                    val holder = viewHolder as MealItemResultViewHolder
                    val currentList =
                        (extraList as AsyncListDiffer<SearchResultItem>).currentList
                    val data = currentList[i]
                    // The cast holds because getItemViewType returns MEALS only for
                    // MealItemViewHolder entries.
                    val mealItem = (data as MealItemViewHolder).mealItem
                    holder.mealItem = mealItem

                    val currentContext = holder.adapter.context as Context
                    val viewBinding: MealItemRowBinding = holder.binding

                    if (mealItem is Food) {
                        val food = mealItem

                        val tvBrand = viewBinding.txtBrand as TextView
                        // Brand visibility
                        ViewVisibility.setVisible(tvBrand, food.brand.length > 0)

                        // Name
                        val tvName = viewBinding.txtName as TextView
                        // A Food name is limited to one line and a Recipe name to two; both set it
                        // on every bind because a holder can move between the two kinds.
                        tvName.maxLines = 1
                        // Set text
                        tvName.text = food.name
                        (viewBinding.txtBrand as TextView).text = food.brand

                        // Category visibility
                        val tvCategory = viewBinding.txtCategory as TextView
                        // Food rows always show the category line and hide imgAction; the category
                        // text and icon come from the Food's own resource lookups below.
                        ViewVisibility.setVisible(tvCategory, true)
                        ViewVisibility.setVisible(viewBinding.imgAction as ImageView, false)
                        // Set text
                        tvCategory.text =
                            currentContext.getString(food.fetchNameResourceCategoryV2())

                        // Favorite icon
                        if (food.isFavorite) {
                            // A favourite Food has all compound drawables removed from its name.
                            // Otherwise the end icon depends on isVerified: exactly true picks one
                            // drawable, and false or null picks another.
                            tvName.setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                            )
                        } else if (food.isVerified == true) {
                            tvName.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                2131233735,
                                0
                            )
                        } else {
                            tvName.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                2131233736,
                                0
                            )
                        }

                        // Category icon
                        val iconRes = food.fetchIconResourceCategoryV2(currentContext)
                        (viewBinding.imgCategory as ImageView).setImageResource(iconRes)
                    } else if (mealItem is Recipe) {
                        println("isRecipe ")
                        println("category $")

                        // Brand visibility
                        ViewVisibility.setVisible(viewBinding.txtBrand as TextView, false)

                        // Name
                        val tvName = viewBinding.txtName as TextView
                        // Recipes hide the brand line and allow two name lines; the category text
                        // is one fixed string for every recipe, and the icon is whatever resource
                        // id fetchIconCategoryResourceName returns.
                        tvName.maxLines = 2
                        val recipe = mealItem
                        tvName.text = recipe.name
                        // Every recipe first gets the same end icon as a verified Food; the
                        // favourite check below removes it again.
                        tvName.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            2131233735,
                            0
                        )

                        // Category
                        val categoryName = currentContext.getString(2132017181)
                        (viewBinding.txtCategory as TextView).text = categoryName

                        // Favorite icon
                        if (recipe.isFavorite) {
                            tvName.setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                            )
                        }

                        // Category icon
                        val iconRes = recipe.fetchIconCategoryResourceName()
                        (viewBinding.imgCategory as ImageView).setImageResource(iconRes)
                    }
                }
            }
            3 -> {
                // Exercise rows find their picture by drawable name, derived from the menu's
                // category.
                val holder = viewHolder as ExerciseMenuViewHolder
                val menu = (itemList as ArrayList<*>)[i] as ExerciseSearchMenu
                val adapter = holder.adapter
                val context = adapter.context as Context

                val packageName = context.packageName

                // Dashes become underscores to form a drawable name; "high-intensity" becomes
                // "high_intensity" and is looked up as "<package>:drawable/high_intensity".
                // getIdentifier returns 0 when no drawable has that name, and that 0 is still
                // handed to Glide.
                val categoryNoSpaceString = menu.category.replace("-", "_", true)
                Log.d("catgoryy", menu.category)

                val resId = context.resources.getIdentifier(
                    "$packageName:drawable/$categoryNoSpaceString",
                    null,
                    null
                )
                val viewBinding: ItemBinding = holder.binding
                // The container click passes the adapter rather than the holder, together with the
                // menu and code 27.
                viewBinding.container.setOnClickListener(ItemClickListener(adapter, menu, 27))

                viewBinding.firstText.text = menu.name

                Glide.with(context)
                    .load(resId)
                    .into(viewBinding.image)

                // Duration is rounded to whole minutes, so 29.6 shows "30 min".
                viewBinding.thirdText.text = "${menu.duration.roundToInt()} min"

                // Calories are rounded, and the suffix is " kJ" only when the energy unit is
                // exactly "kj"; any other value, or missing preferences or metricPreferences,
                // gives " kcal", so 152.4 with no preference shows "152 kcal".
                val burnedCalories = menu.burnedCaloriesWithSelectedMetric.roundToInt()
                val unit = (adapter.host as User).preferences?.metricPreferences?.energyUnit
                val unitSuffix = if (unit == "kj") " kJ" else " kcal"
                viewBinding.secondText.text = "$burnedCalories$unitSuffix"
            }
            // Type 4 has no row binding: this branch throws IllegalArgumentException naming the
            // type, and onCreateViewHolder throws the same way, so a type-4 list fails as soon as
            // it has a row to show.
            4 -> throw IllegalArgumentException("MultiViewAdapter: adapterType $adapterType is in MultiViewAdapterPending.kt")
            5 -> {
                val holder = viewHolder as FastViewHolder
                val fast = (itemList as ArrayList<*>)[i] as Fast
                val binding: FastRowBinding = holder.binding
                val txtTitle = binding.txtTitle as TextView

                // The UTC start is turned into local time before month, day and weekday are read,
                // so the row is listed under the local date of the start.
                val startDate = DateUtils.utcToLocal(fast.startDateUTC)
                val adapter = holder.adapter
                val user = adapter.extra as User
                val language = user.language
                val currentContext = adapter.context as Context

                // The formatter serves only the else branch below, taken just for a month value
                // outside 0 to 11.
                val formatter = SimpleDateFormat("LLL d", if (language == "EN") Locale.ENGLISH else Locale.ROOT)
                // Calendar.getInstance uses the device's default time zone and locale when the
                // date fields are read.
                val calendar = Calendar.getInstance()
                calendar.time = startDate
                val month = calendar.get(Calendar.MONTH)
                val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and weekdayName
                // turns that number into text.
                val dayOfWeek = DateUtils.weekdayName(calendar.get(Calendar.DAY_OF_WEEK), currentContext)

                // Calendar months start at 0 for January. With language "EN" the title is day,
                // weekday, then ", Month"; any other language gives day, the Spanish month name,
                // then weekday. For day 5, month 2 and weekday text W this yields "5 W, March" or
                // "5 Marzo W".
                val text: String = when (month) {
                    0 -> if (language == "EN") "$dayOfMonth $dayOfWeek" + ", January" else dayOfMonth.toString() + " Enero " + dayOfWeek
                    1 -> if (language == "EN") "$dayOfMonth $dayOfWeek" + ", February" else dayOfMonth.toString() + " Febrero " + dayOfWeek
                    2 -> if (language == "EN") "$dayOfMonth $dayOfWeek" + ", March" else dayOfMonth.toString() + " Marzo " + dayOfWeek
                    3 -> if (language == "EN") "$dayOfMonth $dayOfWeek" + ", April" else dayOfMonth.toString() + " Abril " + dayOfWeek
                    4 -> if (language == "EN") "$dayOfMonth $dayOfWeek" + ", May" else dayOfMonth.toString() + " Mayo " + dayOfWeek
                    5 -> if (language == "EN") "$dayOfMonth $dayOfWeek" + ", June" else dayOfMonth.toString() + " Junio " + dayOfWeek
                    6 -> if (language == "EN") "$dayOfMonth $dayOfWeek" + ", July" else dayOfMonth.toString() + " Julio " + dayOfWeek
                    7 -> if (language == "EN") "$dayOfMonth $dayOfWeek" + ", August" else dayOfMonth.toString() + " Agosto " + dayOfWeek
                    8 -> if (language == "EN") "$dayOfMonth $dayOfWeek" + ", September" else dayOfMonth.toString() + " Septiembre " + dayOfWeek
                    9 -> if (language == "EN") "$dayOfMonth $dayOfWeek" + ", October" else dayOfMonth.toString() + " Octubre " + dayOfWeek
                    10 -> if (language == "EN") "$dayOfMonth $dayOfWeek" + ", November" else dayOfMonth.toString() + " Noviembre " + dayOfWeek
                    11 -> if (language == "EN") "$dayOfMonth $dayOfWeek" + ", December" else dayOfMonth.toString() + " Diciembre " + dayOfWeek
                    else -> formatter.format(startDate)
                }

                // The title passes through TextFormatter.formatTitle before it is shown.
                txtTitle.text = TextFormatter.formatTitle(text)

                // The dates line joins the formatted local start and the formatted local finish,
                // or the planned end when there is no finish, with a string resource between them,
                // all in the user's language.
                val start = DateUtils.utcToLocal(fast.startDateUTC)
                val startDay = DateUtils.formatTime(currentContext, user.language, start)
                // Falls back to the planned end when there is no finish date or it cannot be formatted
                val finishDay = fast.finishDateUTC?.let { DateUtils.formatTime(currentContext, user.language, DateUtils.utcToLocal(it)) }
                    ?: DateUtils.formatTime(currentContext, user.language, DateUtils.utcToLocal(fast.endDateUTC))
                val day = "$startDay ${currentContext.getString(2132022137)} $finishDay"

                val txtFasticDate = binding.txtDates as TextView
                txtFasticDate.text = day

                val hoursReal = fast.fetchTotalHours()

                val hoursObjetive = fast.fetchObjectiveHours()

                val hoursAndMinutes = fast.fethHoursAndMinutes()

                val textViewHours = binding.txtHours as TextView
                // Minutes show only when non-zero: (3, 25) gives "3 h 25 m", a value under 10 has
                // "0" put before its printed form, and (3, 0) gives just "3 h".
                if (hoursAndMinutes.second.toInt() != 0) {
                    val minutes = if (hoursAndMinutes.second.toInt() < 10) "0" + hoursAndMinutes.second else hoursAndMinutes.second.toInt().toString()
                    textViewHours.text = "${hoursAndMinutes.first} h $minutes m"
                } else {
                    textViewHours.text = "${hoursAndMinutes.first} h"
                }

                val imgIconAchievment = binding.imgAchievement as ImageView
                val imgDelete = binding.imgDelete as ImageView

                // The achievement icon appears once total hours reach the objective, so 16 of 16
                // counts.
                ViewVisibility.setVisible(
                    imgIconAchievment,
                    hoursReal >= hoursObjetive
                )
                // Delete passes the holder, the Fast and code 28 to ItemClickListener.
                imgDelete.setOnClickListener(
                    ItemClickListener(
                        holder,
                        fast,
                        28
                    )
                )
            }
            else -> {
                // Type 6 rows, and any adapterType without a branch of its own, are bound here.
                val itemViewType = viewHolder.itemViewType

                if (itemViewType == TeamsViewType.ADD_TEAMS.ordinal) {
                    val holder = viewHolder as AddTeamsViewHolder
                    // The three add-teams controls go to AddTeamsClickListener with codes 0 for
                    // the button in second, 1 for the image in first and 2 for the text in third,
                    // the slots onCreateViewHolder filled in that order.
                    val btnCreateNewTeam = holder.binding.second as AppCompatButton
                    btnCreateNewTeam.setOnClickListener(
                        AddTeamsClickListener(holder, 0)
                    )

                    val btnInviteFriends = holder.binding.first as ImageView
                    btnInviteFriends.setOnClickListener(
                        AddTeamsClickListener(holder, 1)
                    )

                    val btnFindNewTeam = holder.binding.third as TextView
                    btnFindNewTeam.setOnClickListener(
                        AddTeamsClickListener(holder, 2)
                    )
                } else if (itemViewType == TeamsViewType.TEAMS.ordinal) {
                    // A team entry is a Pair of Team and member count; the row copies it into
                    // holder.item, and the code below reads from there.
                    val holder = viewHolder as TeamViewHolder
                    val entry = (itemList as ArrayList<*>)[i] as Pair<*, *>
                    val team = entry.first as Team
                    // The count must be a Long; an Int in the pair fails this cast with
                    // ClassCastException.
                    val membersCount = entry.second as Long
                    holder.item = Pair(team, membersCount)

                    val binding: TeamRowBinding = holder.binding
                    val teamNameView = binding.txtName as TextView
                    teamNameView.text = team.name

                    val currentTeam = holder.item.first
                    val today = DateUtils.today()
                    // The challenge start is cut to the start of its day so it can be compared
                    // with DateUtils.today() by date alone; an equal date takes one fixed label
                    // and skips the branches below.
                    val startDate = DateUtils.startOfDay(currentTeam.currentChallenge.startDate)
                    var flag = false
                    var timeLine: String
                    val adapter = holder.adapter
                    val context = adapter.context as Context
                    if (startDate == today) {
                        timeLine = context.getString(2132022488)
                    } else {
                        val user = adapter.extra as User
                        // A start after today uses g_2.j0 when it is earlier than DateUtils.addDays(7, today),
                        // and g_2.g0 with the user's country otherwise. A start before today uses
                        // g_2.j0 when it is not earlier than DateUtils.subtractDays(1, today), and g_2.g0
                        // otherwise. Only a past start sets flag.
                        if (startDate.compareTo(today) > 0) {
                            // With today as day 0, a start on day 3 gets the relative day name and
                            // a start on day 9 gets the day-month form with the user's country.
                            timeLine =
                                if (startDate.compareTo(DateUtils.addDays(7, today)) < 0) DateUtils.relativeDayName(
                                    startDate,
                                    context
                                ) else DateUtils.formatDayMonth(context, user.country, startDate)
                        } else if (startDate.compareTo(today) < 0) {
                            // A start on day -1 still gets the relative name, a start on day -4
                            // the day-month form; both count as already started.
                            timeLine =
                                if (startDate.compareTo(DateUtils.subtractDays(1, today)) >= 0) DateUtils.relativeDayName(
                                    startDate,
                                    context
                                ) else DateUtils.formatDayMonth(context, user.country, startDate)
                            flag = true
                        } else {
                            timeLine = ""
                        }
                    }

                    val notStartedLabel = context.getString(2132022487)
                    val startedLabel = context.getString(2132022486)

                    val resultText: String
                    // Both branches use the same format string with the challenge length, a label
                    // and the timeline; flag only picks the started label over the not-started
                    // one.
                    if (!flag) {
                        // Challenge starting today or later
                        resultText = context.resources.getString(
                            2132022477,
                            currentTeam.currentChallenge.daysOfChallenge,
                            notStartedLabel,
                            timeLine
                        )
                    } else {
                        // Challenge started on an earlier day
                        resultText = context.resources.getString(
                            2132022477,
                            currentTeam.currentChallenge.daysOfChallenge,
                            startedLabel,
                            timeLine
                        )
                    }
                    (binding.txtChallenge as TextView).text = resultText

                    // === Member count label ===
                    val (countTeam, memberCount) = holder.item
                    val maxMembers = countTeam.maxMembers

                    // The count label is capped at the maximum: 9 members of 8 show "8/8", while 5
                    // of 8 show "5/8".
                    val label: String = if (memberCount.toDouble().toInt() >= maxMembers) {
                        "${countTeam.maxMembers}/${countTeam.maxMembers}"
                    } else {
                        "$memberCount/${countTeam.maxMembers}"
                    }

                    val actionButton = binding.txtMembers as TextView
                    // A full team, with a count at or above the maximum, gets white text with one
                    // format and background; any other team gets black text with another.
                    if (memberCount.toDouble().toInt() >= countTeam.maxMembers) {
                        val fullFormat = context.getString(2132022476, label)
                        actionButton.setTextColor(Color.WHITE)
                        actionButton.text = fullFormat
                        actionButton.background = ContextCompat.getDrawable(context, 2131232281)
                    } else {
                        val maxFormat = context.getString(2132022475, label)
                        actionButton.setTextColor(Color.BLACK)
                        actionButton.text = maxFormat
                        actionButton.background = ContextCompat.getDrawable(context, 2131232279)
                    }

                    val goalType = holder.item.first.currentChallenge.goal
                    // The leading chip names the challenge goal: goal 1 takes one title and any
                    // other goal another, wrapped in an Interest with id "-1" and fixed numbers.
                    val interest = if (goalType == 1) {
                        val title = context.resources.getString(2132020420)
                        Interest("-1", title, -1, 0, 0, false)
                    } else {
                        val title = context.resources.getString(2132020421)
                        Interest("-1", title, -1, 0, 0, false)
                    }

                    val interestsList = ArrayList<Interest>()
                    interestsList.addAll(holder.item.first.interestsFood)
                    interestsList.addAll(holder.item.first.interestsActivities)
                    // The goal chip is inserted at index 0, ahead of the food and then the
                    // activity interests, and the whole list goes to the holder's interest
                    // adapter.
                    interestsList.add(0, interest)
                    holder.rvInterestAdapter.updateItems(interestsList)

                    val teamData: Team = holder.item.first
                    val members = teamData.membersInTeam
                    val pictures = members.map { it.pictureURL }

                    // Order the members so that priority members come first
                    val size = members.size
                    // Checks every pair of positions index < other in members and, when the
                    // earlier member is not a priority member but the later one is, swaps those
                    // two positions in teamData.members with Collections.swap.
                    for (index in 0 until size) {
                        for (other in index + 1 until members.size) {
                            if (!TeamViewHolder.isPriorityMember(members[index]) &&
                                TeamViewHolder.isPriorityMember(members[other])
                            ) {
                                // Swap in the team's member list
                                Collections.swap(teamData.members, other, index)
                            }
                        }
                    }

                    // Avatar URLs follow membersInTeam in order, with "" for a missing picture so
                    // each member still takes a slot.
                    val profileUrls = ArrayList<String>()

                    val members2 = holder.item.first.membersInTeam
                    for (member in members2) {
                        val pictureUrl = member.pictureURL ?: ""
                        profileUrls.add(pictureUrl)
                    }

                    // When the count is over six but exactly six members are listed, an extra ""
                    // entry lets the loop reach the seventh slot and draw the "+N" badge; a count
                    // of 9 with six listed gives seven entries.
                    if (holder.item.second > 6L && holder.item.first.membersInTeam.size == 6) {
                        profileUrls.add("")
                    }

                    // Slots 2 to 7 are hidden first so a reused row does not keep avatars from a
                    // larger team; the loop then shows one slot per URL.
                    val imgMember2 = binding.imgMember2 as CircleImageView
                    imgMember2.visibility = View.INVISIBLE
                    val imgMember3 = binding.imgMember3 as CircleImageView
                    imgMember3.visibility = View.INVISIBLE
                    val imgMember4 = binding.imgMember4 as CircleImageView
                    imgMember4.visibility = View.INVISIBLE
                    val imgMember5 = binding.imgMember5 as CircleImageView
                    imgMember5.visibility = View.INVISIBLE
                    val imgMember6 = binding.imgMember6 as CircleImageView
                    imgMember6.visibility = View.INVISIBLE
                    val imgMember7 = binding.imgMember7 as CircleImageView
                    imgMember7.visibility = View.INVISIBLE

                    // Positions 0 to 5 load their URL into slots 1 to 6 through Glide, with a
                    // drawable resource passed to g; position 6 never loads a picture and shows
                    // the count badge instead, and positions past 6 are ignored.
                    for (j in 0 until profileUrls.size) {
                        when (j) {
                            0 -> {
                                val imgMember1 = binding.imgMember1 as CircleImageView
                                ViewVisibility.setVisible(imgMember1, true)
                                Glide.with(context)
                                    .load(profileUrls[j])
                                    .g(2131232232)
                                    .c()
                                    .k()
                                    .into(imgMember1)
                            }

                            1 -> {
                                ViewVisibility.setVisible(imgMember2, true)
                                Glide.with(context)
                                    .load(profileUrls[j])
                                    .g(2131232232)
                                    .c()
                                    .k()
                                    .into(imgMember2)
                            }

                            2 -> {
                                ViewVisibility.setVisible(imgMember3, true)
                                Glide.with(context)
                                    .load(profileUrls[j])
                                    .g(2131232232)
                                    .c()
                                    .k()
                                    .into(imgMember3)
                            }

                            3 -> {
                                ViewVisibility.setVisible(imgMember4, true)
                                Glide.with(context)
                                    .load(profileUrls[j])
                                    .g(2131232232)
                                    .c()
                                    .k()
                                    .into(imgMember4)
                            }

                            4 -> {
                                ViewVisibility.setVisible(imgMember5, true)
                                Glide.with(context)
                                    .load(profileUrls[j])
                                    .g(2131232232)
                                    .c()
                                    .k()
                                    .into(imgMember5)
                            }

                            5 -> {
                                ViewVisibility.setVisible(imgMember6, true)
                                Glide.with(context)
                                    .load(profileUrls[j])
                                    .g(2131232232)
                                    .c()
                                    .k()
                                    .into(imgMember6)
                            }

                            6 -> {
                                ViewVisibility.setVisible(imgMember7, true)

                                // Last avatar shows how many more members there are
                                val plusCount = holder.item.second
                                // The badge counts members beyond six, capped at the maximum:
                                // count 10 with maximum 12 gives "+4", count 15 with maximum 12
                                // gives "+6".
                                val textSecond = if (plusCount >= holder.item.first.maxMembers) {
                                    "+" + (holder.item.first.maxMembers - 6)
                                } else {
                                    "+" + (holder.item.second - 6)
                                }

                                val bgColor = context.getColor(2131099968)
                                // Several fields are set twice and the later values win, so the
                                // badge ends up 90 by 90, oval, filled with bgColor, with its text
                                // color from a color resource and textSecond as text; font and
                                // fontSize keep their first values.
                                val config = TextDrawableConfig()
                                config.text = ""
                                config.color = -7829368
                                config.textColor = -1
                                config.width = -1
                                config.height = -1
                                config.shape = RectShape()
                                config.font = Typeface.create("sans-serif-light", 0)
                                config.fontSize = -1
                                config.textColor = context.getColor(2131101993)
                                config.width = 90
                                config.height = 90
                                config.shape = OvalShape()
                                config.color = bgColor
                                config.text = textSecond

                                // The badge drawable is set on slot 7 directly, replacing any
                                // image there.
                                imgMember7.setImageDrawable(TextCircleDrawable(config))
                            }
                        }
                    }

                    // Any exception from the flag lookup is logged with the team id so the rest of
                    // the row still binds. An unknown code returns null and leaves the flag
                    // empty.
                    try {
                        (binding.imgFlag as ImageView).setImageDrawable(null)
                        val country = holder.item.first.country
                        val countryData = CountryFlag.fromCode(country)

                        if (countryData != null) {
                            (binding.imgFlag as ImageView).setImageResource(countryData.flagResource)
                        }
                    } catch (e: Exception) {
                        Log.e(
                            "WAITING_ROOMS",
                            "TEAM: " + holder.item.first.id + " -> " + e
                        )
                    }

                    // The member-count label goes to TeamClickListener with code 0 and the action
                    // image with code 1, each given the holder.
                    actionButton.setOnClickListener(
                        TeamClickListener(
                            holder,
                            0
                        )
                    )

                    (binding.imgAction as ImageView).setOnClickListener(
                        TeamClickListener(
                            holder,
                            1
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds a holder for the view type chosen by getItemViewType. Layouts are inflated with
     * viewGroup as parent but not attached, and each required child is looked up by id; a missing
     * child throws NullPointerException naming its resource, so a layout that loses an id fails
     * when its first row is created rather than when it is bound.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val extraVal = extra
        val hostVal = host
        val contextVal = context
        when (adapterType) {
            0 -> {
                val view = LayoutInflater.from(contextVal as Context).inflate(2131558978, viewGroup, false)
                // The image, subtitle and title views go to ThreeViewBinding in this order, which
                // the type-0 bind relies on when it reads first, second and third.
                val photoImage = ViewBindings.findChildViewById<ImageView>(view, 2131364192)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364192))
                val txtSubtitleView = ViewBindings.findChildViewById<TextView>(view, 2131366495)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366495))
                val txtTitleView = ViewBindings.findChildViewById<TextView>(view, 2131366595)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366595))
                val memberRowBinding = ThreeViewBinding(view as ConstraintLayout, photoImage, txtSubtitleView, txtTitleView)
                return TitleRowViewHolder(this, memberRowBinding)
            }
            1 -> {
                val customContext = contextVal as Context
                val holder: RecyclerView.ViewHolder
                // Title rows, and any view type that is neither COMPARE nor ADD_FOOD, get the
                // TitleBinding row; compare and add-food holders also receive the
                // CompareFoodFragment from extra.
                if (i == CompareFoodViewType.TITLE.ordinal) {
                    val titleBinding = TitleBinding.inflate(LayoutInflater.from(customContext), viewGroup, false)
                    holder = TitleViewHolder(titleBinding.root)
                } else {
                    val compareFoodFragment = extraVal as CompareFoodFragment
                    if (i == CompareFoodViewType.COMPARE.ordinal) {
                        // The compare row needs four children, passed to ItemBinding with the
                        // root; its holder gets the adapter, the binding and the fragment.
                        val view = LayoutInflater.from(customContext).inflate(2131558970, viewGroup, false)
                        val titleText = ViewBindings.findChildViewById<TextView>(view, 2131362284)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362284))
                        val subtitleText = ViewBindings.findChildViewById<TextView>(view, 2131363011)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363011))
                        val descriptionText = ViewBindings.findChildViewById<TextView>(view, 2131363549)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363549))
                        val removeImage = ViewBindings.findChildViewById<ImageView>(view, 2131365118)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131365118))
                        val itemCompareFoodBinding = ItemBinding(view as ConstraintLayout, titleText, subtitleText, descriptionText, removeImage)
                        return CompareFoodViewHolder(this, itemCompareFoodBinding, compareFoodFragment)
                    }
                    if (i == CompareFoodViewType.ADD_FOOD.ordinal) {
                        val view = LayoutInflater.from(customContext).inflate(2131558969, viewGroup, false)
                            ?: throw NullPointerException("rootView")
                        val itemAddFoodBinding = AddFoodBinding(view as ConstraintLayout)
                        holder = AddFoodViewHolder(itemAddFoodBinding, compareFoodFragment)
                    } else {
                        val titleBinding = TitleBinding.inflate(LayoutInflater.from(customContext), viewGroup, false)
                        holder = TitleViewHolder(titleBinding.root)
                    }
                }
                return holder
            }
            2 -> {
                val listener = hostVal as MealItemSelectionListener
                val currentContext = contextVal as Context

                // Every view type, HEADER and -1 included, gets the same meal row and holder, with
                // the MealItemSelectionListener from host.
                return if (i == ResultViewType.MEALS.ordinal) {
                    val rowBinding = MealItemRowBinding.inflate(LayoutInflater.from(currentContext), viewGroup)
                    MealItemResultViewHolder(this, rowBinding, listener)
                } else {
                    val rowBinding = MealItemRowBinding.inflate(LayoutInflater.from(currentContext), viewGroup)
                    MealItemResultViewHolder(this, rowBinding, listener)
                }
            }
            3 -> {
                // The view is inflated with viewGroup as parent and attachToParent false, like the
                // other types, so the root's layout_ attributes from the XML are applied.
                val view = LayoutInflater.from(contextVal as Context).inflate(2131558502, viewGroup, false)
                // The exercise row needs four children, passed to ItemBinding with the root; its
                // holder gets only the adapter and the binding, and the bind reads the context and
                // User through holder.adapter.
                val exercisePhotoImage = ViewBindings.findChildViewById<ImageView>(view, 2131363909)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363909))
                val exerciseNameTextView = ViewBindings.findChildViewById<TextView>(view, 2131365626)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131365626))
                val kcalsTextView = ViewBindings.findChildViewById<TextView>(view, 2131366161)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366161))
                val burnTimeTextView = ViewBindings.findChildViewById<TextView>(view, 2131366164)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366164))
                val exerciseSearchMenuBinding = ItemBinding(view as ConstraintLayout, exercisePhotoImage, exerciseNameTextView, kcalsTextView, burnTimeTextView)
                return ExerciseMenuViewHolder(this, exerciseSearchMenuBinding)
            }
            4 -> throw IllegalArgumentException("MultiViewAdapter: adapterType $adapterType is in MultiViewAdapterPending.kt")
            5 -> {
                val view = LayoutInflater.from(contextVal as Context).inflate(2131558967, viewGroup, false)
                // Only checks that this child exists; the result is discarded, but building the
                // row still fails without it.
                ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362948)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362948))
                val dateTextView = ViewBindings.findChildViewById<TextView>(view, 2131363458)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363458))
                val achievementImageView = ViewBindings.findChildViewById<ImageView>(view, 2131363459)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363459))
                val durationTextView = ViewBindings.findChildViewById<TextView>(view, 2131363461)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363461))
                val textViewHours = ViewBindings.findChildViewById<TextView>(view, 2131363724)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363724))
                val deleteImageView = ViewBindings.findChildViewById<ImageView>(view, 2131363725)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363725))
                // The five children found go into FastRowBinding with the root, and the holder
                // gets the FasticHistoryFragment from host.
                val dayBinding = FastRowBinding(view as ConstraintLayout, dateTextView, achievementImageView, durationTextView, textViewHours, deleteImageView)
                val fragment = hostVal as FasticHistoryFragment
                return FastViewHolder(this, dayBinding, fragment)
            }
            else -> {
                val argTeam = hostVal as WaitingRoomTeams
                val argContext = contextVal as Context

                // The add-teams row keeps an image, a button and a text in ThreeViewBinding and
                // receives the WaitingRoomTeams from host.
                if (i == TeamsViewType.ADD_TEAMS.ordinal) {
                    val view = LayoutInflater.from(argContext).inflate(2131559251, viewGroup, false)
                    val infoButton = ViewBindings.findChildViewById<ImageView>(view, 2131364135)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364135))
                    val createTeamButton = ViewBindings.findChildViewById<AppCompatButton>(view, 2131365587)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131365587))
                    // This lookup and the next only confirm that the two texts exist; neither
                    // result is kept in the binding.
                    ViewBindings.findChildViewById<TextView>(view, 2131365737)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131365737))
                    ViewBindings.findChildViewById<TextView>(view, 2131365751)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131365751))
                    val findTeamTextView = ViewBindings.findChildViewById<TextView>(view, 2131366444)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366444))
                    val rowTeamsAddTeamsBinding = ThreeViewBinding(view as ConstraintLayout, infoButton, createTeamButton, findTeamTextView)
                    return AddTeamsViewHolder(rowTeamsAddTeamsBinding, argTeam)
                }

                // Every other view type gets the team row: thirteen children, seven avatar views
                // and a RecyclerView among them, go into TeamRowBinding, a fourteenth is only
                // checked for presence, and the holder gets the WaitingRoomTeams from host.
                val view = LayoutInflater.from(argContext).inflate(2131559001, viewGroup, false)
                val descriptionTextView = ViewBindings.findChildViewById<TextView>(view, 2131362510)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362510))
                ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362941)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362941))
                val countryFlagImageView = ViewBindings.findChildViewById<ImageView>(view, 2131364185)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364185))
                val actionImageView = ViewBindings.findChildViewById<ImageView>(view, 2131364282)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364282))
                val profileTeamImageView = ViewBindings.findChildViewById<CircleImageView>(view, 2131364718)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364718))
                val profileTeam2ImageView = ViewBindings.findChildViewById<CircleImageView>(view, 2131364719)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364719))
                val profileTeam3ImageView = ViewBindings.findChildViewById<CircleImageView>(view, 2131364720)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364720))
                val profileTeam4ImageView = ViewBindings.findChildViewById<CircleImageView>(view, 2131364721)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364721))
                val profileTeam5ImageView = ViewBindings.findChildViewById<CircleImageView>(view, 2131364722)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364722))
                val profileTeam6ImageView = ViewBindings.findChildViewById<CircleImageView>(view, 2131364723)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364723))
                val profileTeam7ImageView = ViewBindings.findChildViewById<CircleImageView>(view, 2131364724)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364724))
                val tagsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131365184)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131365184))
                val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131366519)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366519))
                val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131366629)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366629))
                val rowTeamsBinding = TeamRowBinding(
                    view as ConstraintLayout,
                    descriptionTextView,
                    countryFlagImageView,
                    actionImageView,
                    profileTeamImageView,
                    profileTeam2ImageView,
                    profileTeam3ImageView,
                    profileTeam4ImageView,
                    profileTeam5ImageView,
                    profileTeam6ImageView,
                    profileTeam7ImageView,
                    tagsRecyclerView,
                    firstTextView,
                    secondTextView
                )
                return TeamViewHolder(this, rowTeamsBinding, argTeam)
            }
        }
    }
}
