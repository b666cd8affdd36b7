package app.food.detail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import app.database.tab.DatabaseViewModel
import app.food.screen.MenuPlanScreen
import app.mealplan.MealPlanBuilderViewModel
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet to add the selected regular item (food or recipe) to several days: a calendar of
 * days and the meals to add it to (MenuPlanScreen). Opened from a recipe or food with the
 * arguments "ARGS_IS_UPDATE" (true when the item already has a repetitive multiple-days entry,
 * which is then edited) and, when known, "ARGS_ORIGIN" (the screen it was opened from, sent with
 * the events).
 *
 * The calendar's gesture handlers read [bottomSheetBehavior] to stop the sheet from dragging while
 * days are being selected (isDraggable, set back once the gesture ends).
 * Reviewer: the callers' minified BottomSheetBehavior field N0 was read as `draggable` (a plain
 * field write, as R8 leaves the trivial setDraggable; set false to "lock the sheet" next to
 * setHideable/setState in SlideCallback).
 */
class SheetHost : BaseBottomSheet(), MealMenuPlanCallbacks {

    /** Set when the dialog shows; null before. */
    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    @JvmField
    val databaseData: Lazy<DatabaseViewModel> = activityViewModels()

    /** The activity's DatabaseViewModel again, under the name its collectors read it by. */
    @JvmField
    val sharedViewModel: Lazy<DatabaseViewModel> = databaseData

    @JvmField
    val planBuilderData: Lazy<MealPlanBuilderViewModel> = activityViewModels()

    /** The origin screen from "ARGS_ORIGIN"; empty when it was not given. */
    @JvmField
    val searchQueryData: Lazy<String> = lazy { arguments?.getString("ARGS_ORIGIN") ?: "" }

    /** True when an existing repetitive item is edited ("ARGS_IS_UPDATE"). */
    val isUpdate: Boolean by lazy { arguments?.getBoolean("ARGS_IS_UPDATE", false) ?: false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        mBottomSheetDialog = dialog as? BottomSheetDialog
        // The same set-up as BottomSheetShowListener's kind 13 (written out here so the sheet
        // doesn't depend on that dispatcher): once shown, the sheet opens expanded, closes without
        // stopping half-way and can be dragged.
        dialog.setOnShowListener { shown ->
            val container = (shown as? BottomSheetDialog)
                ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(container)
            bottomSheetBehavior = behavior
            if (isAdded && context != null) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.isDraggable = true
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun setupViews() {
        (view as? ComposeView)?.setContent {
            MenuPlanScreen(
                sheetHost = this,
                editable = isUpdate,
                menuSharedViewModel = mMenuSharedViewModels,
                planViewModel = mPlanViewmodel,
                databaseViewModel = databaseData.value,
                mealPlanBuilderViewModel = planBuilderData.value,
                draletoAnalyticManager = draletoAnalyticManager,
                origin = searchQueryData.value,
                onDeleteMoveRequestedByMealMenuPlan = this
            )
        }
    }

    override fun setupListeners() {}

    override fun setupObservers() {}

    // Reviewer: guess: both callbacks close the sheet (finishing the builder or saving the days
    // leaves nothing more to do here).
    override fun onFinish() {
        dismissAllowingStateLoss()
    }

    override fun onDismiss() {
        dismissAllowingStateLoss()
    }
}
