package app.ui.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.compare.foods.BottomSheetAttachDialog
import app.listeners.ClickDispatcher
import app.planner.tallaria.BottomSheetShowListener
import app.ui.widgets.ActionButton
import app.wheel.GeneralWheelItem
import app.wheel.picker.CustomWheelAdapter
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.FragmentAgePickerBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded

/**
 * The age picker the user data screens open (R.id.pickerAgeBottomSheetFragment, argument ARGS_AGE):
 * one wheel of ages and an accept button. The accept click is ClickDispatcher's action 16: under 15
 * the button turns red and the underage event is logged; from 15 up the age goes back under
 * "callback_PickerAgeBottomSheet" (key "age") and the sheet closes.
 * Like WeightPickerFragment, the wheel is built in setupViews, which BottomSheetShowListener
 * (kind 3) calls once the dialog's behavior is set; BottomSheetAttachDialog kind 8 is this sheet's.
 */
class AgePickerBottomSheet : BaseBottomSheetRounded() {

    var binding: FragmentAgePickerBinding? = null

    /** The age the wheel shows; starts at the ARGS_AGE argument. */
    var selectedAge: Int = DEFAULT_AGE

    /** The accept button ClickDispatcher recolours (red under 15). */
    val acceptButton: View?
        get() = binding?.acceptButton

    private var ageItems = listOf<GeneralWheelItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or zero age (Bundle.getInt's default) falls back to DEFAULT_AGE.
        selectedAge = arguments?.getInt(ARGS_AGE, 0)?.takeIf { it > 0 } ?: DEFAULT_AGE
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return BottomSheetAttachDialog(this, requireContext(), theme, 8).also { dialog ->
            dialog.setOnShowListener(BottomSheetShowListener(this, 3))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAgePickerBinding.inflate(LayoutInflater.from(requireContext()))
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Fills the wheel with MIN_AGE..MAX_AGE and selects selectedAge. */
    override fun setupViews() {
        val binding = binding ?: return
        ageItems = (MIN_AGE..MAX_AGE).map { GeneralWheelItem(it.toString(), it.toString()) }
        binding.wheelAge.run {
            adapterWheel = object : CustomWheelAdapter<GeneralWheelItem>(
                customLayoutId = R.layout.wheel_item_layout
            ) {
                override fun onBindViewHolder(holder: CustomViewHolder, item: GeneralWheelItem) {
                    holder.getView<TextView>(R.id.wheel_item_text).text = item.text
                }
            }
            adapter?.setItems(ageItems)
            wheelListener = { item -> item.value.toIntOrNull()?.let { selectedAge = it } }
        }
        updateAgeSelection(selectedAge)
    }

    override fun setupListeners() {
        binding!!.acceptButton.setOnClickListener(ClickDispatcher(this, 16))
    }

    override fun setupObservers() {}

    /**
     * Keeps [age] as the selection and turns the wheel to it; an age from 15 up gives the button
     * back its normal background (ClickDispatcher turns it red below 15).
     */
    fun updateAgeSelection(age: Int) {
        selectedAge = age
        val index = ageItems.indexOfFirst { it.value == age.toString() }
        if (index != -1) binding?.wheelAge?.setSelectedIndex(index)
        if (age >= 15) acceptButton?.let { ActionButton.applyBackground(it, R.drawable.shape_ripple_button) }
    }

    companion object {
        /** The argument the user data screens pass the current age under (UserDataPickerArgs' ARGS_AGE). */
        const val ARGS_AGE = "ARGS_AGE"

        // GUESS (reviewer): the wheel's range and the fallback age are not given by any caller;
        // the range reaches below 15 because the accept click handles under-15 ages.
        const val MIN_AGE = 10
        const val MAX_AGE = 100
        const val DEFAULT_AGE = 30
    }
}
