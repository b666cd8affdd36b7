/*
 * Drives a RecyclerView that lists compared foods and recipes side by side, with one editable
 * column of nutrient values per entry. setItems builds the row list as a blank header string, the
 * CompareFood entries and an "addFood" marker string, and getItemViewType maps these to view types
 * 0, 1 and 2. Before each full rebind, updateHighlights writes per-nutrient "has the most" flags
 * onto every CompareFood, and onBindViewHolder reads those flags to show icons. Binding fills each
 * column's fields, animates values up from zero once per entry, fills the serving spinner and
 * attaches key and click listeners built around the holder.
 */
package app.compare.foods

import actions.IconClickAction
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CompareFood
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodFragment
import helpers.CommonExtensions as CopyUtils
import common.SpinnerItemSelectedListener
import common.setSpinnerItems
import extensions.setVisible as showIf
import countries.CountryCodes
import com.dalrivo.technologies.Draleto.databinding.BlankItemBinding
import com.dalrivo.technologies.Draleto.databinding.CompareItemBinding
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.ui.listeners.MultiActionClickListener
import navigation.NavigationHelper
import strings.StringUtils
import app.utils.AppUtils

/**
 * Holds the row list and the coroutine scope shared by all comparison rows. context inflates
 * layouts and resolves strings and drawables, fragment and scope are handed to each
 * CompareViewHolder, user supplies country and unit preferences, and useSaltInsteadOfSodium
 * decides both which figure feeds the sodium highlight and how the sodium text is formatted.
 */
