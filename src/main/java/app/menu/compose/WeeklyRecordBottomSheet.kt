/*
 * Bottom sheet that shows the previous week's daily records. onCreate sets the sheet theme, and
 * onCreateDialog creates the wrapped dialog and registers a show listener. onCreateView inflates
 * and binds the layout, and onViewCreated then calls setupViews. setupViews clears the weekly-show
 * preference and observes the fetched records for the lifetime of the view. The records view model
 * is scoped to the activity, so other fragments of that activity share it.
 */
package app.menu.compose

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import app.ui.callbacks.ObserverDispatcher
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.databinding.ExerciseLevelBinding
import app.bottomsheet.BottomSheetDialogWrapper
import app.bottomsheet2.BottomSheetShowListener
import app.bottomsheet2.ShowListenerMode
import app.nutrition.progress.ProgressTrackerViewModel2
import java.util.Date
import app.weight.data.DateUtils

class WeeklyRecordBottomSheet : BarEntry2() {

    var binding: ExerciseLevelBinding? = null

    /**
     * All four producers use the activity, so this resolves the same ProgressTrackerViewModel2
     * instance that other fragments in the activity get.
     */
    private val weeklyViewModel: ProgressTrackerViewModel2 by createViewModelLazy(
        ProgressTrackerViewModel2::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * Built lazily on first access, so the inherited view model and analytics fields it reads must
     * be ready by then.
     */
    val composeParams by lazy {
        ComposeParams(
            fragment = this,
            menuSharedViewModel = mMenuSharedViewModels,
            planViewModel = mPlanViewmodel,
            draletoAnalyticsmanager = draletoAnalyticManager
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is stored in mBottomSheetDialog before it is returned, so that field holds
        // the dialog this sheet actually shows.
        val bottomSheetDialog = BottomSheetDialogWrapper(this, requireContext(), theme, 13)
        mBottomSheetDialog = bottomSheetDialog
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(this, ShowListenerMode.MENU_FRAGMENT))
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = LayoutInflater.from(this.requireContext())
            .inflate(2131558896, null, false)
        // both child views are required by the layout
        var missingId = 2131362758
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362758) != null) {
            missingId = R.id.composeView
            val composeView2: ComposeView? = ViewBindings.findChildViewById<ComposeView>(view, R.id.composeView)
            if (composeView2 != null) {
                val root: ConstraintLayout = view as ConstraintLayout
                binding = ExerciseLevelBinding(root, composeView2)
                return root
            }
        }
        // Reached only when one of the two lookups returned null; the message includes that view's
        // resource name.
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupViews() {
        // core-ktx edit applies asynchronously by default. The flag is cleared when setup runs,
        // before any records arrive.
        sharedPreferences.prefs.edit { putBoolean("ARGS_MUST_SHOW_WEEKLY", false) }
        val records = ArrayList<Any>()
        // This takes the week range containing the date seven days ago, which is the previous
        // week. The pair items are cast to Date, and the cast throws if either is not a Date.
        val date = DateUtils.weekRange(DateUtils.addDays(-7, Date()))
        val from = date.first as Date
        val to = date.second as Date

        val dataFetch = weeklyViewModel.fetchDailyRecords(startDate = from, endDate = to)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // records starts empty and is handed to the dispatcher together with this sheet.
        dataFetch.observe(
            viewLifecycleOwner,
            // The dispatcher's weekly-records case shows the records in the sheet.
            ObserverDispatcher(records, this, WEEKLY_RECORDS_OBSERVER)
        )
    }

    /**
     * The only observation is registered in setupViews.
     */
    override fun setupObservers() {

    }

    override fun setupListeners() {
    }

    private companion object {
        /** ObserverDispatcher kind outside its numbered cases: the weekly-records handler. */
        const val WEEKLY_RECORDS_OBSERVER = 99
    }
}
