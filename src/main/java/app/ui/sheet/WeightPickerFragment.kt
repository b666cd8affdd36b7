/*
 * Bottom sheet that lets the user pick a weight on two sets of wheels, switched by two buttons: a
 * whole-number wheel plus a tenths wheel for the lbs layout, and another such pair for the Kom
 * layout. Ranges, defaults and mode flags come from the fragment arguments. setupViews builds the
 * wheel items, wires every wheel listener to updateWeightFromPickers and updateGoalState, then
 * selects the starting values through switchToLbs or switchToKg. The picked value lives in
 * weightLbs and weightLabel, shared by all listeners, and isKg decides whether
 * updateWeightFromPickers converts it with AppUtils.lbsToKg. updateGoalState checks it against the
 * goal in WeightData, while updateBmiHint shows a weight range from the user's height held in the
 * activity-scoped OnBoardingViewModel; binding must be set in onCreateView before any of these
 * run.
 */
package app.ui.sheet

import android.app.Dialog
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.compare.foods.BottomSheetAttachDialog
import extensions.setVisible
import app.extensions.trace
import app.planner.tallaria.BottomSheetShowListener
import app.wheel.picker.CustomWheelAdapter
import app.wheel.GeneralWheelItem
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.FragmentWeightPickerBinding
import onboarding2.OnBoardingViewModel
import kotlin.math.roundToInt
import app.utils.AppUtils

/**
 * Extends BaseBottomSheetRounded, overriding its setupViews, setupListeners and setupObservers
 * hooks and passing its mBottomSheetBehavior to every wheel when styling them.
 */
class WeightPickerFragment : BaseBottomSheetRounded() {
    /**
     * Bounds of the lbs whole-number wheel, read from the arguments on first use; requireArguments
     * throws if the fragment was created without arguments.
     */
    private val lbsIntegerStart = lazy { requireArguments().getInt("lbs_integer_start") }
    private val lbsIntegerEnd = lazy { requireArguments().getInt("lbs_integer_end") }
    /**
     * Bounds of the Kom whole-number wheel, read the same way and used only by setupViews.
     */
    private val kgIntegerStart = lazy { requireArguments().getInt("kg_integer_start") }
    private val kgIntegerEnd = lazy { requireArguments().getInt("kg_integer_end") }


    /**
     * Set in onCreateView and dereferenced with !! by most methods, so those methods must only run
     * while the view exists; the delayed read-backs and the wheel listeners use ?. instead and
     * stop on null.
     */
    var binding: FragmentWeightPickerBinding? = null

    /**
     * Whole-number items for each wheel pair; setupViews fills them from the argument bounds and
     * refreshAdapters replaces both with rangeData when that list is not empty.
     */
    private var lbsWheelItems = listOf<GeneralWheelItem>()
    private var kgWheelItems = listOf<GeneralWheelItem>()
    /**
     * Ten tenth items whose id and text are both the digits 0 to 9, shared by wheelDecimal and
     * wheelDecimalKom; a digit's position equals its value, so a text lookup returns the digit
     * itself as the index.
     */
    val decimalItems = (0 until 10).map { num ->
        GeneralWheelItem(
            num.toString(), num.toString()
        )
    }
    /**
     * Optional strings from ARGS_RANGE_DATA, copied in onCreate; when non-empty they become the
     * items of both whole-number wheels, so a position in rangeData is also a position on those
     * wheels.
     */
    internal var rangeData = ArrayList<String>()
    private val viewModel: OnBoardingViewModel by activityViewModels()
    /**
     * True while the lbs button group is shown (switchToLbs sets it) and false in the Kom group
     * (switchToKg); it decides whether updateWeightFromPickers converts and which unit label
     * updateBmiHint prints, and onCreate seeds it from args.isGoalWeightOnBoarding.
     */
    internal var isKg: Boolean = true

    /**
     * Current picked weight, rewritten by updateWeightFromPickers: the raw wheel value while isKg
     * is true, otherwise AppUtils.lbsToKg of it; it stays at 60.0 until a wheel reports.
     */
    private var weightLbs: Double = 60.0
    /**
     * Text form of the last picked whole and tenth, for example wheels 70 and 3 give "70.3".
     */
    private var weightLabel = ""

    /**
     * -1.0 marks an absent default, and switchToLbs branches on exactly that value.
     */
    private val defaultLbsLazy =
        lazy { requireArguments().getDouble("default_lbs_value", -1.0) }

    /**
     * Nullable because it reads arguments with ?.: without arguments the value is null, otherwise
     * the stored int, or -1 when the key is missing.
     */
    private val defaultDecimalLazy =
        lazy<Int?> { arguments?.getInt("default_decimal_value", -1) }

