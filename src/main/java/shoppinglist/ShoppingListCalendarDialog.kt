package shoppinglist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.bottomsheet.BottomSheetDialogWrapper
import app.database.tab.DatabaseViewModel
import app.planner.tallaria.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import com.dalrivo.technologies.Draleto.databinding.ChooseLanguageBinding
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch

/**
 * A [BaseBottomSheetDialog] that shows the shopping list calendar.
 *
 * The following arguments can be set:
 *  - "SHOPPING_LIST_CALENDAR_REPONSE_TAG": a [String] tag of the response, empty when missing.
 *  - "SHOPPING_LIST_CALENDAR_INITIAL_SELECTED_DAY": a [Long] epoch time in milliseconds of the initial
 *      selected day; today when missing or 0.
 *  - "SHOPPING_LIST_CALENDAR_START_DATE_LIMIT": a [Long] epoch time in milliseconds of the start date
 *      limit; two months ago when missing or 0.
 */
class ShoppingListCalendarDialog : BaseBottomSheetDialog() {
    private var binding: ChooseLanguageBinding? = null
    private val viewModel: DatabaseViewModel by activityViewModels()
    /** The activity's database view model as a lazy handle (the same instance as [viewModel]); read by CollectorDispatch. */
    val databaseViewModel: Lazy<DatabaseViewModel> = activityViewModels()
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /** Tag of the response, setup from an argument. */
    private val calendarResponseTag: String by lazy {
        // A missing arguments bundle or key gives an empty tag, never null.
        arguments?.getString("SHOPPING_LIST_CALENDAR_REPONSE_TAG", "") ?: ""
    }

    /** The day that will be highlighted as selected in the calendar view, should be passed as an argument. */
    private val initialSelectedDay: Date by lazy {
        // Both a missing bundle and the 0 default fall back to the current moment, so the selected
        // day is never null.
        arguments?.getLong("SHOPPING_LIST_CALENDAR_INITIAL_SELECTED_DAY", 0L)?.let {
            // Default value == 0
            if (it == 0L) Date()
            else Date(it)
        } ?: Date()
    }

    /** The start date limit of the calendar view, should be passed as an argument. */
    private val startDateLimit: Date? by lazy {
        // A null limit makes setupViews fall back to two months before now.
        arguments?.getLong("SHOPPING_LIST_CALENDAR_START_DATE_LIMIT", 0L)?.let {
            // Default value == 0
            if (it == 0L) null
            else Date(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialogWrapper(this, requireContext(), theme, 9).apply {
            mBottomSheetDialog = this
            setOnShowListener(BottomSheetShowListener(this@ShoppingListCalendarDialog, 29))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.dialog_multiple_months_calendar,
            container,
            false
        )
        binding = ChooseLanguageBinding.bind(view)
        // binding was assigned just above, so it is non-null here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupObservers()
    }

    override fun setupObservers() {
        lifecycleScope.launch {
            // Each emission rebuilds the whole Compose content, and the dates are read again from
            // the context instead of from the emitted value.
            viewModel.shoppingListCalendarDates.collect {
                // Redraw the calendar whenever the stored shopping list dates change
                setupViews()
            }
        }
    }

    override fun setupViews() {
        // The window is worked out again on every call, so it moves with the clock. Called in
        // March, it runs from January to September, two months back and six ahead.
        val calendarDates = MultipleDaysCalendar.fetchShoppingListCalendarDates(requireContext())
        // Without a start date limit, the calendar starts two months ago
        val startDate = startDateLimit ?: Calendar.getInstance().apply {
            add(Calendar.MONTH, -2) // two months ago
        }.time
        // The end date is never taken from an argument; it is always six months from now.
        val endDate = Calendar.getInstance().apply {
            add(Calendar.MONTH, 6) // six months later
        }.time

        binding!!.composeView.setContent {
            MultipleMonthsCalendar(
                dialog = this@ShoppingListCalendarDialog,
                responseTag = calendarResponseTag,
                initialSelectedDay = initialSelectedDay,
                pastRangeStartDate = startDate,
                futureRangeEndDate = endDate,
                shoppingListDates = calendarDates
            )
        }
    }

    override fun setupListeners() {}
}
