/*
 * A RecyclerView adapter that runs in one of three modes, fixed by which constructor is used: a
 * seven-cell week strip driven by a MealPlanBuilderViewModel, a recipe list, and a recipe list
 * that can also show a like count. The constructors fill the same loosely typed fields (model,
 * owner, dataSource, calorieFlag, unitLabel, textFormatter) with different objects per mode.
 * onCreateViewHolder, onBindViewHolder and applyFilter branch on variant and cast those fields
 * back, so a field read in the wrong mode fails with a ClassCastException. In week mode, binding
 * compares each day with the selected dates, the plan data and the DailyRecord in owner, and the
 * companion helpers supply the selection's first and last day. updateItems and applyFilter swap in
 * a new list and call notifyDataSetChanged, so every visible holder rebinds.
 */
package app.plan.recipe

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import apputils.AppUtils
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding
import com.dalrivo.technologies.Draleto.databinding.CreateTeamBinding
import app.ui.listeners.MultiActionClickListener
import collectionutils.CollectionUtils
import com.bumptech.glide.b_2
import com.bumptech.glide.k_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.PlanData
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment
import app.misc.DateSet
import app.weight.data.DateUtils
import filters.ColorStatus
import filters.RecipeFilterType
import app.adapter.GlideRequestOptions
import interactor.RecipeInteractor
import kotlin.math.roundToInt
import app.analytics.AnalyticsLogger
import logtags.LogTags
import app.mealplan.CompositeAction
import app.database.migrations.AppPreferences
import app.mealplan.MealPlanBuilderViewModel
import app.mealplan.WeekPlanFragment
import app.menu.MenuViewModel
import app.plan.banner.DailyRecordPlanData
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import app.recipes.ImageLoadListener
import app.recipes.LazyFactory
import app.recipes.MacroItemHolder
import app.recipes.ProgressItemHolder
import app.recipes.RecipeComparator
import app.recipes.SortOrderSwitchMap
import app.recipes.SortOrderSwitchMapAlt
import app.recipes.ValueSupplier
import app.listeners.ActionRunner
import app.progress.chart.SortComparator
import text.StringUtils
import mappers.DailyRecordMapperContext
import utils.ViewUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Every method branches on variant, which is set once per constructor and never changes, so one
 * instance always serves a single mode.
 */
class PlannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: week calendar days, 1: recipe list, 2: recipe list with likes
    val variant: Int
    /**
     * Used to inflate rows, resolve colors and drawables, start Glide loads and build
     * AppPreferences, so it must stay valid for as long as the adapter is attached.
     */
    val context: Context
    /**
     * Holds the User for variants 1 and 2 and the MealPlanBuilderViewModel for variant 0. The
     * companion helpers and updateItems cast it to the view model, so they are valid only for
     * variant 0.
     */
    val model: Any
    /**
     * Variant 0 holds DailyRecordPlanData items and variants 1 and 2 hold Recipe items, and
     * binding casts by position. updateItems and applyFilter replace the whole list rather than
     * changing it in place.
     */
    var dataSource: ArrayList<Any>
    /**
     * Variant 0 holds the DailyRecord whose dailyRecordID marks the highlighted day, and binding
     * casts it without a null check. Variant 1 holds the RecipesFragment and variant 2 the
     * RecipeInteractor. updateItems overwrites it.
     */
    var owner: Any?
    val calorieFlag: Lazy<Any?>
    /**
     * In variants 1 and 2, binding reads this as a Lazy whose value is a Boolean that picks
     * the calorie rounding path. In variant 0 it holds the WeekPlanFragment passed to the day
     * click listener.
     */
    val unitLabel: Any?
    val textFormatter: Any?

    /** The app's preferences, built from this adapter's context on first use. */
    val sharedPreferences: AppPreferences by lazy { AppPreferences(context) }

    /**
     * Sets up variant 2, the recipe row with likes. All three display helpers are lazies, so the
     * ValueSupplier work runs on the first bind that reads them rather than at construction.
     */
    constructor(
        context: Context,
        user: User,
        mRecipes: ArrayList<Any>,
        mInteractor: RecipeInteractor,
        country: String
    ) : super() {
        // The mode must be set before any RecyclerView callback runs, because getItemCount and the
        // view-holder methods read it first.
        this.variant = 2
        this.context = context
        this.model = user
        this.dataSource = mRecipes
        this.owner = mInteractor
        // Variant 2 gets textFormatter through lazy as well, so binding reads it as a Lazy
        // and takes its value. Variant 1 stores the DailyRecordMapperContext directly instead.
        this.calorieFlag = lazy(ValueSupplier(this, 0))
        // Binding reads the value of this lazy as a Boolean that chooses between kilojoule
        // conversion and plain kilocalories.
        this.unitLabel = lazy(ValueSupplier(this, 1))
        this.textFormatter = lazy(ValueSupplier(this, 2))
    }

    /**
     * Sets up variant 1, the plain recipe row. The recipes argument becomes dataSource, and
     * extraRecipes is not stored.
     */
    constructor(
        context: Context,
        user: User,
        recipes: ArrayList<Any>,
        extraRecipes: ArrayList<Any>,
        fragment: RecipesFragment,
        country: String
    ) : super() {
        this.variant = 1
        this.context = context
        this.model = user
        this.dataSource = recipes
        this.owner = fragment
        // Binding reads this lazy's value as a String and appends it after the calorie number.
        this.calorieFlag = lazy(LazyFactory(this, 0))
        this.unitLabel = lazy(LazyFactory(this, 1))
        // Built eagerly from the country argument and the user's databaseLanguage. Variant 1
        // binding passes this object's own country to formatName, while variant 2 passes each
        // recipe's country.
        this.textFormatter = DailyRecordMapperContext(context, country, user.databaseLanguage)
    }

    /**
     * Sets up variant 0, the week strip. Before the first bind, owner has to hold a non-null
     * DailyRecord, either from dailyRecord here or from a later updateItems call. The view model's
     * selectedDates and planData must also hold values by then.
     */
    constructor(
        weekCalendar: ArrayList<Any>,
        meaPlanBuilderViewModel: MealPlanBuilderViewModel,
        dailyRecord: DailyRecord?,
        menuViewModel: MenuViewModel,
        context: Context,
        fragment: WeekPlanFragment?,
        hostFragment: WeekPlanFragment?
    ) : super() {
        this.variant = 0
        // The week list is used as dataSource. getItemCount reports 7 in this mode, so it needs at
        // least seven entries.
        this.dataSource = weekCalendar
        this.model = meaPlanBuilderViewModel
        this.owner = dailyRecord
        this.context = context
        // The fragment passed in here is handed to the throttled click listener set on each day
        // cell.
        this.unitLabel = fragment
        this.textFormatter = hostFragment
        this.calorieFlag = lazy(ActionRunner(this, 10))
    }

    /**
     * Both helpers cast model to MealPlanBuilderViewModel, so they work only on a variant-0
     * adapter.
     */
    companion object {
        /**
         * Returns midnight of the latest selected day. For example, if the selection holds one day
         * at 09:00 and a later day at 14:00, the result is the later day at 00:00.
         */
        @JvmStatic
        fun findLatestDate(adapter: PlannerAdapter): Date {
            // Unchecked cast of the flow's current value. A null value or a non-Date element
            // throws here.
            val dateSet = (adapter.model as MealPlanBuilderViewModel).selectedDates.value as Iterable<Date>
            val latest = dateSet.maxOfOrNull { DateUtils.startOfDay(it) }
            // With an empty selection this returns the current instant, including its time of day,
            // rather than a midnight value. Comparisons that do not wrap the result in startOfDay
            // then see a time that is later than today's midnight.
            return latest ?: Date()
        }

        /**
         * Mirror of findLatestDate. It returns midnight of the earliest selected day, or the
         * current instant when the selection is empty.
         */
        @JvmStatic
        fun findEarliestDate(adapter: PlannerAdapter): Date {
            val dateSet = (adapter.model as MealPlanBuilderViewModel).selectedDates.value as Iterable<Date>
            val earliest = dateSet.minOfOrNull { DateUtils.startOfDay(it) }
            return earliest ?: Date()
        }
    }

    /**
     * The week strip always reports seven cells whatever dataSource holds, while the recipe modes
     * show the whole list.
     */
    override fun getItemCount(): Int =
        when (this.variant) {
            0 -> 7
            1 -> this.dataSource.size
            else -> this.dataSource.size
        }

    /**
     * viewType is ignored; the layout depends only on variant. Each branch checks its required
     * child views one by one, and stubId keeps the ID of the view being checked, so the thrown
     * message names the first one that is missing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.variant) {
            0 -> {
                // Inflated with no parent and attachToRoot false, so RecyclerView attaches the row
                // itself later.
                val itemView = LayoutInflater.from(this.context).inflate(2131559050, null as ViewGroup?, false)
                var stubId = 2131362758
                // All thirteen views must exist before CreateTeamBinding is built. The first null
                // lookup skips the rest and drops through to the throw below.
                val firstLayout = ViewBindings.findChildViewById<ConstraintLayout>(itemView, 2131362758)
                if (firstLayout != null) {
                    stubId = 2131362763
                    val secondLayout = ViewBindings.findChildViewById<ConstraintLayout>(itemView, 2131362763)
                    if (secondLayout != null) {
                        stubId = 2131362764
                        val thirdLayout = ViewBindings.findChildViewById<ConstraintLayout>(itemView, 2131362764)
                        if (thirdLayout != null) {
                            stubId = 2131362765
                            val fourthLayout = ViewBindings.findChildViewById<ConstraintLayout>(itemView, 2131362765)
                            if (fourthLayout != null) {
                                stubId = 2131362766
                                val fifthLayout = ViewBindings.findChildViewById<ConstraintLayout>(itemView, 2131362766)
                                if (fifthLayout != null) {
                                    stubId = 2131363574
                                    val frame = ViewBindings.findChildViewById<FrameLayout>(itemView, 2131363574)
                                    if (frame != null) {
                                        stubId = 2131366114
                                        val firstText = ViewBindings.findChildViewById<TextView>(itemView, 2131366114)
                                        if (firstText != null) {
                                            stubId = 2131366115
                                            val secondText = ViewBindings.findChildViewById<TextView>(itemView, 2131366115)
                                            if (secondText != null) {
                                                stubId = 2131366739
                                                val firstView = ViewBindings.findChildViewById<View>(itemView, 2131366739)
                                                if (firstView != null) {
                                                    stubId = 2131366800
                                                    val secondView = ViewBindings.findChildViewById<View>(itemView, 2131366800)
                                                    if (secondView != null) {
                                                        stubId = 2131366828
                                                        val thirdView = ViewBindings.findChildViewById<View>(itemView, 2131366828)
                                                        if (thirdView != null) {
                                                            stubId = 2131366829
                                                            val fourthView = ViewBindings.findChildViewById<View>(itemView, 2131366829)
                                                            if (fourthView != null) {
                                                                // The inflated root must be a ConstraintLayout, or
                                                                // this cast throws.
                                                                val root = itemView as ConstraintLayout
                                                                val binding = CreateTeamBinding(
                                                                    root, firstLayout, secondLayout,
                                                                    thirdLayout, fourthLayout, fifthLayout, frame, firstText,
                                                                    secondText, firstView, secondView, thirdView, fourthView
                                                                )
                                                                // The holder keeps a reference to this adapter,
                                                                // which binding later uses to reach context, owner
                                                                // and model.
                                                                return DayViewHolder(this, binding)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. For example, if the third
                // ConstraintLayout is absent, stubId still holds the third ID and its resource
                // name appears in the message.
                throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(stubId)))
            }
            1 -> {
                // Variant 1 row layout. The first three lookups only confirm that the views exist,
                // and those views are not passed to MealItemRowBinding.
                val itemView = LayoutInflater.from(this.context).inflate(2131559171, null as ViewGroup?, false)
                var stubId = 2131362177
                if (ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131362177) != null) {
                    stubId = 2131363587
                    if (ViewBindings.findChildViewById<CardView>(itemView, 2131363587) != null) {
                        stubId = 2131363825
                        if (ViewBindings.findChildViewById<ImageView>(itemView, 2131363825) != null) {
                            stubId = 2131364196
                            val firstImage = ViewBindings.findChildViewById<AppCompatImageView>(itemView, 2131364196)
                            if (firstImage != null) {
                                stubId = 2131364305
                                val secondImage = ViewBindings.findChildViewById<AppCompatImageView>(itemView, 2131364305)
                                if (secondImage != null) {
                                    stubId = 2131366025
                                    val firstLabel = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131366025)
                                    if (firstLabel != null) {
                                        stubId = 2131366186
                                        val textView = ViewBindings.findChildViewById<TextView>(itemView, 2131366186)
                                        if (textView != null) {
                                            stubId = 2131366322
                                            val secondLabel = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131366322)
                                            if (secondLabel != null) {
                                                stubId = 2131366749
                                                val plainView = ViewBindings.findChildViewById<View>(itemView, 2131366749)
                                                if (plainView != null) {
                                                    // Only the views that passed every check go into the
                                                    // binding, along with the root, which must be a
                                                    // ConstraintLayout.
                                                    val root = itemView as ConstraintLayout
                                                    val binding = MealItemRowBinding(
                                                        root, firstImage, secondImage, firstLabel, textView,
                                                        secondLabel, plainView
                                                    )
                                                    return MacroItemHolder(this, binding)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // As in the week branch, stubId names the first required view that was missing.
                throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(stubId)))
            }
            else -> {
                // Variant 2 row layout. Compared with variant 1 it also requires an icon image and
                // two more text views, which binding uses for the like count.
                val itemView = LayoutInflater.from(this.context).inflate(2131559174, null as ViewGroup?, false)
                var stubId = 2131362175
                val firstLabel = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131362175)
                if (firstLabel != null) {
                    stubId = 2131362177
                    if (ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131362177) != null) {
                        stubId = 2131363587
                        if (ViewBindings.findChildViewById<CardView>(itemView, 2131363587) != null) {
                            stubId = 2131363825
                            if (ViewBindings.findChildViewById<ImageView>(itemView, 2131363825) != null) {
                                stubId = 2131364166
                                val icon = ViewBindings.findChildViewById<ImageView>(itemView, 2131364166)
                                if (icon != null) {
                                    stubId = 2131364196
                                    val firstImage = ViewBindings.findChildViewById<AppCompatImageView>(itemView, 2131364196)
                                    if (firstImage != null) {
                                        stubId = 2131364305
                                        val secondImage = ViewBindings.findChildViewById<AppCompatImageView>(itemView, 2131364305)
                                        if (secondImage != null) {
                                            stubId = 2131366025
                                            val secondLabel = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131366025)
                                            if (secondLabel != null) {
                                                stubId = 2131366186
                                                val textView = ViewBindings.findChildViewById<TextView>(itemView, 2131366186)
                                                if (textView != null) {
                                                    stubId = 2131366271
                                                    val thirdLabel = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131366271)
                                                    if (thirdLabel != null) {
                                                        stubId = 2131366322
                                                        val fourthLabel = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131366322)
                                                        if (fourthLabel != null) {
                                                            stubId = 2131366749
                                                            val plainView = ViewBindings.findChildViewById<View>(itemView, 2131366749)
                                                            if (plainView != null) {
                                                                val root = itemView as ConstraintLayout
                                                                // The binding is built only after all ten child
                                                                // lookups have succeeded.
                                                                val binding = FragmentLoginPasswordBinding(
                                                                    root, firstLabel, icon, firstImage,
                                                                    secondImage, secondLabel, textView, thirdLabel, fourthLabel,
                                                                    plainView, 13
                                                                )
                                                                return ProgressItemHolder(this, binding)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Thrown with the resource name of the first missing view in the variant 2 chain.
                throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(stubId)))
            }
        }
    }

    /**
     * Fills one row. Casts are by variant, so a holder or item of the wrong type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both recipe branches use the same default Glide request options.
        val glide = GlideRequestOptions.DEFAULT
        when (this.variant) {
            0 -> {
                val viewHolder = holder as DayViewHolder
                val currentItemPosition = this.dataSource[position] as DailyRecordPlanData
                val binding = viewHolder.binding
                // Resizes the day cell so seven cells span the screen width, measured on the whole
                // display rather than on the RecyclerView.
                val dayContainer: View = binding.dayContainer as ConstraintLayout
                val scaledDensity = dayContainer.layoutParams
                // Skipped when the container has no layout params yet, so the cell keeps its XML
                // width.
                if (scaledDensity != null) {
                    val deviceWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
                    // Worked example: on a 1080 px wide display each cell is 1080/7 ≈ 154.29 px.
                    // remainingWidth = 1080 − 7 × 154.29 comes out as about 0, so the cell width
                    // rounds to 154.
                    val adjustedWidth = deviceWidth / 7.0f
                    val remainingWidth = deviceWidth - 7.0f * adjustedWidth
                    scaledDensity.width = (adjustedWidth + remainingWidth).roundToInt()
                    val debugMessage = "extraMargin $remainingWidth itemWidth $adjustedWidth screenWidth $deviceWidth"
                    println(debugMessage)
                    Log.d("testtt", "extraMargin $remainingWidth itemWidth $adjustedWidth screenWidth $deviceWidth")
                    // The layout params must be assigned back for the new width to take effect.
                    dayContainer.layoutParams = scaledDensity
                }
                val adapter = viewHolder.adapter
                val viewHolderContext = adapter.context
                // Text colors and the selection background are reset first because holders are
                // recycled. The branches below then override only what applies to this day.
                val weekNumber = ContextCompat.getColor(viewHolderContext, 2131101325)
                val dayNumberText = binding.dayNumberText as TextView
                dayNumberText.setTextColor(weekNumber)
                val weekView: View = binding.selectionBackground as FrameLayout
                weekView.background = null
                val dayPlaceholderColor = ContextCompat.getColor(viewHolderContext, 2131101310)
                val dayLetterText = binding.dayLetterText as TextView
                dayLetterText.setTextColor(dayPlaceholderColor)
                // Marks the day whose record ID matches the DailyRecord in owner. That day gets
                // the selected background and letter color.
                val isSelectedDate = (adapter.owner as DailyRecord).dailyRecordID == currentItemPosition.dailyRecord.dailyRecordID
                // Both sides are midnight values, so the time of day in realRegistrationDate does
                // not affect the result.
                val isToday = DateUtils.today() == DateUtils.startOfDay(currentItemPosition.dailyRecord.realRegistrationDate)
                // True only for days strictly after the latest selected day. If the latest
                // selected day is the 5th, the 6th is future and the 5th is not.
                val isFutureDate = DateUtils.startOfDay(findLatestDate(adapter)) < DateUtils.startOfDay(currentItemPosition.dailyRecord.realRegistrationDate)
                val calendar = Calendar.getInstance()
                calendar.time = currentItemPosition.dailyRecord.realRegistrationDate
                // Calendar field 5 is DAY_OF_MONTH, which is shown as the day number. Field 7 is
                // DAY_OF_WEEK, which is used to get a localized weekday name, and only its first
                // character is shown.
                val extractDateTag = calendar.get(5)
                val extractDateTagString = StringUtils.firstChar(AppUtils.format(DateUtils.weekdayName(calendar.get(7), viewHolderContext)))
                dayNumberText.text = extractDateTag.toString()
                dayLetterText.text = extractDateTagString.toString()
                val planCalendarViewModel = adapter.model as MealPlanBuilderViewModel
                val selectedDatesInViewModel = planCalendarViewModel.selectedDates.value as DateSet
                val time = calendar.time
                // Lookup uses the day's midnight, so a match depends on the selection set storing
                // midnight values.
                val isCurrentDateSelectedInViewModel = selectedDatesInViewModel.contains(DateUtils.startOfDay(time))
                // The tag and the message below only log the flags computed above, and they do not
                // affect the display.
                val logTag = LogTags.tag(extractDateTag, "LOG_DATE")
                val logTime = calendar.time
                val builder = StringBuilder("DATE ")
                builder.append(logTime)
                builder.append(" isSelected ")
                builder.append(isSelectedDate)
                builder.append(" isInRange ")
                BaseUtils.appendFlags(" isCurrentDay ", " isToday ", builder, isCurrentDateSelectedInViewModel, isSelectedDate)
                Log.d(logTag, builder.append(isToday).append(" isFuture ").append(isFutureDate).toString())
                val selectedDates = planCalendarViewModel.selectedDates
                val progressIndicator = binding.progressIndicator as View
                // Three display cases. A day in the selection is colored by isToday and
                // isSelectedDate and shows the progress indicator. An unselected future day is
                // greyed out with the indicator hidden. Any other unselected day keeps its
                // selection highlight and hides the indicator.
                if (isCurrentDateSelectedInViewModel) {
                    if (isToday) {
                        Log.d(LogTags.tag(extractDateTag, "LOG_DATE"), "today $isToday")
                        dayNumberText.setTextColor(ContextCompat.getColor(viewHolderContext, 2131101552))
                    } else {
                        dayNumberText.setTextColor(ContextCompat.getColor(viewHolderContext, 2131101325))
                    }
                    if (isSelectedDate) {
                        weekView.background = ContextCompat.getDrawable(viewHolderContext, 2131231122)
                    } else {
                        weekView.background = null
                    }
                    if (isSelectedDate) {
                        dayLetterText.setTextColor(ContextCompat.getColor(viewHolderContext, 2131100541))
                    } else {
                        dayLetterText.setTextColor(ContextCompat.getColor(viewHolderContext, 2131101310))
                    }
                    // The non-null assertion throws if planData has no value yet.
                    val currentPlanData = planCalendarViewModel.planData.value!! as PlanData
                    // Plan data is matched by dailyRecordID, not by date. The first match wins if
                    // IDs repeat.
                    val matchingDailyRecordData = currentPlanData.dailyRecordPlanData.firstOrNull { it.dailyRecord.dailyRecordID == currentItemPosition.dailyRecord.dailyRecordID }
                    // When planData has no record with this ID, the indicator background is
                    // cleared. It is still made visible.
                    if (matchingDailyRecordData != null) {
                        val mealProgressStatus = matchingDailyRecordData.dailyRecord.statusMealProgressMealPlanBuilder
                        val palette = ColorStatus.palette
                        // Status 1, status 0 and any other value each get their own drawable.
                        if (mealProgressStatus == 1) {
                            progressIndicator.background = ContextCompat.getDrawable(viewHolderContext, 2131231121)
                        } else if (matchingDailyRecordData.dailyRecord.statusMealProgressMealPlanBuilder == 0) {
                            progressIndicator.background = ContextCompat.getDrawable(viewHolderContext, 2131231120)
                        } else {
                            progressIndicator.background = ContextCompat.getDrawable(viewHolderContext, 2131231118)
                        }
                    } else {
                        progressIndicator.background = null
                    }
                    // The indicator is shown for every selected day, even when its background was
                    // just cleared.
                    ViewUtils.setVisible(progressIndicator, true)
                } else {
                    // This branch runs only when the day was not found in the selection, so, as
                    // long as selectedDates.value has not changed, the contains test passes again
                    // and isFutureDate alone picks the case.
                    val selectedDates2 = selectedDates.value as DateSet
                    val time2 = calendar.time
                    if (!selectedDates2.contains(DateUtils.startOfDay(time2)) && isFutureDate) {
                        // Visibility 4 is View.INVISIBLE, so the indicator still takes its space
                        // and the cell layout stays aligned.
                        progressIndicator.visibility = 4
                        dayLetterText.setTextColor(ContextCompat.getColor(viewHolderContext, 2131101324))
                        dayNumberText.setTextColor(ContextCompat.getColor(viewHolderContext, 2131101324))
                        weekView.background = null
                    } else {
                        val selectedDates3 = selectedDates.value as DateSet
                        val time3 = calendar.time
                        // Past or current days outside the selection keep the day-number color set
                        // at the top and only update the highlight and letter color.
                        if (!selectedDates3.contains(DateUtils.startOfDay(time3)) && !isFutureDate) {
                            if (isSelectedDate) {
                                weekView.background = ContextCompat.getDrawable(viewHolderContext, 2131231122)
                            } else {
                                weekView.background = null
                            }
                            if (isSelectedDate) {
                                dayLetterText.setTextColor(ContextCompat.getColor(viewHolderContext, 2131100541))
                            } else {
                                dayLetterText.setTextColor(ContextCompat.getColor(viewHolderContext, 2131101310))
                            }
                            progressIndicator.visibility = 4
                        }
                    }
                }
                // Despite its name, this holds the day as a midnight Date and is compared with
                // Date values below.
                val dateString = DateUtils.startOfDay(currentItemPosition.dailyRecord.realRegistrationDate)
                val rightCheckLink = findEarliestDate(adapter)
                // Compared with the unwrapped helper result. With an empty selection that result
                // is the current instant, so today's midnight still counts as on or before it.
                val compareToLatest = dateString.compareTo(findLatestDate(adapter))
                val rangeMiddle: View = binding.rangeMiddle as ConstraintLayout
                val rangeSingle: View = binding.rangeSingle as ConstraintLayout
                val rangeEnd: View = binding.rangeEnd as ConstraintLayout
                val rangeStart: View = binding.rangeStart as ConstraintLayout
                // Picks one of four range shapes for days between the first and last selected day,
                // inclusive. With selection {3, 4, 5}, day 3 shows the start, day 4 the middle and
                // day 5 the end. A one-day selection shows the single shape. An unselected gap
                // day, such as day 4 in {3, 5}, shows none.
                if (compareToLatest <= 0 && dateString.compareTo(rightCheckLink) >= 0) {
                    rangeStart.visibility = 0
                    rangeEnd.visibility = 0
                    // The single shape needs the day to be the only selected one. With two or more
                    // selected days, the later branches decide.
                    if ((selectedDates.value as DateSet).contains(dateString) && (selectedDates.value as DateSet).size == 1) {
                        rangeSingle.visibility = 0
                        rangeStart.visibility = 8
                        rangeEnd.visibility = 8
                        rangeMiddle.visibility = 8
                    } else if ((selectedDates.value as DateSet).contains(dateString) && dateString != DateUtils.startOfDay(findEarliestDate(adapter)) && dateString != DateUtils.startOfDay(findLatestDate(adapter))) {
                        rangeMiddle.visibility = 0
                        rangeStart.visibility = 8
                        rangeEnd.visibility = 8
                        rangeSingle.visibility = 8
                    } else if (dateString == DateUtils.startOfDay(findEarliestDate(adapter))) {
                        rangeStart.visibility = 0
                        rangeEnd.visibility = 8
                        rangeMiddle.visibility = 8
                        rangeSingle.visibility = 8
                    } else if (dateString == DateUtils.startOfDay(findLatestDate(adapter))) {
                        rangeStart.visibility = 8
                        rangeEnd.visibility = 0
                        rangeMiddle.visibility = 8
                        rangeSingle.visibility = 8
                    } else {
                        rangeStart.visibility = 8
                        rangeEnd.visibility = 8
                        rangeMiddle.visibility = 8
                        rangeSingle.visibility = 8
                    }
                } else {
                    // Days outside the first-to-last span hide every range shape.
                    rangeStart.visibility = 8
                    rangeEnd.visibility = 8
                    rangeMiddle.visibility = 8
                    rangeSingle.visibility = 8
                }
                // The click action gets isFutureDate, the adapter and this day's item, so it can
                // act on that day.
                val action = CompositeAction(isFutureDate, adapter, currentItemPosition, 1)
                val delay = 1000L
                // Taps are throttled with a 1000 ms delay. The fragment comes from unitLabel,
                // which holds the WeekPlanFragment passed to the constructor in variant 0.
                ViewUtils.setThrottledClickListener(delay, action, dayContainer, adapter.unitLabel as WeekPlanFragment?)
            }
            1 -> {
                // Variant 1 plain recipe row, with name, calories, preparation time and image.
                val viewHolder = holder as MacroItemHolder
                val hasPosition = this.dataSource[position] as Recipe
                val adapter = viewHolder.adapter
                // When the Boolean is true, calories are converted with kcalToKj and rounded.
                // Otherwise the kcal value is truncated, so 250.7 shows as 250 here, while
                // roundToInt would give 251.
                val shouldRoundValue = if ((adapter.unitLabel as Lazy<Any?>).value as Boolean)
                    app.utils.AppUtils.kcalToKj(hasPosition.nutritionLabelCalculated.calories).roundToInt()
                else
                    hasPosition.nutritionLabelCalculated.calories.toInt()
                val binding = viewHolder.binding
                val countryColorCode = binding.nameText as TextView
                val itemName = hasPosition.name
                val stateColor = adapter.textFormatter as DailyRecordMapperContext
                countryColorCode.text = stateColor.formatName(itemName, stateColor.country, true)
                // The text is the number, a space, and the unit string from calorieFlag.
                val formattedCaloryValue = AnalyticsLogger.concat(shouldRoundValue, " ", adapter.calorieFlag.value as String)
                (binding.caloriesText as AppCompatTextView).text = formattedCaloryValue
                // The minutes suffix is fixed in English and is not taken from resources.
                val formattedPrepTime = "${hasPosition.preparationTime} min"
                (binding.timeText as AppCompatTextView).text = formattedPrepTime
                // Logs the image URL on every bind.
                Log.d("PICTURE_URL", hasPosition.pictureUrl.toString())
                ((b_2.c(adapter.context)
                    .p(hasPosition.pictureUrl).M(ImageLoadListener(viewHolder, 0)).f(glide) as k_2).c() as k_2)
                    .K(binding.image as AppCompatImageView)
                // Tapping the row container passes the adapter and the recipe to the shared click
                // listener.
                val clickListener = MultiActionClickListener(adapter, hasPosition, 13)
                (binding.container as ConstraintLayout).setOnClickListener(clickListener)
            }
            else -> {
                // Variant 2 recipe row, which adds a like count and icon to the same name,
                // calories, time and image fields.
                val viewHolder = holder as ProgressItemHolder
                val hasPosition = this.dataSource[position] as Recipe
                val binding = viewHolder.binding
                val nameText = binding.nameText as TextView
                val adapter = viewHolder.adapter
                // The textFormatter here is unwrapped from its Lazy, and each recipe's own country
                // is passed to formatName.
                nameText.text = ((adapter.textFormatter as Lazy<Any?>).value as DailyRecordMapperContext)
                    .formatName(hasPosition.name, hasPosition.country, true)
                ((b_2.c(adapter.context)
                    .p(hasPosition.pictureUrl).M(ImageLoadListener(viewHolder, 1)).f(glide) as k_2).c() as k_2)
                    .K(binding.image as AppCompatImageView)
                // Same calorie rule as variant 1: kJ rounded when the Boolean is true, kcal
                // truncated otherwise.
                val formattedNumberCalori = AnalyticsLogger.concat(
                    if ((adapter.unitLabel as Lazy<Any?>).value as Boolean)
                        app.utils.AppUtils.kcalToKj(hasPosition.nutritionLabelCalculated.calories).roundToInt()
                    else
                        hasPosition.nutritionLabelCalculated.calories.toInt(),
                    " ",
                    adapter.calorieFlag.value as String
                )
                val caloriesText = binding.caloriesText as AppCompatTextView
                caloriesText.text = formattedNumberCalori
                // If likes is null the text becomes "null", but null is then treated as 0 below,
                // so the text is hidden.
                val like = hasPosition.likes.toString()
                val likesText: TextView = binding.likesText as AppCompatTextView
                likesText.text = like
                val prepTimeWithSuffix = "${hasPosition.preparationTime} min"
                (binding.timeText as AppCompatTextView).text = prepTimeWithSuffix
                val likes = hasPosition.likes
                // Null likes count as zero, which falls below the display threshold.
                val likeCount = likes ?: 0
                val likesCaption = binding.likesCaption as AppCompatTextView
                val likesIcon = binding.likesIcon as ImageView
                // With fewer than 10 likes (for example 9), the count, icon and caption are hidden
                // and the calories text moves to the start. With 10 or more they are shown.
                if (likeCount < 10) {
                    ViewUtils.setVisible(likesText, false)
                    ViewUtils.setVisible(likesIcon, false)
                    ViewUtils.setVisible(likesCaption, false)
                    // Setting the start margin to 0 closes the gap left by the hidden like views.
                    // The else branch leaves the margin unchanged.
                    val layoutParams = caloriesText.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.marginStart = 0
                    caloriesText.layoutParams = layoutParams
                } else {
                    ViewUtils.setVisible(likesText, true)
                    ViewUtils.setVisible(likesIcon, true)
                    ViewUtils.setVisible(likesCaption, true)
                }
                // Same listener class as variant 1, with a different action code, applied to the
                // row container.
                val clickListener = MultiActionClickListener(adapter, hasPosition, 17)
                (binding.container as ConstraintLayout).setOnClickListener(clickListener)
            }
        }
    }

    /**
     * Replaces the rows and the reference record, then redraws every row.
     */
    fun updateItems(array: List<Any>, dailyRecord: DailyRecord?) {
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // the next update.
        this.dataSource = ArrayList(array)
        var record = dailyRecord
        // Without an explicit record, falls back to the view model's registration record. This
        // path casts `model` to MealPlanBuilderViewModel, so it works only for variant 0. It throws
        // when that flow value is also null.
        if (record == null) {
            val value = (this.model as MealPlanBuilderViewModel).registrationRecordState.flow.value!!
            record = value as DailyRecord
        }
        // Binding reads owner as the reference DailyRecord for the selected-day highlight, so the
        // new record takes effect on the next rebind.
        this.owner = record
        // A full rebind is needed because both the list and the highlighted day can change at
        // once.
        this.notifyDataSetChanged()
    }

    /**
     * Re-sorts dataSource according to the filter and redraws. Variant 1 uses
     * SortOrderSwitchMapAlt and its comparator set. Every other variant uses SortOrderSwitchMap
     * and a second comparator set.
     */
    fun applyFilter(filter: RecipeFilterType?) {
        when (this.variant) {
            1 -> {
                // A null filter becomes -1, and any mapped value not listed below also falls to
                // the default comparator at the end.
                val filterLabel = if (filter == null) -1 else SortOrderSwitchMapAlt.switchMap[filter.ordinal]
                when (filterLabel) {
                    1 -> {
                        // Each sort result is wrapped in a new ArrayList, so dataSource is always
                        // replaced with a fresh mutable list.
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(4), this.dataSource) as Collection<Any>)
                    }
                    2 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(SortComparator(25), this.dataSource) as Collection<Any>)
                    }
                    3 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(5), this.dataSource) as Collection<Any>)
                    }
                    4 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(SortComparator(26), this.dataSource) as Collection<Any>)
                    }
                    5 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(6), this.dataSource) as Collection<Any>)
                    }
                    6 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(SortComparator(27), this.dataSource) as Collection<Any>)
                    }
                    7 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(7), this.dataSource) as Collection<Any>)
                    }
                    8 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(SortComparator(28), this.dataSource) as Collection<Any>)
                    }
                    9 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(8), this.dataSource) as Collection<Any>)
                    }
                    10 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(SortComparator(29), this.dataSource) as Collection<Any>)
                    }
                    11 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(9), this.dataSource) as Collection<Any>)
                    }
                    12 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(0), this.dataSource) as Collection<Any>)
                    }
                    13 -> {
                        // Cases 13 and 14 also drop recipes whose registrationDate is before the
                        // cutoff from DateUtils.daysFromToday(-7). Because dataSource is replaced,
                        // dropped recipes stay gone when a later filter is applied.
                        val currentDate = DateUtils.daysFromToday(-7)
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(10), this.dataSource.filter {
                            val recipeItem = it as Recipe
                            recipeItem.registrationDate.time >= currentDate.time
                        }) as Collection<Any>)
                    }
                    14 -> {
                        val currentDate2 = DateUtils.daysFromToday(-7)
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(1), this.dataSource.filter {
                            val recipeItem2 = it as Recipe
                            recipeItem2.registrationDate.time >= currentDate2.time
                        }) as Collection<Any>)
                    }
                    15 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(11), this.dataSource) as Collection<Any>)
                    }
                    16 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(2), this.dataSource) as Collection<Any>)
                    }
                    else -> {
                        // Default sort, used for a null filter and for any mapped value without
                        // its own case.
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(3), this.dataSource) as Collection<Any>)
                    }
                }
            }
            else -> {
                // Same case numbers as the variant 1 table, but looked up in SortOrderSwitchMap
                // and paired with a different set of comparator codes.
                val filterKey = if (filter == null) -1 else SortOrderSwitchMap.switchMap[filter.ordinal]
                when (filterKey) {
                    1 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(21), this.dataSource) as Collection<Any>)
                    }
                    2 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(12), this.dataSource) as Collection<Any>)
                    }
                    3 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(22), this.dataSource) as Collection<Any>)
                    }
                    4 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(13), this.dataSource) as Collection<Any>)
                    }
                    5 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(23), this.dataSource) as Collection<Any>)
                    }
                    6 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(14), this.dataSource) as Collection<Any>)
                    }
                    7 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(24), this.dataSource) as Collection<Any>)
                    }
                    8 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(15), this.dataSource) as Collection<Any>)
                    }
                    9 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(25), this.dataSource) as Collection<Any>)
                    }
                    10 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(16), this.dataSource) as Collection<Any>)
                    }
                    11 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(26), this.dataSource) as Collection<Any>)
                    }
                    12 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(17), this.dataSource) as Collection<Any>)
                    }
                    // As in variant 1, the two date cases filter by registration date before
                    // sorting and permanently shrink dataSource.
                    13 -> {
                        val currentDate = DateUtils.daysFromToday(-7)
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(27), this.dataSource.filter {
                            val recipeItem = it as Recipe
                            recipeItem.registrationDate.time >= currentDate.time
                        }) as Collection<Any>)
                    }
                    14 -> {
                        val currentDate2 = DateUtils.daysFromToday(-7)
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(18), this.dataSource.filter {
                            val recipeItem2 = it as Recipe
                            recipeItem2.registrationDate.time >= currentDate2.time
                        }) as Collection<Any>)
                    }
                    15 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(28), this.dataSource) as Collection<Any>)
                    }
                    16 -> {
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(19), this.dataSource) as Collection<Any>)
                    }
                    else -> {
                        // Default sort for this table, used for a null filter and for any mapped
                        // value without its own case.
                        this.dataSource = ArrayList(CollectionUtils.sortWith(RecipeComparator(20), this.dataSource) as Collection<Any>)
                    }
                }
            }
        }
        // Called after every branch, so the new order or the shortened list shows at once.
        this.notifyDataSetChanged()
    }
}
