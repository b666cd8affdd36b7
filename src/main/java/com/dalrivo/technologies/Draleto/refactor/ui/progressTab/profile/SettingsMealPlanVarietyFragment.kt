/*
 * Bottom sheet for choosing a meal variety level from three rows: high, moderate and low. The User
 * and a full-screen flag come from the arguments. The flag selects the theme in onCreate, the
 * sheet height when the sheet is shown, and the backgrounds and notch in setupViews. Views and
 * listeners are set up only when isCoreDataAvailable() returns true. The current level comes from
 * the diet's mealVarietyValidated and is highlighted. Each tap passes the row index and all three
 * rows to MealVarietyClickAction.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.profile.callbacks.MealVarietyClickAction
import androidx.core.content.ContextCompat
import app.planner.tallaria.BottomSheetShowHandler
import app.profile.callbacks.HiltBaseBottomSheetHost
import app.utils.setOnClickDebounced
import extensions.setVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.CompareFoodsBinding

@AndroidEntryPoint
class SettingsMealPlanVarietyFragment: HiltBaseBottomSheetHost() {
    private var _binding: CompareFoodsBinding? = null
    private val binding get() = _binding!!

    /**
     * Read on first access. The caller must put a Serializable User under USER, because a missing
     * value makes the non-null cast throw.
     */
    val user: User by lazy { arguments?.getSerializable(USER) as User }
    /**
     * Falls back to false when there are no arguments; getBoolean also returns false when the key
     * is missing.
     */
    val isFullScreen: Boolean by lazy { arguments?.getBoolean(KEY_FULL_SCREEN) ?: false }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run before onCreateDialog builds the dialog. Sheets that are not full
        // screen keep the base style.
        if (isFullScreen) {
            setStyle(
                STYLE_NORMAL,
                R.style.AppTheme_FullScreenBottomSheetDialog
            )
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast requires the base class to create a BottomSheetDialog; any other dialog type
        // throws ClassCastException.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs whenever the dialog is shown, after its views are attached, and expands the sheet
        // with the full-screen flag.
        dialog.setOnShowListener {
            val layoutInflater = layoutInflater
            BottomSheetShowHandler.setBottomSheetHeight(
                bottomSheetDialog = dialog as BottomSheetDialog,
                layoutInflater = layoutInflater,
                navigationTab = null,
                setExpanded = true,
                isFullScreen = isFullScreen
            )

        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CompareFoodsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When this returns false, the rows keep their layout defaults and have no click handlers.
        if (isCoreDataAvailable()){
            setupViews()
            setupListeners()
        }
    }

    override fun setupListeners() {

        // The list order high, moderate, low is what makes indices 0, 1 and 2 match the levels in
        // clickViewFlow; reordering it would map taps to the wrong level. The cast throws if a row
        // is no longer a LinearLayout.
        val listVarietys = listOf(binding.rows.high,binding.rows.moderate,binding.rows.low).map { it as LinearLayout }
        // Every row gets its own handler with a 500 interval and the same list, and differs only
        // in its index.
        setOnClickDebounced(500L, { clickViewFlow(listVarietys,0) }, binding.rows.high, this)
        setOnClickDebounced(500L, { clickViewFlow(listVarietys,1) }, binding.rows.moderate, this)
        setOnClickDebounced(500L, { clickViewFlow(listVarietys,2) }, binding.rows.low, this)
    }

    override fun setupObservers() {

    }

    /** A tap on the row of [level] (0 high, 1 moderate, 2 low): MealVarietyClickAction saves that level. */
    fun clickViewFlow(buttons: List<LinearLayout>, level: Int) {
        // buttons[level] is the tapped row; an index outside 0..2 throws
        // IndexOutOfBoundsException.
        MealVarietyClickAction(level, this, buttons).invoke(buttons[level])
    }

    override fun setupViews() {
        // The gradient is hidden in both modes; only the backgrounds and the notch depend on
        // isFullScreen.
        binding.rows.backgroundGradient.setVisible(false)

        if (isFullScreen) {
            binding.root.setBackground(null)
            binding.rows.root.setBackground(null)
            binding.rows.header.notch.setVisible(true)
        } else {
            binding.rows.header.notch.setVisible(false)
        }

        // With no view model or no diet, the row backgrounds are left as the layout defines them.
        val diet = getMUserViewModel()?.diet

        if (diet != null) {
            val mealVarietyValidated = diet.mealVarietyValidated
            // With no validated level, all three rows get the normal drawable, so none is
            // highlighted.
            if (mealVarietyValidated == null) {
                val draNormal = ContextCompat.getDrawable(requireContext(), R.drawable.iconos_green_chat_ai_bar)
                binding.rows.high.background = draNormal
                binding.rows.moderate.background = draNormal
                binding.rows.low.background = draNormal
            } else {
                applyVarietyLevel(mealVarietyValidated)
            }
        }

    }
    /**
     * Gives the setting_drawable background to exactly one row and the normal one to the other
     * two. For example, "moderate" highlights the middle row. Any other string matches no branch
     * and leaves all backgrounds unchanged.
     */
    fun applyVarietyLevel(level: String) {
        val draNormal = ContextCompat.getDrawable(requireContext(), R.drawable.iconos_green_chat_ai_bar)
        val draGreen = ContextCompat.getDrawable(requireContext(), R.drawable.setting_drawable)
        when (level) {
            "high" -> {
                binding.rows.high.background = draGreen
                binding.rows.moderate.background = draNormal
                binding.rows.low.background = draNormal
            }
            "moderate" -> {
                binding.rows.moderate.background = draGreen
                binding.rows.high.background = draNormal
                binding.rows.low.background = draNormal
            }
            "low" -> {
                binding.rows.low.background = draGreen
                binding.rows.high.background = draNormal
                binding.rows.moderate.background = draNormal
            }
        }
    }


    companion object {
        /** Argument keys: the user shown (Serializable) and whether the sheet fills the screen. */
        const val USER = "USER"
        const val KEY_FULL_SCREEN = "KEY_FULL_SCREEN"
    }
}
