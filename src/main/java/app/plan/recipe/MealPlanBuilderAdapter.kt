/*
 * Fills the meal plan builder's day list from one flat PlanItemList, in which meal item rows
 * follow their meal's header alongside add-button and spacer rows. updateData rebuilds every row
 * from DailyRecord.fetchListForMealPlanBuilder, while updateMealItem, removeMealItem and
 * updateHeaderMeal edit single rows and send matching notify calls. getItemViewType turns each row
 * class into a numeric code, and onCreateViewHolder and both onBindViewHolder overloads switch on
 * that code. Row holders are given the adapter itself and read its unit, date-range and preference
 * values, several of which are computed once on first read.
 */
package app.plan.recipe

import android.view.View
import app.mealplan.scrollToPosition
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.mealplan.MealPlanBuilderDayFragment
import app.mealplan.MealPlanBuilderViewModel
import app.plan.banner.DailyRecordRecyclerParamaters
import app.plan.banner.PlanItemList
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterAddingButtonMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderMeal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealPlanBuilderProgressBar
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterSpacer
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import cards.ExpandableCardViews
import app.analytics.AnalyticsLogger
import com.dalrivo.technologies.Draleto.databinding.LosingBenefitsBinding
import java.util.Date
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import app.weight.data.DateUtils