    /**
     * -1.0 marks an absent Kom default, checked by switchToKg.
     */
    private val defaultKgLazy =
        lazy { requireArguments().getDouble("default_kg_value", -1.0) }

    /**
     * Same nullable lookup as the lbs decimal default, consumed by switchToKg for wheelDecimalKom.
     */
    private val defaultDecimalKgLazy =
        lazy<Int?> { arguments?.getInt("default_decimal_kg_value", -1) }

    /**
     * Read by updateBmiHint to show the hint and by setupViews to choose the title.
     */
    private val isCustomModeLazy =
        lazy { requireArguments().getBoolean("is_custom_mode", false) }

    /**
     * Only consulted in setupViews for the title, and only when custom mode is off.
     */
    private val isFamilyPlanMemberLazy =
        lazy { requireArguments().getBoolean("is_family_plan_member", false) }

    /**
     * Parsed once from the arguments by WeightData.fromBundle and reused through the args getter.
     */
    private val argsLazy = lazy { WeightData.fromBundle(requireArguments()) }

    // Used by the wheels' selection callback (MultiAdapter): the whole-number items of the wheel
    // on show (lbs while the lbs button is selected, as FragmentWeightPickerBinding.wholeWheel),
    // and updateWeight, which combines a whole value and a tenth like the wheel listeners do.
    val wholeItems: List<GeneralWheelItem>
        get() = if (binding?.ibsButtonSelected?.visibility == View.VISIBLE) lbsWheelItems else kgWheelItems

    fun updateWeight(integer: Double, decimal: Double) = updateWeightFromPickers(integer, decimal)

    /**
     * BMI bounds that updateBmiHint multiplies by the squared height in metres to get the
     * displayed weight range.
     */
    private val minBmi = 18.5
    private val maxBmi = 25.0


    /**
     * Splits AppUtils.kgToLbs(weightLbs, false) into an integer and a tenth, rounded to the nearest tenth, and selects them on the
     * Kom wheels. For example, 70.3 gives integer 70 and tenth 3. An integer that is not found
     * selects the middle item.
     */
    fun updatePickersFromKg() {
        val weightKg = weightLbs
        val weightLbs = AppUtils.kgToLbs(weightKg, false)
        println("lbs before $weightLbs")
        val tenths = (weightLbs * 10).roundToInt()
        val integerPart = tenths / 10
        val decimalPart = tenths % 10
        println("integer $integerPart decimal $decimalPart lbs.toString().toDouble() ${weightLbs.toString().toDouble()}")

        // update lbs wheel
        val lbsIndex = kgWheelItems.indexOfFirst { it.text == integerPart.toString() }
        // Because tenths % 10 lies between 0 and 9 for a non-negative weight, the 0 fallback below
        // only applies when the weight is negative.
        val decimalIndex = decimalItems.indexOfFirst { it.text == decimalPart.toString() }
        println("INDEXDECIMAL $decimalIndex")
        binding!!.wheelWeightKom.setSelectedIndex(if (lbsIndex != -1) lbsIndex else kgWheelItems.size / 2)
        binding!!.wheelDecimalKom.setSelectedIndex(if (decimalIndex != -1) decimalIndex else 0)
        // After 500 ms the weight is recomputed from whatever the Kom wheels then show, so
        // weightLbs follows the item actually selected, including a middle-item fallback; if the
        // view is gone by then, the update is dropped.
        Handler(Looper.getMainLooper()).postDelayed({
            val binding = binding ?: return@postDelayed
            updateWeightFromPickers(
                binding.wheelWeightKom.currentItem?.text?.toDouble() ?: 0.0,
                binding.wheelDecimalKom.currentItem?.text?.toDouble() ?: 0.0
            )
        }, 500)
    }

    /**
     * Puts weightLbs, rounded to the nearest tenth, on the lbs wheels without unit conversion:
     * 72.46 gives tenths 725, integer 72 and tenth 5. An integer missing from lbsWheelItems
     * selects the middle item, a missing tenth selects 0, and 500 ms later updateWeightFromPickers
     * reads the wheels back.
     */
    fun updatePickersFromLbs() {
        val weightLbs = weightLbs
        val tenths = (weightLbs * 10).roundToInt()
        val integerPart = tenths / 10
        val decimalPart = tenths % 10
        println("integer $integerPart decimal $decimalPart")

        val lbsIndex = lbsWheelItems.indexOfFirst { it.text == integerPart.toString() }
        val finalLbsIndex = if (lbsIndex != -1) lbsIndex else lbsWheelItems.size / 2
        println("indexinteger $finalLbsIndex")

        val decimalIndex = decimalItems.indexOfFirst { it.text == decimalPart.toString() }
        println("indexDecimal $decimalIndex")
        binding!!.wheelWeightLbs.setSelectedIndex(finalLbsIndex)
        binding!!.wheelDecimal.setSelectedIndex(if (decimalIndex != -1) decimalIndex else 0)
        Handler(Looper.getMainLooper()).postDelayed({
            val binding = binding ?: return@postDelayed
            updateWeightFromPickers(
                binding.wheelWeightLbs.currentItem?.text?.toDouble() ?: 0.0,
                binding.wheelDecimal.currentItem?.text?.toDouble() ?: 0.0
            )
        }, 500)
    }


