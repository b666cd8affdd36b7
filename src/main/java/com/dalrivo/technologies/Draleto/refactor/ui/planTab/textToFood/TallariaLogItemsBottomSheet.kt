package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import app.database.migrations.AppPreferences
import app.mealplan.MealPlanBuilderViewModel
import app.menu.MenuViewModel
import app.planner.tallaria.TallariaSheetSupplier
import app.sharing.SharePlanViewModel
import com.dalrivo.technologies.Draleto.databinding.BottomSheetTallariaLogItemsBinding
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealLog
import kotlinx.coroutines.flow.StateFlow
import app.planner.tallaria.TallariaLogViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet

/**
 * The sheet where the user logs meals by text (Tallaria). Search results go to
 * [tallariaLogViewModel]; [sharedViewModel] is the plan builder's, told to refresh once items are
 * logged.
 */
class TallariaLogItemsBottomSheet : BaseBottomSheet() {

    val tallariaLogViewModel: TallariaLogViewModel by activityViewModels()

    val sharedViewModel: MealPlanBuilderViewModel by activityViewModels()

    /** The sheet's views (the meal inputs' scroll view); null while the sheet has no view. */
    var binding: BottomSheetTallariaLogItemsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = BottomSheetTallariaLogItemsBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // region s8r6: members the sheet's collectors and listeners (app.planner.tallaria) use

    /** The Tallaria view model the sheet's collectors read (focusState, selectionState, dailyRecord ...). */
    fun viewModel(): TallariaLogViewModel = tallariaLogViewModel

    /** The sheet's arguments and derived values, each computed once by TallariaSheetSupplier. */
    val tutorialState: Lazy<Boolean> = lazy { TallariaSheetSupplier(this, 0)() as Boolean }
    val fromPlanState: Lazy<Boolean> = lazy { TallariaSheetSupplier(this, 1)() as Boolean }
    private val recipeModeState: Lazy<Boolean> = lazy { TallariaSheetSupplier(this, 2)() as Boolean }
    private val fragmentModeState: Lazy<Boolean> = lazy { TallariaSheetSupplier(this, 4)() as Boolean }
    /** Whether the shared plan is loading (SharePlanViewModel.isLoading), passed on with the fetch. */
    val sharedPlanState: Lazy<Boolean> = lazy { TallariaSheetSupplier(this, 5)() as Boolean }
    private val addingButtonState: Lazy<Boolean> = lazy { TallariaSheetSupplier(this, 6)() as Boolean }
    private val localizedContextState: Lazy<Context> = lazy { TallariaSheetSupplier(this, 7)() as Context }

    val sharePlanViewModelLazy: Lazy<SharePlanViewModel> = activityViewModels()
    val menuViewModelLazy: Lazy<MenuViewModel> = activityViewModels()

    /** Adding ingredients to a recipe (ARGS_ADD_INGRIDIENTS_TO_RECIPE). */
    fun isRecipeMode(): Boolean = recipeModeState.value

    /** Shown inside another screen rather than as its own sheet (IS_FRAGMENT). */
    fun isFragmentMode(): Boolean = fragmentModeState.value

    /**
     * Opened from the "add" button (ARGS_IS_FROM_ADDING_BUTTON_TALLARIA): the text goes straight
     * to a fetch instead of being kept as meal drafts. Guess: the supplier's index 6 is this flag.
     */
    fun isSaveFlow(): Boolean = addingButtonState.value

    /** The context in the user's database language (unit titles etc.). */
    fun localizedContext(): Context = localizedContextState.value

    /** The meal logs (one per meal type) the sheet's inputs edit; the view model's cache. */
    fun mealLogs(): List<MealLog> = tallariaLogViewModel.mealLogs

    /** The app preferences under the name the collectors use. */
    val mSharedPreferences: AppPreferences get() = sharedPreferences

    /**
     * True while a voice note is being turned into food; text drafts are not saved then.
     * Guess: the view model's isProcessingVoice is this state.
     */
    val voiceModeState: StateFlow<Boolean> get() = tallariaLogViewModel.isProcessingVoice

    /** Whether the sheet is attached with a view (the keyboard listener does nothing otherwise). */
    fun isFragmentActive(): Boolean = isAdded && !isRemoving && binding != null

    /** Inputs take no touches while the view model has input switched off (saving / loading). */
    fun isInputBlocked(): Boolean = tallariaLogViewModel.isInputEnabled.value == false

    /** The index of the meal input that has focus; -1 while none. */
    var focusedInputIndex = -1

    /** An input got focus: remembered, and the drafts are saved (TallariaStateCollector branch 1). */
    fun onInputFocused(index: Int) {
        focusedInputIndex = index
        tallariaLogViewModel.focusState.value = true
    }

    /** The input at position was cleared: its meal log's draft text and items are emptied. */
    fun clearInputAt(position: Int) {
        val log = mealLogs().getOrNull(position) ?: return
        log.draftItemWithBulletFormat = ""
        log.draftMealItemsProcesed = emptyList()
    }

    /**
     * The log sheet stops the inputs' scrolling while it is being lifted (LogItemBottomSheet passes
     * !lifted): scrolling of the scroll view follows !enabled.
     */
    var isScrollingStopEnabled = false

    fun setScrollingStopEnabled(enabled: Boolean) {
        isScrollingStopEnabled = enabled
        binding?.scrollView?.isNestedScrollingEnabled = !enabled
    }

    // endregion

    companion object {
        /**
         * A meal's typed bullet text as plain text: one line per non-empty bullet line, bullets
         * and spaces removed (MealLog.fromString); "" when only bullets or blanks were typed, which
         * the sheet's state collector reads as "nothing to log" (s9a4).
         */
        @JvmStatic
        fun formatBulletText(text: String): String =
            text.split("\n").map { MealLog.fromString(it) }.filter { it.isNotEmpty() }.joinToString("\n")
    }

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}