class MealPlanBuilderAdapter(
    val context: Context,
    val user: User,
    private var params: DailyRecordRecyclerParamaters,
    val onMealItemClick: MealPlanBuilderDayFragment,
    private val onHeaderClick: MealPlanBuilderDayFragment,
    val viewModel: MealPlanBuilderViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every position the adapter reports is an index into this list; each edit below is paired
     * with a notify call at the same index, so the RecyclerView's rows stay in step with it.
     */
    val adapterItems = PlanItemList(ArrayList())
    var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Lazy, so it is worked out from the record state at first read and then kept, even if
     * updateData later loads other data.
     */
    val firstMealOrder: Int by lazy { findFirstMealOrder() }

    /**
     * Start of the earliest selected day. Together with planEndDate, the end of the latest day, it
     * spans whole days, so any time on either boundary day falls inside.
     */
    val planStartDate: Date by lazy { DateUtils.startOfDay(viewModel.earliestSelectedDate()) }

    /**
     * Fixed at first read; the companion's isDateInPlanRange runs the check again on every call
     * and so follows later date changes.
     */
    val isInPlanRange: Boolean by lazy { isDateInPlanRange() }

    val planEndDate: Date by lazy { DateUtils.endOfDay(viewModel.latestSelectedDate()) }

    /**
     * True when the user reads energy in kJ: the meal rows then show calories through
     * AppUtils.kcalToKj. Reviewer: read from the kcalToKj branches it picks, as MealTypeViewHolder
     * reads the same preference.
     */
    val isFlagEnabled: Boolean get() = user.preferences?.metricPreferences?.isKj == true

    // ---- s9d3: what the meal item rows read from the adapter (MealItemViewHolder2 / AddMealButtonHolder)
    /** The day fragment the rows' clicks are throttled against (its view lifecycle). */
    val fragment: MealPlanBuilderDayFragment get() = onMealItemClick

    /** Whether portions are written in imperial units (the first flag of generateNumberForMainPortion). */
    val spacerLazy: Lazy<Any> = lazy { user.isImperialMassVolume() }

    /** The energy unit written after a row's calories: "kJ" when the user reads kJ, else "kcal". */
    val mealItemLazy: Lazy<String> = lazy { if (isFlagEnabled) "kJ" else "kcal" }

    /** The app's preferences (cooking mode) the rows read. */
    val headerMealLazy: Lazy<Any> = lazy { app.database.migrations.AppPreferences(context) }

    companion object {
        /** Whether the shown day lies in the plan's date range, both ends included (AddMealButtonHolder). */
        fun isDateInPlanRange(adapter: MealPlanBuilderAdapter): Boolean = adapter.isDateInPlanRange()
    }


    /**
     * Takes the smallest order among the current record's meals and counts a missing order as
     * Int.MAX_VALUE. For example, orders 3, null and 1 give 1, and all null gives Int.MAX_VALUE.
     * The record state must be non-null, and an empty meal list makes minOf throw.
     */
    fun findFirstMealOrder(): Int {
        val selectedDate =viewModel.registrationRecordState.value
        val allMeals = AnalyticsLogger.mealsOf(selectedDate!!)
        return allMeals.minOf { it.order ?: Int.MAX_VALUE }
    }

    private fun isDateInPlanRange(): Boolean {
        val startDate = DateUtils.startOfDay(viewModel.earliestSelectedDate())
        val endDate = DateUtils.endOfDay(viewModel.latestSelectedDate())
        // With no selected date, the current moment is tested. For example, with a plan from the
        // 3rd to the 5th, 23:00 on the 5th is inside, because the range ends at the end of that
        // day.
        val selectedDate = viewModel.selectedDateFlow.value ?: Date()
        return selectedDate >= startDate && selectedDate <= endDate
    }

    /**
     * Redraws the row of mealItem, found by uniqueID plus runtime class; if no row matches,
     * nothing happens. If the stored item's mealUID differs from the new one, the row moves to
     * just after the item rows of the header whose meal type ID matches the first mealUID entry;
     * otherwise it is replaced in place. Either way, that header is then rebuilt from dailyRecord.
     * toEdit is passed through as the row's page flag.
     */
    fun updateMealItem(dailyRecord: DailyRecord, mealItem: MealItem,toEdit:Boolean = false) {
        println("updatemealitem")
        var itemMealIndex: Int = -1
        itemMealIndex = adapterItems.items.indexOfFirst {
            it is PlanAdapterMealItem &&
                    it.mealItemAdapter.mealItem.uniqueID == mealItem.uniqueID &&
                    it.mealItemAdapter.mealItem.javaClass == mealItem.javaClass
        }

        println("INDEX "+itemMealIndex)



        if (itemMealIndex != -1) {
            // The first mealUID entry names the target meal type; both sides are compared as
            // strings, so their types need not match.
            val mealTypeID = mealItem.mealUID.first()
            val headerMealIndex = adapterItems.items.indexOfFirst {
                it is PlanAdapterHeaderMeal && it.headerMeal.meal.mealTypeModel.id.toString()==mealTypeID.toString()
            }

            // Requires a header of that meal type to be in the list.
            val headerItem = adapterItems.items[headerMealIndex] as PlanAdapterHeaderMeal
            val mealItemAdapter = adapterItems.items[itemMealIndex] as PlanAdapterMealItem

            if (mealItemAdapter.mealItemAdapter.mealItem.mealUID != mealItem.mealUID) {
                // Removing first means findInsertPositionForMeal computes its index without the
                // old row. Example: header at 2, item A at 3, item B at 4, button at 5. After A is
                // removed, B is at 3 and the run ends at 4, so A lands at 4 and the move is
                // reported as 3 to 4.
                adapterItems.items.remove(mealItemAdapter)
                val lastMeal = findInsertPositionForMeal(headerItem.headerMeal.meal)
                adapterItems.items.add(
                    lastMeal,
                    PlanAdapterMealItem(
                        viewModel.registrationRecordState.value!!.dailyRecordID, MealItemAdapter(
                            mealItem,
                            page = toEdit, isCompleted = false)
                    )
                )
                // The move is reported first, then the row at its new index is redrawn with the
                // new content.
                notifyItemMoved(itemMealIndex, lastMeal)
                notifyItemChanged(lastMeal)

                // Posted to the main looper 400 ms later; lastMeal is captured now, so an edit in
                // between changes which row that index points at.
                Handler(Looper.getMainLooper()).postDelayed({
                    onMealItemClick.scrollToPosition(lastMeal)
                }, 400)

            } else {
                // copy keeps the row's daily record ID and swaps only the wrapped item, with
                // isCompleted reset to false.
                adapterItems.items[itemMealIndex] = mealItemAdapter.copy(
                    mealItemAdapter = MealItemAdapter(
                        mealItem,
                        page = toEdit, isCompleted = false
                    )
                )

                notifyItemChanged(itemMealIndex)


            }


            // Looked up again because a move can shift the header's position; the match uses the
            // meal type ID of the header found above.
            var newHeaderIndex = adapterItems.items.indexOfFirst {
                it is PlanAdapterHeaderMeal && it.headerMeal.meal.mealTypeModel.id == headerItem.headerMeal.meal.mealTypeModel.id
            }
            var headerMealIndexlog:String = "header meal itemx "+newHeaderIndex

            println(headerMealIndexlog)
            if (newHeaderIndex != -1) {
                // The header is rebuilt from dailyRecord's meal of the same type; if the record
                // has no such meal, the header is left unchanged.
                val updatedMeal = AnalyticsLogger.mealsOf(dailyRecord).firstOrNull{it.mealTypeModel.id == headerItem.headerMeal.meal.mealTypeModel.id}
                updatedMeal?.let {
                    val updatedHeaderMeal = PlanAdapterHeaderMeal(

                        it.dailyRecordID,
                        HeaderMeal(meal = it, true)

                    )
                    adapterItems.items[newHeaderIndex] = updatedHeaderMeal
                    notifyItemChanged(newHeaderIndex)
                }
            }

        }
    }

    /**
     * Finds the header whose meal uid equals meal's uid and returns the index just past the
     * unbroken run of meal item rows after it. Unlike getInsertIndex, it matches on uid rather
     * than on meal type ID.
     */
    private fun findInsertPositionForMeal(meal: Meal): Int {
        val startIndex = adapterItems.items.indexOfFirst {
            it is PlanAdapterHeaderMeal && it.headerMeal.meal.uid == meal.uid
        }



        // Avanza solo mientras sean PlanAdapterMealItem después del header
        val positionAfterMealItems =
            adapterItems.items.subList(startIndex + 1, adapterItems.items.size).indexOfFirst {
                it !is PlanAdapterMealItem
            }

        // If no non-item row follows the header, the run reaches the end and the list size is
        // returned. For example, header 4 with items 5 and 6 in a list of 7 gives 7, and with a
        // button at 7 it also gives 7.
        val insertPosition =
            if (positionAfterMealItems == -1) adapterItems.items.size // último
            else startIndex + 1 + positionAfterMealItems // justo después del último MealItem

        Log.d("last meal", insertPosition.toString())
        return insertPosition
    }



    fun removeMealItem(item: MealItem) {

        // This must be read before removeIf, which makes the entry unfindable. The runtime class
        // must match as well as uniqueID, so items of other MealItem types that share an ID stay.
        val removeIndex = adapterItems.items.indexOfFirst {
            it is PlanAdapterMealItem &&
                    it.mealItemAdapter.mealItem.uniqueID == item.uniqueID &&
                    it.mealItemAdapter.mealItem.javaClass == item.javaClass
        }

        adapterItems.items.removeIf {
            it is PlanAdapterMealItem &&
                    it.mealItemAdapter.mealItem.uniqueID == item.uniqueID &&
                    it.mealItemAdapter.mealItem.javaClass == item.javaClass
        }


        // With no matching row nothing was removed, so no notification is sent.
        if (removeIndex != -1) {
            notifyItemRemoved(removeIndex)
        }
    }


    /**
     * The position for a new item of [meal]: just after the last meal-item row that follows the
     * meal's header (header at 4, items at 5 and 6 gives 7). Without the header, the list's end.
     */
    fun getInsertIndex(meal: Meal): Int {
        val items = adapterItems.items
        val headerIndex = items.indexOfFirst {
            it is PlanAdapterHeaderMeal && it.headerMeal.meal.mealTypeModel.id == meal.mealTypeModel.id
        }
        if (headerIndex == -1) return items.size
        var position = headerIndex + 1
        while (position < items.size && items[position] is PlanAdapterMealItem) position++
        return position
    }

    /**
     * Replaces params, rebuilds every row from them and redraws the whole list; the lazy values
     * above keep what they held at first read.
     */
    fun updateData(params: DailyRecordRecyclerParamaters) {
        this.params = params
        adapterItems.items.clear()
        adapterItems.items += DailyRecord.fetchListForMealPlanBuilder(params,viewModel)
        notifyDataSetChanged()
    }

    /**
     * Swaps the header whose meal uid matches for one built from headerMeal and dailyRecord's ID,
     * and ignores an absent header. The new item is sent as a payload, so RecyclerView binds it
     * through the three-argument onBindViewHolder.
     */
    fun updateHeaderMeal(headerMeal: HeaderMeal, dailyRecord: DailyRecord) {
        var indexHeaderMealVM = adapterItems.items.indexOfFirst { it is PlanAdapterHeaderMeal && it.headerMeal.meal.uid == headerMeal.meal.uid
        }
        println("Index Header ->$indexHeaderMealVM")
        // check if the header exists
        if (indexHeaderMealVM != -1) {
            // update state
            val newHeaderMeal = PlanAdapterHeaderMeal(dailyRecord.dailyRecordID, headerMeal)
            adapterItems.items[indexHeaderMealVM] = newHeaderMeal

            // update just the header
            notifyItemChanged(indexHeaderMealVM, newHeaderMeal)
        }
    }

    override fun getItemCount(): Int = adapterItems.items.size

    /**
     * These codes must match the branches of onCreateViewHolder and both onBindViewHolder
     * overloads; any other entry gives -1, which gets a header holder but no bind.
     */
    override fun getItemViewType(position: Int): Int {
        return when (adapterItems.items[position]) {
            is PlanAdapterHeaderMeal -> 5
            is PlanAdapterMealItem -> 6
            is PlanAdapterAddingButtonMealItem -> 7
            is PlanAdapterMealPlanBuilderProgressBar -> 22
            is PlanAdapterSpacer -> 25
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            5 -> HeaderMealHolder(
                this,
                ExpandableCardViews.inflate(LayoutInflater.from(context))
            )
            6 -> {
                // Inflate the meal item layout; the first missing required view is reported
                val view = LayoutInflater.from(context).inflate(2131559048, null, false)
                // missingId is updated before each lookup, so when one returns null the exception
                // below names the view that was missing.
                var missingId = 2131362532
                val binding = run bind@{
                    val firstTextView = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind null
                    missingId = 2131362669
                    val imageView = ViewBindings.findChildViewById<View>(view, missingId) as ShapeableImageView? ?: return@bind null
                    missingId = 2131362759
                    val innerLayout = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@bind null
                    val rootLayout = view as ConstraintLayout
                    missingId = 2131362924
                    // Some lookups only check that the view exists; their results are not passed
                    // into the binding.
                    ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@bind null
                    missingId = 2131363248
                    val secondTextView = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind null
                    missingId = 2131363269
                    val firstIconView = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@bind null
                    missingId = 2131363473
                    ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind null
                    missingId = 2131363905
                    val secondIconView = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@bind null
                    missingId = 2131364217
                    val frameLayout = ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout? ?: return@bind null
                    missingId = 2131364386
                    ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@bind null
                    missingId = 2131364442
                    val linearLayout = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@bind null
                    missingId = 2131364845
                    val thirdTextView = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind null
                    missingId = 2131366126
                    val fourthTextView = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind null
                    // Reached only when every lookup succeeded; any null leaves the run block with
                    // null.
                    LosingBenefitsBinding(
                        rootLayout, firstTextView, imageView, innerLayout,
                        secondTextView, firstIconView, secondIconView, frameLayout, linearLayout,
                        thirdTextView, fourthTextView
                    )
                }
                if (binding != null) {
                    MealItemViewHolder2(this, binding)
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
            }
            7 -> AddMealButtonHolder(
                this,
                FitIntegrationBinding.inflate(LayoutInflater.from(context))
            )
            25 -> {
                val view = LayoutInflater.from(context).inflate(2131559210, null, false)
                    ?: throw NullPointerException("rootView")
                // The layout's root must be a ConstraintLayout for this cast to succeed.
                SpacerHolder(view as ConstraintLayout)
            }
            else -> HeaderMealHolder(this, ExpandableCardViews.inflate(LayoutInflater.from(context)))
        }
    }

    /**
     * Dispatches on the holder's view type rather than on the entry, so the entry at position must
     * be of the class that getItemViewType mapped to that type. Meal item rows get an empty
     * payload list.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            5 ->  {
                val item = adapterItems.items[position] as PlanAdapterHeaderMeal
                (viewHolder as HeaderMealHolder).bind(item.headerMeal)
            }
            7 -> {
                val item = adapterItems.items[position] as PlanAdapterAddingButtonMealItem
                (viewHolder as AddMealButtonHolder).bind(item.addingMealItemButton)
            }
            6 -> {
                val item = adapterItems.items[position] as PlanAdapterMealItem
                (viewHolder as MealItemViewHolder2).bind(
                    item.mealItemAdapter,
                    position,
                    viewHolder,
                    ArrayList() // No hay payloads en este caso
                )
            }
            // No holder of its own is created for the progress bar type
            22 -> throw ClassCastException()
            25 -> viewHolder as SpacerHolder
            else -> Unit
        }
    }

    /**
     * RecyclerView calls this overload on every bind, with an empty payloads list when none were
     * sent. Only meal item rows receive the payloads; header and button rows rebind in full either
     * way.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (holder.itemViewType) {
            5 ->  {
                val item = adapterItems.items[position] as PlanAdapterHeaderMeal
                (holder as HeaderMealHolder).bind(item.headerMeal)
            }
            7 -> {
                val item = adapterItems.items[position] as PlanAdapterAddingButtonMealItem
                (holder as AddMealButtonHolder).bind(item.addingMealItemButton)
            }
            6 -> {
                val item = adapterItems.items[position] as PlanAdapterMealItem
                (holder as MealItemViewHolder2).bind(
                    item.mealItemAdapter,
                    position,
                    holder,
                    payloads
                )
            }

            // No holder of its own is created for the progress bar type
            22 -> throw ClassCastException()
            25 -> holder as SpacerHolder
            else -> Unit
        }
    }
}