    private val isCustomMode: Boolean
        get() = isCustomModeLazy.value


    private val args: WeightData
        get() = argsLazy.value


    /**
     * Joins a whole value and a tenth digit into one number (70 and 3 give 70.3) and stores it in
     * weightLbs, converted by AppUtils.lbsToKg only while isKg is false. The wheel listeners and
     * the delayed read-backs call it; the listeners then call updateGoalState with the new
     * weightLbs.
     */
    internal fun updateWeightFromPickers(lbsInteger: Double, lbsDecimal: Double) {
        weightLbs.trace()
        val weightToAdd = lbsDecimal / 10.0
        val finalWeightBefore = lbsInteger + weightToAdd

        Log.d("iskgPicker", "isKg $isKg integer $lbsInteger decimal $weightToAdd finalWeightBefore $finalWeightBefore")

        weightLbs = if (!isKg) AppUtils.lbsToKg(finalWeightBefore) else finalWeightBefore
        // This log runs before weightLabel is rebuilt, so it prints the previous label.
        Log.d("iskgPicker", "finalWeightInKG $weightLbs finalWeightLabel $weightLabel")
        weightLabel = "${lbsInteger.toInt()}.${lbsDecimal.toInt()}"
    }

    /**
     * Binds centre drawables together with mBottomSheetBehavior: true styles only the lbs group
     * with the drawables used for a conflicting goal, false only the Kom group, and null resets
     * all eight wheels to the neutral drawables. updateGoalState passes the unit group on a
     * conflict and null otherwise.
     */
    private fun updateWheelBackgrounds(isIbs: Boolean?) {
        when (isIbs) {
            true -> {

                binding!!.wheelWeightLbs.bindBehavior(
                    R.drawable.center_block_with_line_and_background_left, mBottomSheetBehavior
                )
                binding!!.wheelDecimal.bindBehavior(
                    R.drawable.center_block_with_line_and_background_left, mBottomSheetBehavior
                )
                binding!!.wheelCenter.bindBehavior(
                    R.drawable.center_block_without_line_and_background_error, mBottomSheetBehavior
                )
                binding!!.wheelRightValuesLbs.bindBehavior(
                    R.drawable.center_block_with_line_and_background_right_error, mBottomSheetBehavior
                )
            }

            false -> {
                binding!!.wheelWeightKom.bindBehavior(
                    R.drawable.center_block_with_line_and_background_left, mBottomSheetBehavior
                )
                binding!!.wheelCenterKom.bindBehavior(
                    R.drawable.center_block_without_line_and_background_error, mBottomSheetBehavior
                )
                binding!!.wheelDecimalKom.bindBehavior(
                    R.drawable.center_block_with_line_and_background_left, mBottomSheetBehavior
                )
                binding!!.wheelRightValuesKom.bindBehavior(
                    R.drawable.center_block_with_line_and_background_right_error, mBottomSheetBehavior
                )


            }

            null -> {
                binding!!.wheelWeightLbs.bindBehavior(
                    R.drawable.center_block_full_rounded_with_background, mBottomSheetBehavior
                )
                binding!!.wheelDecimal.bindBehavior(
                    R.drawable.center_block_full_rounded_with_background, mBottomSheetBehavior
                )
                binding!!.wheelCenter.bindBehavior(
                    R.drawable.center_block_without_line_and_background, mBottomSheetBehavior
                )
                binding!!.wheelRightValuesLbs.bindBehavior(
                    R.drawable.center_block_with_line_and_background_right, mBottomSheetBehavior
                )
                binding!!.wheelWeightKom.bindBehavior(
                    R.drawable.center_block_full_rounded_with_background, mBottomSheetBehavior
                )
                binding!!.wheelCenterKom.bindBehavior(
                    R.drawable.center_block_without_line_and_background, mBottomSheetBehavior
                )
                binding!!.wheelDecimalKom.bindBehavior(
                    R.drawable.center_block_full_rounded_with_background, mBottomSheetBehavior
                )
                binding!!.wheelRightValuesKom.bindBehavior(
                    R.drawable.center_block_with_line_and_background_right, mBottomSheetBehavior
                )


            }
        }
    }