class CompareFoodAdapter(
    val context: Context,
    val fragment: CompareFoodFragment,
    val user: User,
    val useSaltInsteadOfSodium:Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mixed list of String and CompareFood, where the index of each entry is its adapter position;
     * updateHighlights depends on this, because it builds lists whose indexes line up with these.
     */
    val items = ArrayList<Any>()
    /**
     * One main-thread scope per adapter, passed to every CompareViewHolder created in
     * onCreateViewHolder, so work launched by any row runs on the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Works in two passes: it collects one nullable value per row for each of nine nutrients, then
     * sets a flag on each CompareFood only when its value, rounded by AppUtils.roundToOneDecimal,
     * equals the rounded maximum and no other row shares that rounded maximum. Ties flag nobody,
     * so values 120.04 and 120.01 that round to the same figure leave both calorie flags false,
     * while a lone 150.0 beside 95.0 flags only the 150.0 row.
     */
    fun updateHighlights() {
        // Each of these nine lists gets exactly one entry per row, header and footer included, so
        // list[index] always belongs to items[index].
        val calories = ArrayList<Double?>()
        val proteins = ArrayList<Double?>()
        val carbs = ArrayList<Double?>()
        val fats = ArrayList<Double?>()
        val fiber = ArrayList<Double?>()
        val sugars = ArrayList<Double?>()
        val sodium = ArrayList<Double?>()
        val saturatedFats = ArrayList<Double?>()
        val transFats = ArrayList<Double?>()

        // One entry per item; non CompareFood entries get null values
        for (item in items) {
            // Rows that are not CompareFood, and CompareFood entries whose mealItem is neither
            // Food nor Recipe, give null here, so they add null to every list and cannot be
            // flagged.
            val nutrition = if (item is CompareFood) {
                // Food figures come from fetchNutritionLabelCalculated with no argument, which is
                // the same call onBindViewHolder makes, so the highlight compares the same figures
                // the Food column shows before any unit conversion.
                if (item.mealItem is Food) {
                    (item.mealItem as Food).fetchNutritionLabelCalculated()
                } else if (item.mealItem is Recipe) {
                    // A Recipe first resolves its selected serving and serving count, then
                    // computes the label for that serving, following the same order as the Recipe
                    // branch of onBindViewHolder.
                    val servingRecipeSelected =
                        (item.mealItem as Recipe).updatingFoodValuesByRecipeServingAndNumberOfServings()
                    (item.mealItem as Recipe).fetchNutritionLabelCalculated(
                        servingRecipeSelected
                    )
                } else null
            } else null

            // Every list is appended in the same iteration, even with null, so the lists stay
            // aligned with items.
            calories.add(nutrition?.calories)
            proteins.add(nutrition?.proteins)
            carbs.add(nutrition?.carbs)
            fats.add(nutrition?.fats)
            fiber.add(nutrition?.fiber)
            sugars.add(nutrition?.sugars)
            // Only useSaltInsteadOfSodium decides whether salt or sodium is compared here; a null
            // label still adds null, so the row counts as having no value.
            sodium.add(
                if (nutrition == null) null
                else if (useSaltInsteadOfSodium) nutrition.salt
                else nutrition.sodium
            )
            // Saturated and trans fats are nullable on the label and simply add null when absent.
            saturatedFats.add(nutrition?.satFats)
            transFats.add(nutrition?.transFats)
        }

        // filterNotNull drops rows with no value, and maxOrNull gives null when no row has a value
        // (for example with an empty comparison, where only the header and the "addFood" marker
        // exist), which forces every flag for that nutrient to false.
        val maxCalories = calories.filterNotNull().map { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) }
            .maxOrNull()
        val maxProteins = proteins.filterNotNull().map { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) }
            .maxOrNull()
        val maxCarbs = carbs.filterNotNull().map { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) }.maxOrNull()
        val maxFats = fats.filterNotNull().map { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) }.maxOrNull()
        val maxFiber = fiber.filterNotNull().map { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) }.maxOrNull()
        val maxSugars = sugars.filterNotNull().map { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) }.maxOrNull()
        val maxSodium = sodium.filterNotNull().map { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) }.maxOrNull()

        // Saturated and trans fat maxima follow the same rounding, so their flags compare rounded
        // figures as well.
        val maxSaturatedFats = saturatedFats.filterNotNull().map { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) }.maxOrNull()
        val maxTransFats = transFats.filterNotNull().map { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) }.maxOrNull()

        // Prints the calorie maximum and the raw calorie list to standard output; the highlight
        // results do not depend on these lines.
        println("compare food max calories")
        println(maxCalories)
        println(calories)

        // A value is highlighted only when a single item holds the maximum
        items.forEachIndexed { index, item ->
            if (item is CompareFood) {
                // Three conditions must all hold: a maximum exists, exactly one rounded value
                // equals it, and this row's rounded value is that maximum. With calories [null,
                // 80.0, 120.3, null], the maximum is 120.3 with a count of 1, so only index 2 is
                // flagged. A CompareFood with a null value compares null to a non-null maximum and
                // gets false. The count is recomputed for every row, so each nutrient costs rows ×
                // rows comparisons.
                item.haveTheMostCalories = maxCalories != null && calories.filterNotNull().count { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) == maxCalories } == 1 &&
                        calories[index]?.let { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) } == maxCalories

                // Proteins follow the same rule; with [null, 12.3, 12.3, null] the count is 2 and
                // neither row is flagged.
                item.haveTheMostProteins = maxProteins != null && proteins.filterNotNull().count { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) == maxProteins } == 1 &&
                        proteins[index]?.let { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) } == maxProteins

                item.haveTheMostCarbs = maxCarbs != null && carbs.filterNotNull().count { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) == maxCarbs } == 1 &&
                        carbs[index]?.let { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) } == maxCarbs

                // The fat result is stored in haveTheMostFat, whose name differs from the pattern
                // of the fields before it; onBindViewHolder reads the same field.
                item.haveTheMostFat = maxFats != null && fats.filterNotNull().count { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) == maxFats } == 1 &&
                        fats[index]?.let { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) } == maxFats

                item.haveTheMostFiber = maxFiber != null && fiber.filterNotNull().count { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) == maxFiber } == 1 &&
                        fiber[index]?.let { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) } == maxFiber

                item.haveTheMostSugar = maxSugars != null && sugars.filterNotNull().count { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) == maxSugars } == 1 &&
                        sugars[index]?.let { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) } == maxSugars

                item.haveTheMostSodium = maxSodium != null && sodium.filterNotNull().count { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) == maxSodium } == 1 &&
                        sodium[index]?.let { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) } == maxSodium

                item.haveTheMostSatFat = maxSaturatedFats != null && saturatedFats.filterNotNull().count { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) == maxSaturatedFats } == 1 &&
                        saturatedFats[index]?.let { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) } == maxSaturatedFats

                // Trans fat is the last of the nine flags; every flag is rewritten on each call,
                // so a stale true never survives a recompute.
                item.haveTheMostTransFat = maxTransFats != null && transFats.filterNotNull().count { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) == maxTransFats } == 1 &&
                        transFats[index]?.let { app.utils.AppUtils.roundToOneDecimal(it.toDouble()) } == maxTransFats
            }
        }
    }

    /**
     * Replaces the whole row list and then rebinds everything. Three foods give five rows: the
     * header at position 0, the foods at positions 1 to 3 and the "addFood" marker at position 4.
     * An empty list still gives two rows.
     */
    fun setItems(compareFoods: ArrayList<CompareFood>) {
        // Clearing first means calling setItems again replaces the list rather than appending to
        // it.
        items.clear()
        // The empty string is the header row; getItemViewType maps any string other than "addFood"
        // to type 0.
        items.add("")
        items.addAll(compareFoods)
        // This exact string is what getItemViewType compares against to pick type 2, so the two
        // literals must stay identical.
        items.add("addFood")
        // Flags are written onto the caller's CompareFood objects, since addAll puts the same
        // references into items; they must be set before notifyDataSetChanged so that bound rows
        // read current values.
        updateHighlights()
        notifyDataSetChanged()
    }

    /**
     * Recomputes the flags, then rebinds every row; use it after a value of an entry already in
     * items changes, because the flags are not updated on their own.
     */
    fun refresh() {
        updateHighlights()
        notifyDataSetChanged()
    }

    /** refresh under the name CompareFoodFragment calls it by after a compared value changes. */
    fun refreshViews() = refresh()

    override fun getItemCount(): Int = items.size

    /**
     * The type numbers must match the branches in onCreateViewHolder and onBindViewHolder:
     * "addFood" gives 2, CompareFood gives 1, and the empty header or any other object gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is String -> if (item == "addFood") 2 else 0
            is CompareFood -> 1
            else -> 0
        }
    }

    /**
     * Type 1 inflates compare_item and checks that its child views exist before creating the
     * binding; type 2 inflates the add-food layout; every other type gets a blank row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.compare_item, parent, false)
                // Id of the view being looked up, reported when it is missing
                var missingId = 2131362831
                // When every lookup succeeds, the return inside this block leaves
                // onCreateViewHolder directly. Only a null lookup, through return@run, reaches the
                // throw below, and at that point missingId holds the ID that failed because it is
                // set just before each lookup. A view that exists but has another class fails the
                // cast with a ClassCastException instead.
                run {
                    // Each lookup uses ViewBindings.findChildViewById on the inflated root, and
                    // the order of these checks decides which missing ID is reported when several
                    // are absent.
                    val caloriesIcon = ViewBindingUtils.findChildViewById(view, 2131362831) as ImageView? ?: return@run
                    missingId = 2131362832
                    val carbsIcon = ViewBindingUtils.findChildViewById(view, 2131362832) as ImageView? ?: return@run
                    missingId = 2131362833
                    val fatIcon = ViewBindingUtils.findChildViewById(view, 2131362833) as ImageView? ?: return@run
                    missingId = 2131362834
                    val fiberIcon = ViewBindingUtils.findChildViewById(view, 2131362834) as ImageView? ?: return@run
                    missingId = 2131362835
                    val proteinsIcon = ViewBindingUtils.findChildViewById(view, 2131362835) as ImageView? ?: return@run
                    missingId = 2131362836
                    val satFatIcon = ViewBindingUtils.findChildViewById(view, 2131362836) as ImageView? ?: return@run
                    missingId = 2131362837
                    val sodiumIcon = ViewBindingUtils.findChildViewById(view, 2131362837) as ImageView? ?: return@run
                    missingId = 2131362838
                    val sugarIcon = ViewBindingUtils.findChildViewById(view, 2131362838) as ImageView? ?: return@run
                    missingId = 2131362839
                    val transFatIcon = ViewBindingUtils.findChildViewById(view, 2131362839) as ImageView? ?: return@run
                    missingId = 2131362845
                    val menuButton = ViewBindingUtils.findChildViewById(view, 2131362845) as ImageView? ?: return@run
                    missingId = 2131364356
                    // Some lookups are not cast because only their presence is checked.
                    val separatorView = ViewBindingUtils.findChildViewById(view, 2131364356) ?: return@run
                    missingId = 2131364373
                    ViewBindingUtils.findChildViewById(view, 2131364373) as ConstraintLayout? ?: return@run
                    missingId = 2131364374
                    ViewBindingUtils.findChildViewById(view, 2131364374) as ConstraintLayout? ?: return@run
                    missingId = 2131364375
                    ViewBindingUtils.findChildViewById(view, 2131364375) as ConstraintLayout? ?: return@run
                    missingId = 2131364376
                    ViewBindingUtils.findChildViewById(view, 2131364376) as ConstraintLayout? ?: return@run
                    missingId = 2131364377
                    ViewBindingUtils.findChildViewById(view, 2131364377) as ConstraintLayout? ?: return@run
                    missingId = 2131364378
                    ViewBindingUtils.findChildViewById(view, 2131364378) as LinearLayout? ?: return@run
                    missingId = 2131364379
                    ViewBindingUtils.findChildViewById(view, 2131364379) as LinearLayout? ?: return@run
                    missingId = 2131364381
                    ViewBindingUtils.findChildViewById(view, 2131364381) as ConstraintLayout? ?: return@run
                    missingId = 2131364382
                    ViewBindingUtils.findChildViewById(view, 2131364382) as ConstraintLayout? ?: return@run
                    missingId = 2131364383
                    ViewBindingUtils.findChildViewById(view, 2131364383) as ConstraintLayout? ?: return@run
                    missingId = 2131364411
                    val dividerView = ViewBindingUtils.findChildViewById(view, 2131364411) ?: return@run
                    missingId = 2131364425
                    ViewBindingUtils.findChildViewById(view, 2131364425) as ConstraintLayout? ?: return@run
                    missingId = 2131364430
                    val spacerView = ViewBindingUtils.findChildViewById(view, 2131364430) ?: return@run
                    missingId = 2131365408
                    // The serving spinner must be a Spinner, and every nutrient field an
                    // AppCompatEditText, for the casts to pass.
                    val servingSpinner = ViewBindingUtils.findChildViewById(view, 2131365408) as Spinner? ?: return@run
                    missingId = 2131366076
                    val caloriesInput = ViewBindingUtils.findChildViewById(view, 2131366076) as AppCompatEditText? ?: return@run
                    missingId = 2131366077
                    val carbsInput = ViewBindingUtils.findChildViewById(view, 2131366077) as AppCompatEditText? ?: return@run
                    missingId = 2131366078
                    val fatsInput = ViewBindingUtils.findChildViewById(view, 2131366078) as AppCompatEditText? ?: return@run
                    missingId = 2131366079
                    val fiberInput = ViewBindingUtils.findChildViewById(view, 2131366079) as AppCompatEditText? ?: return@run
                    missingId = 2131366080
                    val proteinsInput = ViewBindingUtils.findChildViewById(view, 2131366080) as AppCompatEditText? ?: return@run
                    missingId = 2131366081
                    val servingsInput = ViewBindingUtils.findChildViewById(view, 2131366081) as AppCompatEditText? ?: return@run
                    missingId = 2131366083
                    val satFatsInput = ViewBindingUtils.findChildViewById(view, 2131366083) as AppCompatEditText? ?: return@run
                    missingId = 2131366084
                    val nameText = ViewBindingUtils.findChildViewById(view, 2131366084) as TextView? ?: return@run
                    missingId = 2131366085
                    val sodiumInput = ViewBindingUtils.findChildViewById(view, 2131366085) as AppCompatEditText? ?: return@run
                    missingId = 2131366086
                    val sugarsInput = ViewBindingUtils.findChildViewById(view, 2131366086) as AppCompatEditText? ?: return@run
                    missingId = 2131366087
                    val transFatsInput = ViewBindingUtils.findChildViewById(view, 2131366087) as AppCompatEditText? ?: return@run

                    // The views above are those bind() looks up; it throws for a missing one.
                    val binding = CompareItemBinding.bind(view)
                    // Each comparison row gets this adapter, which bind code reaches as adapter
                    // for items, user and context, along with its binding, the shared scope and
                    // the fragment.
                    return CompareViewHolder(
                        this,
                        binding,
                        scope,
                        fragment
                    )
                }
                // The message uses getResourceName, so it names the layout resource of the first
                // missing child rather than a raw number.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The "addFood" row has no binding; its holder wraps the root view directly.
            2 -> {
                val view = inflater.inflate(R.layout.item_add_food_compare, parent, false)
                    ?: throw NullPointerException("rootView")
                // The cast requires the root of item_add_food_compare to be a ConstraintLayout,
                // otherwise it throws a ClassCastException.
                ItemViewHolder(view as ConstraintLayout)
            }
            else -> {
                // Covers the header (type 0) and any unknown type with an empty blank_item row.
                BindingViewHolder(
                    BlankItemBinding.bind(
                        inflater.inflate(R.layout.blank_item, parent, false)
                    )
                )
            }
        }
    }

    /**
     * Dispatches on the holder's view type, which was taken from getItemViewType for this position
     * when the holder was created, so the casts below match the layouts built in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // INVISIBLE rather than GONE keeps the header's space in the layout while hiding its
            // contents.
            0 -> (holder as BindingViewHolder)
                .binding.root.visibility = View.INVISIBLE
            // Comparison row: fills every field for either a Food or a Recipe, then attaches
            // listeners that work through this holder.
            1 -> {
                (holder as CompareViewHolder).apply {

                    // View type 1 guarantees a CompareFood at this position. Storing it on the
                    // holder before any listener is attached means a recycled holder refers to its
                    // new entry and not the previous one.
                    val compareFood = items[position] as CompareFood
                    this.compareFood = compareFood
                    // A mutable boolean box shared between the serving selection action and the
                    // name click listener, so both see the same value; it starts true on every
                    // bind.
                    val firstTime = Ref.BooleanRef()
                    firstTime.element = true

                    // An icon also needs more than one CompareFood in the list. With a single
                    // entry, updateHighlights flags it as the unique maximum for every nutrient it
                    // has, and this count hides those icons. The count is taken again for each of
                    // the nine icons.
                    binding.caloriesIcon.showIf(compareFood.haveTheMostCalories && adapter.items.count { it is CompareFood } > 1)
                    binding.proteinsIcon.showIf(compareFood.haveTheMostProteins && adapter.items.count { it is CompareFood } > 1)
                    binding.carbsIcon.showIf(compareFood.haveTheMostCarbs && adapter.items.count { it is CompareFood } > 1)
                    binding.fatIcon.showIf(compareFood.haveTheMostFat && adapter.items.count { it is CompareFood } > 1)
                    binding.fiberIcon.showIf(compareFood.haveTheMostFiber && adapter.items.count { it is CompareFood } > 1)
                    binding.sugarIcon.showIf(compareFood.haveTheMostSugar && adapter.items.count { it is CompareFood } > 1)
                    binding.sodiumIcon.showIf(compareFood.haveTheMostSodium && adapter.items.count { it is CompareFood } > 1)
                    binding.satFatIcon.showIf(compareFood.haveTheMostSatFat && adapter.items.count { it is CompareFood } > 1)
                    binding.transFatIcon.showIf(compareFood.haveTheMostTransFat && adapter.items.count { it is CompareFood } > 1)

                    // Short local names for the bound views, shared by the Food and Recipe
                    // branches below.
                    val name = binding.nameText
                    val servings = binding.servingSpinner
                    val servingsInput = binding.servingsInput
                    val calories = binding.caloriesInput
                    val proteins = binding.proteinsInput
                    val carbs = binding.carbsInput
                    val fats = binding.fatsInput
                    val sodium = binding.sodiumInput
                    val fiber = binding.fiberInput
                    val sugar = binding.sugarsInput
                    val satFats = binding.satFatsInput
                    val transFats = binding.transFatsInput

                    // Food and Recipe get separate branches with different formatting, editability
                    // sources and listener codes; any other mealItem type skips both branches and
                    // only the icons and the menu listener are set.
                    if (compareFood.mealItem is Food) {

                        // The cast is guarded by the is check above; mealItem is read through
                        // compareFood each time rather than through a smart cast.
                        val foodSelected = compareFood.mealItem as Food

                        // The same per-serving label that updateHighlights uses for Food; every
                        // value shown in this branch is derived from it.
                        val nutrition = foodSelected.fetchNutritionLabelCalculated()

                        println("compare food nutrition label")
                        println(nutrition.toString())

                        // Here the user's country, checked against CountryCodes.saltCountries(),
                        // decides whether salt or sodium is shown; the result may be null, which
                        // later shows as "n.d".
                        val sodiumValue =
                            if (adapter.user.country in CountryCodes.saltCountries()) nutrition.salt else nutrition.sodium

                        // Calories are converted once when the user uses kilojoules, and that
                        // converted figure is used both as the animation target and as the field
                        // text.
                        val caloriesValue =
                            if (NavigationHelper.usesKilojoules(adapter.user)) app.utils.AppUtils.kcalToKj(nutrition.calories) else nutrition.calories

                        // The serving count is used both as the animation target and as the
                        // servings field text.
                        val servingNumber =
                            foodSelected.fetchSelectedNumberOfServingsBySelectedServingsDouble()

                        println("compareFood position showRollNumber -> ${compareFood.showRollNumberAnimation}")
                        // The count-up plays only once per entry: the flag is cleared right after
                        // the animators start, so a later refresh or rebind skips straight to the
                        // final values.
                        if (compareFood.showRollNumberAnimation) {
                            val duration = 850L
                            // Configure Servings Animation
                            val animServ = ValueAnimator.ofFloat(0f, servingNumber.toFloat())
                            animServ.duration = duration

                            // Configure Calories Animation
                            val animCal = ValueAnimator.ofFloat(
                                0f,
                                caloriesValue.toFloat()
                            )
                            animCal.duration = duration

                            // Configure Protein Animation
                            val animProt = ValueAnimator.ofFloat(
                                0f,
                                nutrition.proteins.toFloat()
                            )
                            animProt.duration = duration

                            // Configure Carbs Animation
                            val animCarb = ValueAnimator.ofFloat(
                                0f,
                                nutrition.carbs.toFloat()
                            )
                            animCarb.duration = duration

                            // Configure Fats Animation
                            val animFat = ValueAnimator.ofFloat(
                                0f,
                                nutrition.fats.toFloat()
                            )
                            animFat.duration = duration

                            // Optional nutrients get an animator only when their value is
                            // non-null, so a null value starts no animation and its field keeps
                            // the "n.d" text set below.
                            val animSod = sodiumValue?.let {
                                ValueAnimator.ofFloat(0f, it.toFloat())
                            }
                            animSod?.duration = duration

                            val animFiber = nutrition.fiber?.let {
                                ValueAnimator.ofFloat(0f, it.toFloat())
                            }
                            animFiber?.duration = duration

                            val animSugars = nutrition.sugars?.let {
                                ValueAnimator.ofFloat(0f, it.toFloat())
                            }
                            animSugars?.duration = duration

                            val animSatFats = nutrition.satFats?.let {
                                ValueAnimator.ofFloat(0f, it.toFloat())
                            }
                            animSatFats?.duration = duration

                            val animTransFats = nutrition.transFats?.let {
                                ValueAnimator.ofFloat(0f, it.toFloat())
                            }
                            animTransFats?.duration = duration

                            // Set listeners for all animations
                            animServ.addUpdateListener(NutrientAnimationListener(this, 11)) // servings
                            // Each listener gets this holder and an integer code; the codes in
                            // this branch differ from those used in the Recipe branch.
                            animCal.addUpdateListener(NutrientAnimationListener(this, 0)) // calories
                            animProt.addUpdateListener(NutrientAnimationListener(this, 7)) // proteins
                            animCarb.addUpdateListener(NutrientAnimationListener(this, 12)) // carbs
                            animFat.addUpdateListener(NutrientAnimationListener(this, 13)) // fats
                            // Sodium uses a different listener class, which also receives the
                            // adapter.
                            animSod?.addUpdateListener(SliderAnimationListener(adapter, this, 1)) // sodium
                            animFiber?.addUpdateListener(NutrientAnimationListener(this, 14)) // fiber
                            animSugars?.addUpdateListener(NutrientAnimationListener(this, 15)) // sugars
                            animSatFats?.addUpdateListener(NutrientAnimationListener(this, 16)) // satFats
                            animTransFats?.addUpdateListener(NutrientAnimationListener(this, 17)) // transFats

                            // All animators start together with equal durations, so the values
                            // count up in step.
                            animServ.start()
                            animCal.start()
                            animProt.start()
                            animCarb.start()
                            animFat.start()
                            animSod?.start()
                            animFiber?.start()
                            animSugars?.start()
                            animSatFats?.start()
                            animTransFats?.start()

                            // Cleared on the shared CompareFood rather than on the holder, so the
                            // animation is not replayed even if another holder binds this entry.
                            compareFood.showRollNumberAnimation = false
                        }

                        // The final text is written right away, whatever the animators do with
                        // intermediate values.
                        servingsInput.setText(
                            app.utils.AppUtils.formatDecimals(
                                servingNumber,
                                1
                            )
                        )

                        // setText does not leave the caret at the end of the new text, so a field
                        // that is being edited gets its caret moved to the end.
                        if (servingsInput.isCursorVisible) {
                            servingsInput.setSelection(servingsInput.text?.length ?: 0)
                        }
                        // The integer code sent to MealItemKeyListener is different for every
                        // field and differs between the two branches, so a new field needs its own
                        // code.
                        servingsInput.setOnKeyListener(MealItemKeyListener(
                            this,
                            compareFood.mealItem, 14
                        ))

                        // Handle units based on user preferences
                        val isImperial =
                            adapter.user.preferences!!.metricPreferences.massVolumeUnit == "imperial"

                        // Create string arrays for servings
                        val servingsName = mutableListOf<String>()

                        // Deep copies are deduplicated and converted, so servingsInImperialMetric
                        // never receives the Serving objects held in foodSelected.servingsCustom.
                        val servingsCopy =
                            foodSelected.servingsCustom.map { CopyUtils.deepCopy(it) as Serving }

                        val mealsImperial =
                            foodSelected.servingsInImperialMetric(
                                isImperial,
                                Serving.fetchServingNoRepetitives(servingsCopy)
                            )

                        // Builds one spinner label per converted serving, in the same order, so a
                        // label's position is its spinner index.
                        mealsImperial.forEach { servingImperial ->
                            if (servingImperial.validateIfItIsServingsDefault()) {
                                servingsName.add(servingImperial.getServingNamesWithoutQuantity())
                            } else {
                                // fl_oz is replaced by a localized string; any other unit is used
                                // as stored, and the !! throws a NullPointerException when a
                                // non-default serving has a null unit.
                                val unit =
                                    (if (servingImperial.unit == "fl_oz") adapter.context.getString(R.string.fl_oz) else servingImperial.unit)!!
                                // Sizes below 1.0 get two decimals and others get one, so 0.25
                                // shows as "0.25" and 28.35 with a single decimal.
                                val size =
                                    if (app.utils.AppUtils.roundToOneDecimal(servingImperial.size) == 0.0) {
                                        servingsName.add(servingImperial.getServingNamesWithoutQuantity())
                                        // A size whose one-decimal rounding is 0.0 adds the bare
                                        // name, and return@forEach then moves on to the next
                                        // serving as a continue would.
                                        return@forEach
                                    } else {
                                        if (servingImperial.size < 1.0) {
                                            app.utils.AppUtils.formatDecimals(
                                                servingImperial.size,
                                                2
                                            )
                                        } else {
                                            app.utils.AppUtils.formatDecimals(
                                                servingImperial.size,
                                                1
                                            )
                                        }
                                    }

                                // For example, name "Cup", size 0.25 and unit "cup" give "Cup
                                // (0.25 cup)".
                                val servingName =
                                    servingImperial.getServingNamesWithoutQuantity() + " (" + size + " " + unit + ")"

                                servingsName.add(servingName)
                            }
                        }

                        // The spinner is filled before any selection is searched for or applied.
                        val servingsNamesArray = servingsName.toTypedArray()
                        servings.setSpinnerItems(servingsNamesArray, adapter.context)

                        // A copy of the labels used only for searching with indexOfFirst.
                        val mutableList = servingsNamesArray.toMutableList()
                        val indexFoodServing: Int

                        // The match rule depends on the kind of serving: for 100-unit servings the
                        // label's first word is compared with the serving name, and for other
                        // servings the cleaned label is compared with the name without quantity.
                        if (Serving.is100UnitsServings(foodSelected.selectedServing.name)) {

                            // Runs on the food's own servingsCustom list, not on the copies,
                            // before the lookup.
                            Serving.updateServingSelected100mlOr100g(foodSelected.servingsCustom)

                            // Trims the label and takes the text before the first space, so a
                            // label like "abc def" is compared as "abc".
                            indexFoodServing = mutableList.indexOfFirst {
                                StringUtils.substringBeforeText(
                                    StringUtils.trimText(it),
                                    " "
                                ) == foodSelected.selectedServing.name
                            }

                        } else {

                            // Called before the lookup, so selectedServing reflects what this call
                            // leaves behind.
                            foodSelected.updatingSelectedNumberOfServingWithDefaultServing()

                            // Find the index of the serving name
                            val index = mutableList.indexOfFirst {
                                // Each label goes through AppUtils.cleanFoodName before being
                                // compared with the selected serving's name without quantity; no
                                // match falls back to index 0.
                                AppUtils.cleanFoodName(it) == foodSelected.selectedServing.getServingNamesWithoutQuantity()
                            }

                            // If it doesn't find the index, the first one is selected by default
                            indexFoodServing = if (index == -1) 0 else index
                        }

                        // Prints the chosen spinner index to standard output; the binding does not
                        // depend on it.
                        println("index spinner -> $indexFoodServing")

                        // Shares firstTime with the name click listener; the last argument is 1
                        // here and 0 in the Recipe branch.
                        val servingSelectedAction =
                            ServingSelectionAction(this, firstTime, compareFood.mealItem, compareFood, 1)

                        // Calories may be in kilojoules here; each nutrient field below follows
                        // the same steps: set the text, keep the caret at the end, choose
                        // editability and attach a key listener.
                        calories.setText(app.utils.AppUtils.formatDecimals(caloriesValue, 1).toString())
                        if (calories.isCursorVisible) {
                            calories.setSelection(calories.text?.length ?: 0)
                        }
                        // Editability depends on the food's stored nutritionLabel, not on the
                        // computed value, so a food whose label has 0.0 calories gets a plain
                        // field with no background that cannot take focus by touch.
                        if (foodSelected.nutritionLabel.calories == 0.0) {
                            calories.background = null
                            calories.isFocusableInTouchMode = false
                        } else {
                            calories.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            calories.isFocusableInTouchMode = true
                        }
                        // Key listeners are attached even to fields that cannot take focus by
                        // touch.
                        calories.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 15))

                        proteins.setText(app.utils.AppUtils.formatDecimals(nutrition.proteins, 1).toString())
                        if (proteins.isCursorVisible) {
                            proteins.setSelection(proteins.text?.length ?: 0)
                        }
                        if (foodSelected.nutritionLabel.proteins == 0.0) {
                            proteins.background = null
                            proteins.isFocusableInTouchMode = false
                        } else {
                            proteins.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            proteins.isFocusableInTouchMode = true
                        }
                        proteins.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 16))

                        carbs.setText(app.utils.AppUtils.formatDecimals(nutrition.carbs, 1).toString())
                        if (carbs.isCursorVisible) {
                            carbs.setSelection(carbs.text?.length ?: 0)
                        }
                        if (foodSelected.nutritionLabel.carbs == 0.0) {
                            carbs.background = null
                            carbs.isFocusableInTouchMode = false
                        } else {
                            carbs.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            carbs.isFocusableInTouchMode = true
                        }
                        carbs.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 17))

                        fats.setText(app.utils.AppUtils.formatDecimals(nutrition.fats, 1).toString())
                        if (fats.isCursorVisible) {
                            fats.setSelection(fats.text?.length ?: 0)
                        }
                        if (foodSelected.nutritionLabel.fats == 0.0) {
                            fats.background = null
                            fats.isFocusableInTouchMode = false
                        } else {
                            fats.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            fats.isFocusableInTouchMode = true
                        }
                        fats.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 18))

                        // Salt is shown with one decimal, sodium as a whole number
                        val sodiumText = if (adapter.useSaltInsteadOfSodium) {
                            // A null value produces null text here, which becomes "n.d" below.
                            sodiumValue?.let { app.utils.AppUtils.formatDecimals(it, 1) }
                        } else {
                            // roundToInt rounds to the nearest whole number, so 412.6 shows as
                            // "413".
                            sodiumValue?.roundToInt()?.toString()
                        }
                        // "n.d" is shown whenever the chosen salt or sodium value is null.
                        sodium.setText(sodiumText ?: "n.d")
                        if (sodium.isCursorVisible) {
                            sodium.setSelection(sodium.text?.length ?: 0)
                        }
                        // Unlike the macronutrient fields, sodium editability is tested on the
                        // computed value rather than on nutritionLabel; both null and 0.0 make the
                        // field plain and not focusable by touch.
                        if (sodiumValue != null && sodiumValue != 0.0) {
                            sodium.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            sodium.isFocusableInTouchMode = true
                        } else {
                            sodium.background = null
                            sodium.isFocusableInTouchMode = false
                        }
                        sodium.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 19))

                        // Fiber, sugars, saturated fats and trans fats show "n.d" when null and
                        // one decimal otherwise; their editability needs a label value that is
                        // both non-null and non-zero.
                        fiber.setText(nutrition.fiber?.let { app.utils.AppUtils.formatDecimals(it, 1) } ?: "n.d")
                        if (fiber.isCursorVisible) {
                            fiber.setSelection(fiber.text?.length ?: 0)
                        }
                        if (foodSelected.nutritionLabel.fiber != null && foodSelected.nutritionLabel.fiber != 0.0) {
                            fiber.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            fiber.isFocusableInTouchMode = true
                        } else {
                            fiber.background = null
                            fiber.isFocusableInTouchMode = false
                        }
                        fiber.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 0))

                        sugar.setText(nutrition.sugars?.let { app.utils.AppUtils.formatDecimals(it, 1) } ?: "n.d")
                        if (sugar.isCursorVisible) {
                            sugar.setSelection(sugar.text?.length ?: 0)
                        }
                        if (foodSelected.nutritionLabel.sugars != null && foodSelected.nutritionLabel.sugars != 0.0) {
                            sugar.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            sugar.isFocusableInTouchMode = true
                        } else {
                            sugar.background = null
                            sugar.isFocusableInTouchMode = false
                        }
                        sugar.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 1))

                        satFats.setText(nutrition.satFats?.let { app.utils.AppUtils.formatDecimals(it, 1) } ?: "n.d")
                        if (satFats.isCursorVisible) {
                            satFats.setSelection(satFats.text?.length ?: 0)
                        }
                        if (foodSelected.nutritionLabel.satFats != null && foodSelected.nutritionLabel.satFats != 0.0) {
                            satFats.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            satFats.isFocusableInTouchMode = true
                        } else {
                            satFats.background = null
                            satFats.isFocusableInTouchMode = false
                        }
                        satFats.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 2))

                        transFats.setText(nutrition.transFats?.let { app.utils.AppUtils.formatDecimals(it, 1) } ?: "n.d")
                        if (transFats.isCursorVisible) {
                            transFats.setSelection(transFats.text?.length ?: 0)
                        }
                        if (foodSelected.nutritionLabel.transFats != null && foodSelected.nutritionLabel.transFats != 0.0) {
                            transFats.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            transFats.isFocusableInTouchMode = true
                        } else {
                            transFats.background = null
                            transFats.isFocusableInTouchMode = false
                        }
                        transFats.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 3))

                        // The name text opens the serving choice; the code is 0 here and 1 in the
                        // Recipe branch.
                        name.setOnClickListener(SpinnerClickListener(firstTime, this, 0))

                        // The listener is attached before setSelection, while firstTime is still
                        // true, so the selection made below reaches it.
                        servings.onItemSelectedListener =
                            SpinnerItemSelectedListener(servings, 14f, servingSelectedAction, IconClickAction(14))
                        // Uses the index found above, so the spinner starts on the food's current
                        // serving.
                        servings.setSelection(indexFoodServing)
                        // The visible name is the label of the selected spinner item, taken after
                        // the selection has been set.
                        name.text = servings.selectedItem.toString()
                        println("firstTime -> index = $indexFoodServing")

                    } else if (compareFood.mealItem is Recipe) {

                        // Recipe values depend on the selected recipe serving and serving count;
                        // the per-gram label decides which fields are editable.
                        val recipeSelected = compareFood.mealItem as Recipe

                        // Get the food values by the numbers of servings selected
                        val servingRecipeSelected =
                            recipeSelected.updatingFoodValuesByRecipeServingAndNumberOfServings()
                        // Uses the same serving-then-label order as updateHighlights, so the
                        // highlight and this column compare the same recipe figures.
                        val nutrition =
                            recipeSelected.fetchNutritionLabelCalculated(servingRecipeSelected)
                        // A per-gram label used only for the editability checks below, so a
                        // nutrient with 0.0 per gram gets a field that cannot take focus by touch
                        // whatever the serving size.
                        val nutritionGrams = recipeSelected.fetchNutritionLabelPerGram()

                        println("compare food nutrition label")
                        println(nutrition.toString())

                        // Country-based salt or sodium choice, as in the Food branch; the same
                        // choice is made again for the per-gram figure.
                        val sodiumValue =
                            if (adapter.user.country in CountryCodes.saltCountries()) nutrition.salt else nutrition.sodium

                        // Used only to decide whether the sodium field is editable.
                        val sodiumPerGram = if (adapter.user.country in CountryCodes.saltCountries()) nutritionGrams.salt else nutritionGrams.sodium

                        // Same kilojoule conversion as the Food branch; the converted figure
                        // drives both the animation and the text.
                        val caloriesValue =
                            if (NavigationHelper.usesKilojoules(adapter.user)) app.utils.AppUtils.kcalToKj(nutrition.calories) else nutrition.calories

                        // Same once-only count-up as the Food branch, ending by clearing the
                        // entry's flag.
                        if (compareFood.showRollNumberAnimation) {
                            val duration = 850L

                            // Configure Servings Animation
                            val animServ = ValueAnimator.ofFloat(
                                0f,
                                recipeSelected.selectedNumberOfServing.toFloat()
                            )
                            // The servings animator targets the recipe's selectedNumberOfServing
                            // directly.
                            animServ.duration = duration

                            // Configure Calories Animation
                            val animCal = ValueAnimator.ofFloat(
                                0f,
                                caloriesValue.toFloat()
                            )
                            animCal.duration = duration

                            // Configure Protein Animation
                            val animProt = ValueAnimator.ofFloat(
                                0f,
                                nutrition.proteins.toFloat()
                            )
                            animProt.duration = duration

                            // Configure Carbs Animation
                            val animCarb = ValueAnimator.ofFloat(
                                0f,
                                nutrition.carbs.toFloat()
                            )
                            animCarb.duration = duration

                            // Configure Fats Animation
                            val animFat = ValueAnimator.ofFloat(
                                0f,
                                nutrition.fats.toFloat()
                            )
                            animFat.duration = duration

                            // Nullable recipe nutrients get no animator when absent, as in the
                            // Food branch.
                            val animSod = sodiumValue?.let {
                                ValueAnimator.ofFloat(0f, it.toFloat())
                            }
                            animSod?.duration = duration

                            val animFiber = nutrition.fiber?.let {
                                ValueAnimator.ofFloat(0f, it.toFloat())
                            }
                            animFiber?.duration = duration

                            val animSugars = nutrition.sugars?.let {
                                ValueAnimator.ofFloat(0f, it.toFloat())
                            }
                            animSugars?.duration = duration

                            val animSatFats = nutrition.satFats?.let {
                                ValueAnimator.ofFloat(0f, it.toFloat())
                            }
                            animSatFats?.duration = duration

                            val animTransFats = nutrition.transFats?.let {
                                ValueAnimator.ofFloat(0f, it.toFloat())
                            }
                            animTransFats?.duration = duration

                            // Set listeners for all animations
                            animServ.addUpdateListener(NutrientAnimationListener(this, 1)) // servings
                            // Listener codes here are not the ones the Food branch uses for the
                            // same nutrients.
                            animCal.addUpdateListener(NutrientAnimationListener(this, 2)) // calories
                            animProt.addUpdateListener(NutrientAnimationListener(this, 3)) // proteins
                            animCarb.addUpdateListener(NutrientAnimationListener(this, 4)) // carbs
                            animFat.addUpdateListener(NutrientAnimationListener(this, 5)) // fats
                            animSod?.addUpdateListener(SliderAnimationListener(adapter, this, 0)) // sodium
                            animFiber?.addUpdateListener(NutrientAnimationListener(this, 6)) // fiber
                            animSugars?.addUpdateListener(NutrientAnimationListener(this, 8)) // sugars
                            animSatFats?.addUpdateListener(NutrientAnimationListener(this, 9)) // satFats
                            animTransFats?.addUpdateListener(NutrientAnimationListener(this, 10)) // transFats

                            // Start all animations
                            animServ.start()
                            // Started together with the same duration as the servings animator.
                            animCal.start()
                            animProt.start()
                            animCarb.start()
                            animFat.start()
                            animSod?.start()
                            animFiber?.start()
                            animSugars?.start()
                            animSatFats?.start()
                            animTransFats?.start()

                            compareFood.showRollNumberAnimation = false
                        }


                        // The servings text is the recipe's selected count with one decimal.
                        servingsInput.setText(
                            app.utils.AppUtils.formatDecimals(
                                recipeSelected.selectedNumberOfServing,
                                1
                            )
                        )

                        if (servingsInput.isCursorVisible) {
                            servingsInput.setSelection(servingsInput.text?.length ?: 0)
                        }
                        // Servings key listener code 4 for recipes, compared with 14 for foods.
                        servingsInput.setOnKeyListener(MealItemKeyListener(
                            this, compareFood.mealItem, 4
                        ))

                        // fetchServingNames builds the recipe's labels for this user, and the same
                        // array fills the spinner and is searched for the index.
                        val servingsStandard = fetchServingNames(recipeSelected, adapter.user)

                        servings.setSpinnerItems(servingsStandard, adapter.context)

                        // findServingIndex searches a list built from the same labels shown in the
                        // spinner, so the index it returns points into the spinner's items.
                        val indexRecipeServing =
                            CompareViewHolder.findServingIndex(recipeSelected, ArrayList(servingsStandard.asList()))

                        println("index spinner -> $indexRecipeServing")

                        // Same shared firstTime box as the name listener, with 0 as the last
                        // argument.
                        val servingSelectedAction =
                            ServingSelectionAction(this, firstTime, compareFood.mealItem, compareFood, 0)

                        // Recipe fields use formatOneDecimal, while the Food branch uses
                        // formatDecimals(value, 1).
                        calories.setText(app.utils.AppUtils.formatOneDecimal(caloriesValue).toString())
                        if (calories.isCursorVisible) {
                            calories.setSelection(calories.text?.length ?: 0)
                        }
                        // Editability comes from the per-gram label, not from the serving figures
                        // shown.
                        if (nutritionGrams.calories == 0.0) {
                            calories.background = null
                            calories.isFocusableInTouchMode = false
                        } else {
                            calories.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            calories.isFocusableInTouchMode = true
                        }
                        // Calories key listener code 5 for recipes.
                        calories.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 5))

                        proteins.setText(app.utils.AppUtils.formatOneDecimal(nutrition.proteins).toString())
                        if (proteins.isCursorVisible) {
                            proteins.setSelection(proteins.text?.length ?: 0)
                        }
                        if (nutritionGrams.proteins == 0.0) {
                            proteins.background = null
                            proteins.isFocusableInTouchMode = false
                        } else {
                            proteins.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            proteins.isFocusableInTouchMode = true
                        }
                        proteins.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 6))

                        carbs.setText(app.utils.AppUtils.formatOneDecimal(nutrition.carbs).toString())
                        if (carbs.isCursorVisible) {
                            carbs.setSelection(carbs.text?.length ?: 0)
                        }
                        if (nutritionGrams.carbs == 0.0) {
                            carbs.background = null
                            carbs.isFocusableInTouchMode = false
                        } else {
                            carbs.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            carbs.isFocusableInTouchMode = true
                        }
                        carbs.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 7))

                        fats.setText(app.utils.AppUtils.formatOneDecimal(nutrition.fats).toString())
                        if (fats.isCursorVisible) {
                            fats.setSelection(fats.text?.length ?: 0)
                        }
                        if (nutritionGrams.fats == 0.0) {
                            fats.background = null
                            fats.isFocusableInTouchMode = false
                        } else {
                            fats.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            fats.isFocusableInTouchMode = true
                        }
                        fats.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 8))

                        // Salt is shown with decimals, sodium as a whole number
                        val sodiumText = if (adapter.useSaltInsteadOfSodium) {
                            sodiumValue?.let { app.utils.AppUtils.formatOneDecimal(it) }
                        } else {
                            sodiumValue?.roundToInt()?.toString()
                        }
                        // "n.d" when the chosen salt or sodium value is null; salt uses
                        // formatOneDecimal and sodium is rounded to a whole number.
                        sodium.setText(sodiumText ?: "n.d")
                        if (sodium.isCursorVisible) {
                            sodium.setSelection(sodium.text?.length ?: 0)
                        }
                        // Sodium editability uses the per-gram salt or sodium figure chosen by
                        // country.
                        if (sodiumPerGram != null && sodiumPerGram != 0.0) {
                            sodium.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            sodium.isFocusableInTouchMode = true
                        } else {
                            sodium.background = null
                            sodium.isFocusableInTouchMode = false
                        }
                        sodium.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 9))

                        // Optional recipe nutrients show "n.d" when null and become editable only
                        // with a non-null, non-zero per-gram value.
                        fiber.setText(nutrition.fiber?.let { app.utils.AppUtils.formatOneDecimal(it) } ?: "n.d")
                        if (fiber.isCursorVisible) {
                            fiber.setSelection(fiber.text?.length ?: 0)
                        }
                        if (nutritionGrams.fiber != null && nutritionGrams.fiber != 0.0) {
                            fiber.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            fiber.isFocusableInTouchMode = true
                        } else {
                            fiber.background = null
                            fiber.isFocusableInTouchMode = false
                        }
                        fiber.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 10))

                        sugar.setText(nutrition.sugars?.let { app.utils.AppUtils.formatOneDecimal(it) } ?: "n.d")
                        if (sugar.isCursorVisible) {
                            sugar.setSelection(sugar.text?.length ?: 0)
                        }
                        if (nutritionGrams.sugars != null && nutritionGrams.sugars != 0.0) {
                            sugar.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            sugar.isFocusableInTouchMode = true
                        } else {
                            sugar.background = null
                            sugar.isFocusableInTouchMode = false
                        }
                        sugar.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 11))

                        satFats.setText(nutrition.satFats?.let { app.utils.AppUtils.formatOneDecimal(it) } ?: "n.d")
                        if (satFats.isCursorVisible) {
                            satFats.setSelection(satFats.text?.length ?: 0)
                        }
                        if (nutritionGrams.satFats != null && nutritionGrams.satFats != 0.0) {
                            satFats.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            satFats.isFocusableInTouchMode = true
                        } else {
                            satFats.background = null
                            satFats.isFocusableInTouchMode = false
                        }
                        satFats.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 12))

                        transFats.setText(nutrition.transFats?.let { app.utils.AppUtils.formatOneDecimal(it) } ?: "n.d")
                        if (transFats.isCursorVisible) {
                            transFats.setSelection(transFats.text?.length ?: 0)
                        }
                        if (nutritionGrams.transFats != null && nutritionGrams.transFats != 0.0) {
                            transFats.background = ContextCompat.getDrawable(adapter.context, R.drawable.selector_ellipse_color_2)
                            transFats.isFocusableInTouchMode = true
                        } else {
                            transFats.background = null
                            transFats.isFocusableInTouchMode = false
                        }
                        transFats.setOnKeyListener(MealItemKeyListener(this, compareFood.mealItem, 13))

                        // Name click code 1 for recipes.
                        name.setOnClickListener(SpinnerClickListener(firstTime, this, 1))

                        // Attached before setSelection, as in the Food branch; the icon action
                        // number is 15 here and 14 for foods.
                        servings.onItemSelectedListener =
                            SpinnerItemSelectedListener(servings, 14f, servingSelectedAction, IconClickAction(15))
                        // Starts the spinner on the recipe's current serving.
                        servings.setSelection(indexRecipeServing)
                        // As with foods, the name shows the selected serving label.
                        name.text = servings.selectedItem.toString()

                        println("firstTime -> index = $indexRecipeServing")

                    }

                    // Attached for every comparison row, whatever its meal item type; the listener
                    // receives this holder, the entry and the code 6.
                    binding.menuButton.setOnClickListener(MultiActionClickListener(this, compareFood, 6))

                }
            }
            // The "addFood" row needs no per-position data; the cast only checks the holder's
            // class.
            2 -> {
                holder as ItemViewHolder
            }
        }
    }
}