    /**
     * Shows bmiNecessaryText only in custom mode outside the menu activity, then fills it with the
     * weight range for BMI 18.5 to 25 if the view model holds personal data. Example: height 170
     * gives 1.7 m, 18.5 × 2.89 = 53.465 and 25 × 2.89 = 72.25, shown as "53 - 72 kg" while isKg is
     * true; with isKg false both ends pass through AppUtils.kgToLbs and the label is "lbs". A null
     * anywhere in the data chain returns before the text is set.
     */
    private fun updateBmiHint() {
        if (isCustomMode && !args.isMenuActivity) {
            binding!!.bmiNecessaryText.setVisible(true)
        } else {
            binding!!.bmiNecessaryText.setVisible(false)

        }
        println("onBoardingViewModel.getOnBoardingUserDataScale()  " + viewModel.scaleData)
        val userData =
            viewModel.scaleData?.foodData?.activityData?.personalData ?: return
        val heightMeters = userData.height.toDouble() / 100
        val minWeight = minBmi * heightMeters * heightMeters
        val maxWeight = maxBmi * heightMeters * heightMeters

        val unitLabel = if (isKg) "kg" else "lbs"
        val minDisplay = if (!isKg) AppUtils.kgToLbs(minWeight, false) else minWeight
        val maxDisplay = if (!isKg) AppUtils.kgToLbs(maxWeight, false) else maxWeight
        val limitWeightUser =
            "${minDisplay.roundToInt()} - ${maxDisplay.roundToInt()} $unitLabel"
        println("limitWeightUserBMI $limitWeightUser")
        binding!!.bmiNecessaryText.text = getString(R.string.weight_user_bmi, limitWeightUser)
        binding!!.bmiNecessaryText.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.background_primary_rounded_16dp)
    }

    /**
     * Reads the mode arguments before the view exists: isKg, rangeData (empty when the key is
     * absent) and the dialog style, which depends on args.isMenuActivity; the style must be set
     * here because onCreateDialog reads theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isKg = args.isGoalWeightOnBoarding

        rangeData = ArrayList(arguments?.getStringArrayList(ARGS_RANGE_DATA) ?: emptyList())
        if (!args.isMenuActivity) {
            println("nomenu")
            setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)

        } else {
            setStyle(
                STYLE_NORMAL,
                R.style.BottomSheetDialogThemeFamilyPlan
            )
        }
        Log.d("iskgPicker", "onCreate  ${getDefaultLbs()} kg" + isKg + " ")

    }


    /**
     * Builds the dialog as a BottomSheetAttachDialog with the theme chosen in onCreate and
     * attaches a BottomSheetShowListener for when it is shown.
     */
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return BottomSheetAttachDialog(this, requireContext(), theme, 11).also { dialog ->
            dialog.setOnShowListener(BottomSheetShowListener(this, 5))
        }
    }

    /**
     * Inflates the layout and keeps the binding in the field that the rest of the class reads.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentWeightPickerBinding.inflate(LayoutInflater.from(requireContext()))
        this.binding = binding
        return binding.root
    }

    /**
     * Resets both shared view-model values to -1 before the observers are added, so each observer
     * first receives -1 rather than a value left over from an earlier use of the activity-scoped
     * view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.unitLiveData.value = -1  // REINICIAR EL VALOR
        viewModel.decimalKgLiveData.value = -1
        setupObservers()
        setupListeners()
    }

    /**
     * ibsRb opens the Kom group through switchToKg and kgRb opens the lbs group through
     * switchToLbs; both pass false, so the wheels return to the argument defaults rather than to
     * the current weightLbs.
     */
    override fun setupListeners() {
        binding!!.ibsRb.setOnClickListener {
            switchToKg(false)
        }
        binding!!.kgRb.setOnClickListener {
            switchToLbs(false)
        }


    }

    private fun getDefaultKg(): Double {
        return defaultKgLazy.value
    }

    private fun getDefaultLbs(): Double {

        return defaultLbsLazy.value

    }

    /**
     * Shows the lbs group, sets isKg to true, re-evaluates the goal and the BMI hint, then
     * positions wheelWeightLbs and wheelDecimal. With isFirstTime, the current weightLbs is placed
     * by updatePickersFromLbs; otherwise the default lbs argument and rangeData decide the whole
     * number, and the default decimal argument decides the tenth.
     */
    private fun switchToLbs(isFirstTime: Boolean) {
        binding!!.ibsButtonSelected.setVisible(true)
        binding!!.kgButtonSelected.setVisible(false)
        binding!!.kgRb.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.weight_rb_checked_unchecked)
        binding!!.ibsRb.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.weight_rb_bg_checked_unchecked)
        isKg = true
        updateGoalState(weightLbs, true)
        // This runs after updateGoalState, so when personal data exists, its text and background
        // replace a goal message set there, while the button state and wheel drawables stay as
        // updateGoalState left them.
        updateBmiHint()
        if (isFirstTime) {
            updatePickersFromLbs()

        } else {
            val currentLbs = getDefaultLbs()
            // No default and no range: select the item whose id is 60; if no item has it,
            // indexOfFirst returns -1 and that is passed on.
            if (currentLbs == -1.0 && rangeData.isNullOrEmpty()) {
                val index = lbsWheelItems.indexOfFirst { it.id.toInt() == 60 }
                binding!!.wheelWeightLbs.setSelectedIndex(index)
            } else if (rangeData.isNullOrEmpty() || currentLbs == -1.0) {
                // Here exactly one of default and range is present. Both inner branches round the
                // default to a whole number, look it up by text and select the last item when it
                // is missing; with the default at -1.0, the search is for "-1".
                if (currentLbs != -1.0 && rangeData.isNullOrEmpty()) {
                    val targetValue = currentLbs
                    val index = lbsWheelItems.indexOfFirst {
                        it.text == targetValue.roundToInt().toString()
                    }
                    val finalIndex = if (index != -1) index else lbsWheelItems.size - 1
                    binding!!.wheelWeightLbs.setSelectedIndex(finalIndex)


                } else {
                    val targetValue = currentLbs
                    val index = lbsWheelItems.indexOfFirst {
                        it.text == targetValue.roundToInt().toString()
                    }
                    val finalIndex = if (index != -1) index else lbsWheelItems.size - 1
                    binding!!.wheelWeightLbs.setSelectedIndex(finalIndex)
                }


            } else {
                // Round to the nearest multiple of 0.5
                val defaulyValueInLBS = (currentLbs / 0.5).roundToInt() * 0.5
                Log.d("defaulyValueInLBS", defaulyValueInLBS.toString())
                // Worked example: default 70.3 gives 140.6, rounded to 141, so 70.5; roundToInt
                // turns that into "71" for this lookup, toInt gives "70" for the fallback, and
                // index 0 is used if neither is in rangeData. The index fits the wheel because
                // refreshAdapters built its items from rangeData.
                var initialIndex = rangeData.indexOf(defaulyValueInLBS.roundToInt().toString())
                Log.d("rqangeData ", rangeData.toString())
                Log.d("INDEXXX", initialIndex.toString())
                if (initialIndex == -1) {
                    val targetValue = defaulyValueInLBS.toInt().toString()
                    val fallbackIndex = rangeData.indexOf(targetValue)
                    Log.d("index2", fallbackIndex.toString())
                    initialIndex = if (fallbackIndex != -1) fallbackIndex else 0

                }
                binding!!.wheelWeightLbs.setSelectedIndex(initialIndex)
            }
            // A default tenth other than -1 selects the item with that digit and returns early;
            // otherwise the tenth wheel goes to 0.
            val targetDecimal = defaultDecimalLazy.value
            if (targetDecimal != -1) {
                decimalItems.indexOfFirst { it.text.toInt() == targetDecimal }.let { index ->
                    binding!!.wheelDecimal.setSelectedIndex(index)
                }
                return
            }
            binding!!.wheelDecimal.setSelectedIndex(0)

        }
    }


    /**
     * Counterpart of switchToLbs for the Kom group: sets isKg to false and positions
     * wheelWeightKom and wheelDecimalKom from the default kg argument, rangeData and the default
     * decimal kg argument, or, with isFirstTime, from weightLbs through updatePickersFromKg.
     */
    private fun switchToKg(isFirstTime: Boolean) {
        binding!!.ibsButtonSelected.setVisible(false)
        binding!!.kgButtonSelected.setVisible(true)
        binding!!.ibsRb.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.weight_rb_checked_unchecked_left)
        binding!!.kgRb.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.weight_rb_bg_checked_unchecked)
        isKg = false
        updateGoalState(weightLbs, false)
        updateBmiHint()
        println("defaultValueInKg ${getDefaultKg()} ")

        println("rangeData $rangeData")

        if (isFirstTime) {
            updatePickersFromKg()

        } else {
            // No default and no range: select the item whose id is 154, or pass -1 on if no item
            // has it.
            if (getDefaultKg() == -1.0 && rangeData.isNullOrEmpty()) {
                val index = kgWheelItems.indexOfFirst { it.id.toInt() == 154 }
                binding!!.wheelWeightKom.setSelectedIndex(index)

            } else if (rangeData.isNullOrEmpty() || getDefaultKg() == -1.0) {
                // As in switchToLbs, both inner branches round getDefaultKg() to a whole number
                // and fall back to the last item when no text matches.
                if (getDefaultKg() != -1.0 && rangeData.isNullOrEmpty()) {
                    val targetValue = getDefaultKg()
                    val index = kgWheelItems.indexOfFirst {
                        it.text == targetValue.roundToInt().toString()
                    }
                    val finalIndex = if (index != -1) index else kgWheelItems.size - 1
                    binding!!.wheelWeightKom.setSelectedIndex(finalIndex)

                } else {
                    val targetValue = getDefaultKg()
                    val index = kgWheelItems.indexOfFirst {
                        it.text == targetValue.roundToInt().toString()
                    }
                    val finalIndex = if (index != -1) index else kgWheelItems.size - 1
                    binding!!.wheelWeightKom.setSelectedIndex(finalIndex)
                }


            } else {
                // Round to the nearest multiple of 0.5
                val defaulyValueInLBS = (getDefaultKg() / 0.5).roundToInt() * 0.5
                Log.d("defaulyValueInLBS", defaulyValueInLBS.toString())
                // Same 0.5 rounding and two-step lookup in rangeData as in switchToLbs, ending at
                // index 0 when both lookups miss.
                var initialIndex = rangeData.indexOf(defaulyValueInLBS.roundToInt().toString())
                Log.d("rqangeData ", rangeData.toString())

                Log.d("INDEXXX", initialIndex.toString())
                if (initialIndex == -1) {
                    val targetValue = defaulyValueInLBS.toInt().toString()
                    val fallbackIndex = rangeData.indexOf(targetValue)
                    Log.d("index2", fallbackIndex.toString())
                    initialIndex = if (fallbackIndex != -1) fallbackIndex else 0

                }
                binding!!.wheelWeightKom.setSelectedIndex(initialIndex)

            }
            // The default decimal kg argument picks the tenth digit when it is not -1; otherwise
            // the Kom tenth wheel goes to 0.
            val targetDecimal = defaultDecimalKgLazy.value
            if (targetDecimal != -1) {
                decimalItems.indexOfFirst { it.text.toInt() == targetDecimal }.let { index ->
                    binding!!.wheelDecimalKom.setSelectedIndex(index)
                }
                return
            }
            binding!!.wheelDecimalKom.setSelectedIndex(0)

        }

    }

    /**
     * When rangeData is non-empty, both whole-number wheels get identical items whose id and text
     * equal each string, replacing the bounds-based items; with an empty rangeData nothing
     * changes. This must run before switchToLbs or switchToKg so that rangeData positions match
     * the wheels.
     */
    internal fun refreshAdapters() {
        if (rangeData.isNotEmpty()) {

            lbsWheelItems = rangeData.map { value ->
                GeneralWheelItem(value, value)
            }
            kgWheelItems = rangeData.map { value ->
                GeneralWheelItem(value, value)
            }
            // Actualizar adaptadores
            binding!!.wheelWeightLbs.adapter?.setItems(lbsWheelItems)
            binding!!.wheelWeightKom.adapter?.setItems(kgWheelItems)
        }
    }

    /**
     * For goal "Ganar Peso" with the weight at or below args.currentWeightInKgs, or goal "Perder
     * Peso" with it at or above, shows the goal message, disables setWeightBtn and restyles the
     * given unit group; otherwise restores the BMI hint, the neutral wheels and the enabled
     * button. Example: "Perder Peso", current 80, weightKm 82 disables the button. Nothing happens
     * without args.hasRange or inside the menu activity.
     */
    private fun updateGoalState(weightKm: Double, isLbs: Boolean) {
        if (!args.hasRange || args.isMenuActivity) return
        val currentWeight = args.currentWeightInKgs
        val goal = args.goal
        if (goal == "Ganar Peso" && weightKm <= currentWeight) {
            binding!!.bmiNecessaryText.text = getString(R.string.goal_option0)
            binding!!.bmiNecessaryText.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.background_button_main_rounded)
            binding!!.bmiNecessaryText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding!!.setWeightBtn.isEnabled = false
            binding!!.setWeightBtn.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.gray_background_16dp_rounded)
            updateWheelBackgrounds(isLbs)
        } else if (args.goal == "Perder Peso" && weightKm >= currentWeight) {
            binding!!.bmiNecessaryText.text =
                getString(R.string.goal_option1)
            binding!!.bmiNecessaryText.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.background_button_main_rounded)
            binding!!.bmiNecessaryText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            binding!!.setWeightBtn.isEnabled = false
            binding!!.setWeightBtn.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.gray_background_16dp_rounded)
            updateWheelBackgrounds(isLbs)

        } else {
            updateBmiHint()
            updateWheelBackgrounds(null)
            binding!!.setWeightBtn.isEnabled = true
            binding!!.bmiNecessaryText.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_draleto))
            binding!!.setWeightBtn.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.background_primary_16_rounded)
        }

    }

    override fun setupObservers() {
        viewModel.unitLiveData.observe(viewLifecycleOwner) { decimalLBS ->
        }
        viewModel.decimalKgLiveData.observe(viewLifecycleOwner) { kgDecimal ->
            println("kgDecimal $kgDecimal")

        }
    }


    /**
     * Builds whole-number items from the argument bounds, gives all eight wheels an adapter, swaps
     * in rangeData, shows the BMI hint, wires the listeners and selects the starting values;
     * refreshAdapters must precede the switch call, whose rangeData indexes assume rangeData items
     * on the wheels.
     */
    override fun setupViews() {
        val lbsStartLocal = lbsIntegerStart.value
        val lbsEndLocal = lbsIntegerEnd.value
        // until excludes the end bound, so start 80 and end 300 give items 80 through 299, and an
        // end at or below the start gives an empty list.
        val lbsRangeData = (lbsStartLocal until lbsEndLocal).map { value ->
            GeneralWheelItem(value.toString(), value.toString())

        }
        lbsWheelItems = lbsRangeData
        // Generar datos para kg
        val kgStartLocal = kgIntegerStart.value
        val kgEndLocal = kgIntegerEnd.value
        val kgRangeData = (kgStartLocal until kgEndLocal).map { value ->
            GeneralWheelItem(value.toString(), value.toString())

        }
        kgWheelItems = kgRangeData

        weightLbs.trace()

        // The lbs wheels use wheel_item_layout and the Kom wheels wheel_item_layout_kom; each
        // adapter only copies item.text into wheel_item_text.
        binding!!.wheelWeightLbs.run {
            adapterWheel = object : CustomWheelAdapter<GeneralWheelItem>(
                customLayoutId = R.layout.wheel_item_layout
            ) {
                override fun onBindViewHolder(
                    holder: CustomViewHolder, item: GeneralWheelItem
                ) {
                    holder.getView<TextView>(R.id.wheel_item_text).text = item.text
                }
            }
            adapter?.setItems(lbsWheelItems)
        }
        binding!!.wheelDecimal.run {
            adapterWheel = object : CustomWheelAdapter<GeneralWheelItem>(
                customLayoutId = R.layout.wheel_item_layout
            ) {
                override fun onBindViewHolder(
                    holder: CustomViewHolder, item: GeneralWheelItem
                ) {
                    holder.getView<TextView>(R.id.wheel_item_text).text = item.text
                }
            }
            adapter?.setItems(decimalItems)

        }
        // wheelCenter and the right-hand wheels each hold a single item with empty text, so they
        // show a fixed blank slot whose drawable updateWheelBackgrounds changes.
        binding!!.wheelCenter.run {
            adapterWheel = object : CustomWheelAdapter<GeneralWheelItem>(
                customLayoutId = R.layout.wheel_item_layout
            ) {
                override fun onBindViewHolder(
                    holder: CustomViewHolder, item: GeneralWheelItem
                ) {
                    holder.getView<TextView>(R.id.wheel_item_text).text = item.text
                }
            }
            adapter?.setItems(listOf(GeneralWheelItem("2", "")))

        }
        binding!!.wheelRightValuesLbs.run {
            adapterWheel = object : CustomWheelAdapter<GeneralWheelItem>(
                customLayoutId = R.layout.wheel_item_layout
            ) {
                override fun onBindViewHolder(
                    holder: CustomViewHolder, item: GeneralWheelItem
                ) {
                    holder.getView<TextView>(R.id.wheel_item_text).text = item.text
                }
            }
            adapter?.setItems(listOf(GeneralWheelItem("2", "")))

        }

        binding!!.wheelWeightKom.run {
            adapterWheel = object : CustomWheelAdapter<GeneralWheelItem>(
                customLayoutId = R.layout.wheel_item_layout_kom
            ) {
                override fun onBindViewHolder(
                    holder: CustomViewHolder, item: GeneralWheelItem
                ) {
                    holder.getView<TextView>(R.id.wheel_item_text).text = item.text
                }
            }
            adapter?.setItems(kgWheelItems)

        }
        binding!!.wheelCenterKom.run {
            adapterWheel = object : CustomWheelAdapter<GeneralWheelItem>(
                customLayoutId = R.layout.wheel_item_layout_kom
            ) {
                override fun onBindViewHolder(
                    holder: CustomViewHolder, item: GeneralWheelItem
                ) {
                    holder.getView<TextView>(R.id.wheel_item_text).text = item.text
                }
            }
            adapter?.setItems(listOf(GeneralWheelItem("2", "")))
        }
        binding!!.wheelDecimalKom.run {
            adapterWheel = object : CustomWheelAdapter<GeneralWheelItem>(
                R.layout.wheel_item_layout_kom
            ) {
                override fun onBindViewHolder(
                    holder: CustomViewHolder, item: GeneralWheelItem
                ) {
                    holder.getView<TextView>(R.id.wheel_item_text).text = item.text
                }
            }
            adapter?.setItems(decimalItems)

        }
        binding!!.wheelRightValuesKom.run {
            adapterWheel = object : CustomWheelAdapter<GeneralWheelItem>(
                R.layout.wheel_item_layout_kom
            ) {
                override fun onBindViewHolder(
                    holder: CustomViewHolder, item: GeneralWheelItem
                ) {
                    holder.getView<TextView>(R.id.wheel_item_text).text = item.text
                }
            }
            adapter?.setItems(listOf(GeneralWheelItem("2", "")))


        }


        // Replaces the bounds-based items with rangeData when present, before any selection is
        // made.
        refreshAdapters()
        updateBmiHint()
        // Each wheel listener takes its own new item plus the current item of its partner wheel,
        // skips the update while either text is blank or missing, then recomputes weightLbs and
        // re-runs updateGoalState with isKg as the unit group to restyle.
        binding!!.wheelWeightLbs.wheelListener = { item ->
            val wheelValue = item.text
            val decimalValue = binding?.wheelDecimal?.currentItem?.text
            if (wheelValue.isNotBlank() && !decimalValue.isNullOrBlank()) {
                updateWeightFromPickers(wheelValue.toDouble(), decimalValue.toDouble())
                updateGoalState(weightLbs, isKg)
            }
        }
        binding!!.wheelDecimal.wheelListener = { item ->
            val decimalValue = item.text
            val integerValue = binding?.wheelWeightLbs?.currentItem?.text
            if (decimalValue.isNotBlank() && !integerValue.isNullOrBlank()) {
                updateWeightFromPickers(integerValue.toDouble(), decimalValue.toDouble())
                updateGoalState(weightLbs, isKg)
            }
        }

        binding!!.wheelWeightKom.wheelListener = { item ->
            val integerValue = item.text
            val decimalValue = binding?.wheelDecimalKom?.currentItem?.text
            if (integerValue.isNotBlank() && !decimalValue.isNullOrBlank()) {
                updateWeightFromPickers(integerValue.toDouble(), decimalValue.toDouble())
                updateGoalState(weightLbs, isKg)
            }
        }
        binding!!.wheelDecimalKom.wheelListener = { item ->
            val decimalValue = item.text
            val integerValue = binding?.wheelWeightKom?.currentItem?.text
            if (decimalValue.isNotBlank() && !integerValue.isNullOrBlank()) {
                updateWeightFromPickers(integerValue.toDouble(), decimalValue.toDouble())
                updateGoalState(weightLbs, isKg)
            }
        }



        // isKg true starts on the lbs group and false on the Kom group, both at the argument
        // defaults because isFirstTime is false.
        if (isKg) {
            switchToLbs(false)
        } else {
            switchToKg(false)
        }


        binding!!.setWeightBtn.setOnClickListener {
        }
        // Title priority: custom mode, then family plan member, then initial weight; in any other
        // case the layout's title text is kept.
        if (isCustomMode) {
            binding!!.title.text = getString(R.string.personalize_macro)

        } else {
            if (isFamilyPlanMemberLazy.value) {
                binding!!.title.text = getString(R.string.personalize_plan)

            } else {


                if (args.isInitialWeight) {
                    binding!!.title.text = getString(R.string.personalizar_plan)

                }
            }
        }
        // A nonzero goal weight with a range re-runs the goal check on that weight instead of the
        // wheel value, overriding the state left by the switch call above.
        if (args.goalWeight != 0.0 && args.hasRange) {
            updateGoalState(args.goalWeight, isKg)
        }
        // The header indicator is hidden inside the menu activity.
        if (args.isMenuActivity) {
            binding!!.headerIndicatorBottomSheet.setVisible(false)

        }

    }


    /**
     * Key of the optional range list that onCreate copies into rangeData.
     */
    companion object {
        private const val ARGS_RANGE_DATA = "ARGS_RANGE_DATA"
    }

}
