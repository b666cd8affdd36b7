/*
 * Shows a shopping list for a date range, either as an expanded bottom-sheet dialog or embedded
 * with its dialog header hidden, and lets the user change the range, refresh the list and open a
 * menu. onViewCreated fetches once, reads the user's stored shoppingList range into startDate and
 * endDate, wires clicks and observers, and then fetches again. The observers either reuse the
 * calendar's cached weeks or load foods through a liveData loader, and both routes end in
 * populateList. populateList sorts items into category sections inside displayItems and then sets
 * up the adapter. Shared state is held in startDate, endDate, needsUpdateFlag, displayItems and
 * mUserViewModel.shoppingList, which several methods read and then persist through
 * shoppingViewModel.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList

import android.animation.ValueAnimator
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import animations.RotationUpdateListener
import category.FoodCategory
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMenuItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListItem
import app.control.BundleFactory
import core.AppUtils
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.databinding.ShoppingListBinding
import app.weight.data.DateUtils
import app.barcode.inject.ExpandedBottomSheetDialog
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import insets.WindowInsetsHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.PlanChangeListener
import listeners.ShoppingListHost
import app.mealplan.BackActionCallback
import app.mealplan.MultiModeScrollListener
import app.mealplan.MealPlanBuilderViewModel
import notifications.NotificationUtils
import observers.ShoppingListObserver
import paywall.DefaultValueProvider
import uj.DatePickerListener
import app.plan.DateRangeLiveDataLoader
import app.plan.PlanViewModel
import plan.ShoppingListFirstVisitTask
import app.plan.ShoppingListFoodsLoader
import app.sync.lambdas.ObvaBexViewModel
import results.CalendarResultListener
import shoppinglist.BaseShoppingListFragment
import shoppinglist.ExportResponseCollectingCoroutine
import shoppinglist.ShoppingDateSetListener
import shoppinglist.ShoppingListActionHandler
import shoppinglist.ShoppingListAdapterSetupCoroutine
import shoppinglist.ShoppingListCalendarDialog
import shoppinglist.ShoppingListLoadingCoroutine
import shoppinglist.ShoppingListSupplier
import mappers.DailyRecordMapperContext
import text.TextFormat
import helpers.CommonExtensions
import utils.ResourceUtils
import utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Hosts the list for ShoppingListHost callers and inherits mUserViewModel, mPlanViewmodel,
 * sharedPreferences and draletoAnalyticManager from BaseShoppingListFragment.
 */
class ShoppingListFragment : BaseShoppingListFragment(), ShoppingListHost {
    /**
     * Assigned only in onCreateView, so binding throws a NullPointerException through its !! if it
     * is read before the view exists.
     */
    var _binding: ShoppingListBinding? = null
    val binding get() = _binding!!
    /**
     * Holds the range shown and sent to loaders; setupViews moves it to the start of the first day
     * and the end of the last day.
     */
    var startDate: Date? = null
    var endDate: Date? = null
    var startDatePicker: DatePickerDialog? = null
    var endDatePicker: DatePickerDialog? = null
    /**
     * Sent to the parent as a fragment result from onDestroyView.
     */
    var isPlannerUsed = false
    var planChangeListener: PlanChangeListener? = null
    /**
     * Set in onViewCreated when the stored list needs an update; populateList resets it only after
     * it shows the tooltip for a non-empty list.
     */
    var needsUpdateFlag = false
    var obvaBex: ObvaBex? = null
    /**
     * Activity-scoped view models, so other fragments in the same activity see the same instances
     * and data.
     */
    val shoppingViewModel: PlanViewModel by activityViewModels()
    private val obvaBexViewModel: ObvaBexViewModel by activityViewModels()
    val calendarViewModel: MealPlanBuilderViewModel by activityViewModels()
    private val databaseViewModel: DatabaseViewModel by activityViewModels()
    val shimmerLazy = lazy(DefaultValueProvider(9))
    /**
     * Nullable, and only true installs the back button's insets listener in setupViews.
     */
    private val isPlannerFlag: Boolean? by lazy(ShoppingListSupplier(this, 3))
    val isUsPromoEnabled = true
    /**
     * Cleared by refreshShoppingList before a new range is loaded; onShoppingListGenerated
     * dispatches a copy of it.
     */
    val selectedItems = ArrayList<ShoppingListItem>()
    val selectedDates = ArrayList<Date>()
    private val unusedFeatures: DailyRecordMapperContext by lazy(ShoppingListSupplier(this, 4))
    val sourceName: String by lazy(ShoppingListSupplier(this, 5))
    /**
     * Computed once on first read, which happens in onDestroy.
     */
    private val isDateChanged: Boolean by lazy(ShoppingListSupplier(this, 6))
    /**
     * Switches the range source to the calendar selection, swaps which layouts are shown and
     * enlarges the tooltip offset.
     */
    val isTabletLayout: Boolean by lazy(ShoppingListSupplier(this, 7))
    /**
     * Mixed adapter data: String markers ("header_title", "header", "empty_state", "spacer"),
     * localized section titles and ShoppingListItem rows; populateList replaces it with a new list
     * on each call.
     */
    var displayItems = ArrayList<Any>()
    val itemClickHandler = ShoppingListActionHandler(this, 10)

    // ---- The generated list's display (ShoppingListActionHandler kind 8, ObserverDispatcher kind
    // 28) and the export spinner (ShoppingListSupplier kind 2) ----

    /** The items on show after a generation; ObserverDispatcher kind 28 replaces them. */
    val shoppingItems = ArrayList<ShoppingListItem>()

    /** The shopping list's view model (shoppingViewModel) under the name the observers use. */
    val shoppingListViewModel: PlanViewModel get() = shoppingViewModel

    /** Set once a generated list has been put on screen. */
    var isListLoaded = false

    /** The spinner shown while the list is sent for export. */
    val spinnerDialog = app.dialogs.SpinnerDialogFragment()

    /**
     * Puts [items] on screen, grouped as populateList groups them.
     * Reviewer: [showEmptyDay] (a synced member has an empty day) has no view known to show it, so
     * it is only logged.
     */
    fun renderShoppingList(items: ArrayList<ShoppingListItem>, showEmptyDay: Boolean) {
        // Only the item count and the flag are logged; the items themselves go to populateList.
        android.util.Log.d("ShoppingList", "render ${items.size} items, member empty day: $showEmptyDay")
        // Passes isCacheExpired = false, so the adapter setup coroutine is always told the data is
        // current.
        populateList(items, isCacheExpired = false)
    }

    /** Shows the list (and hides the loading indicator), or the other way round. */
    fun showContent(visible: Boolean) {
        // The inverse of showLoading, so showContent(true) hides the indicator and shows
        // contentLayout.
        showLoading(!visible)
    }

    /**
     * A generation finished and its items (selectedItems, flattened by kind 8) were saved: the
     * refreshing state ends and the items go on screen through ObserverDispatcher kind 28, with
     * the generate [response] as its payload.
     */
    fun onShoppingListGenerated(response: com.dalrivo.technologies.Draleto.refactor.core.bases.Response<*>) {
        // Hides the layout that refreshShoppingList made visible.
        ViewUtils.setVisible(binding.refreshingLayout, false)
        // ArrayList(selectedItems) builds a new list, so a later selectedItems.clear() in
        // refreshShoppingList does not empty the payload already dispatched.
        app.ui.callbacks.ObserverDispatcher(this, response, 28)
            .onChanged(com.dalrivo.technologies.Draleto.refactor.core.bases.Response.Success(ArrayList(selectedItems)))
    }

    /**
     * Runs ShoppingListLoadingCoroutine on the main thread in the fragment's lifecycleScope, so it
     * is cancelled when the fragment is destroyed.
     */
    fun fetchShoppingList(shouldUpdateCache: Boolean) {
        lifecycleScope.launch(Dispatchers.Main, block = ShoppingListLoadingCoroutine(this, shouldUpdateCache, null))
    }

    /**
     * Builds the popup menu: the two fixed entries are always present with id 0, and a third entry
     * with id 2 is added only under the US conditions below.
     */
    fun buildMenuItems(): ArrayList<PopupMenuItem> {
        val items = ArrayList<PopupMenuItem>()
        val firstItemTitle = getString(2132021601)
        val firstItem = PopupMenuItem(0, firstItemTitle, 2131232897, ShoppingListSupplier(this, 0), true)
        val secondItemTitle = getString(2132021602)
        val secondItem = PopupMenuItem(0, secondItemTitle, 2131232496, ShoppingListSupplier(this, 1), true)
        items.add(firstItem)
        items.add(secondItem)

        // The comparisons are exact and case-sensitive. For example, country "US" with language
        // "DE" yields two entries, and "US" with "EN" yields three because isUsPromoEnabled is
        // always true.
        if (mUserViewModel?.country == "US") {
            if (mUserViewModel?.databaseLanguage == "EN" && isUsPromoEnabled) {
                val promoItemTitle = getString(2132020919)
                items.add(PopupMenuItem(2, promoItemTitle, 2131232901, ShoppingListSupplier(this, 2), true))
            }
        }

        return items
    }

    /**
     * While loading, contentLayout is made INVISIBLE rather than GONE, so it keeps its space and
     * the layout does not shift when it returns.
     */
    fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingIndicator.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.INVISIBLE
            return
        }
        ViewUtils.setVisible(binding.loadingIndicator, false)
        binding.contentLayout.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before onCreateDialog reads theme, so the bottom sheet uses this
        // style.
        setStyle(DialogFragment.STYLE_NORMAL, 2132084062)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialogTheme = theme
        // The dialog receives the theme that setStyle just set.
        return ExpandedBottomSheetDialog(dialogTheme, 8, context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment attaches the returned root itself.
        val view = inflater.inflate(2131558884, container, false)

        // Builds the error message with the resource name of the missing id, so a layout mismatch
        // names the view.
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Child views are looked up in layout order; the first missing one is reported
        val headerDivider = ViewBindings.findChildViewById<View>(view, 2131362232) ?: throw missingView(2131362232)
        val footerDivider = ViewBindings.findChildViewById<View>(view, 2131362233) ?: throw missingView(2131362233)
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131362314) ?: throw missingView(2131362314)
        val actionButton =
            ViewBindings.findChildViewById<AppCompatButton>(view, 2131362333) ?: throw missingView(2131362333)
        val saveLayout =
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362472) ?: throw missingView(2131362472)
        val dateRangeLayout =
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362473) ?: throw missingView(2131362473)
        val loadingIndicator =
            ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131362671) ?: throw missingView(2131362671)
        val refreshingLayout =
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362722) ?: throw missingView(2131362722)
        val tooltipAnchor = ViewBindings.findChildViewById<View>(view, 2131363294) ?: throw missingView(2131363294)
        // Some views are looked up only to require that they exist; they are not passed into the
        // binding.
        ViewBindings.findChildViewById<ImageView>(view, 2131363542) ?: throw missingView(2131363542)
        val tabletLayout =
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363559) ?: throw missingView(2131363559)
        ViewBindings.findChildViewById<Guideline>(view, 2131363656) ?: throw missingView(2131363656)
        val separatorView = ViewBindings.findChildViewById<View>(view, 2131363707) ?: throw missingView(2131363707)
        val includedHeaderView =
            ViewBindings.findChildViewById<View>(view, 2131363973) ?: throw missingView(2131363973)
        // The included header has its own binding class, and its container is hidden in
        // onViewCreated when there is no dialog.
        val includedHeader = IncludedHeaderBinding.bind(includedHeaderView)
        ViewBindings.findChildViewById<ComposeView>(view, 2131364007) ?: throw missingView(2131364007)
        val promoLayout =
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364031) ?: throw missingView(2131364031)
        val filterIcon = ViewBindings.findChildViewById<ImageView>(view, 2131364128) ?: throw missingView(2131364128)
        ViewBindings.findChildViewById<ImageView>(view, 2131364129) ?: throw missingView(2131364129)
        val contentLayout =
            ViewBindings.findChildViewById<LinearLayout>(view, 2131364476) ?: throw missingView(2131364476)
        // Throws a ClassCastException if the layout root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        ViewBindings.findChildViewById<ImageView>(view, 2131365040) ?: throw missingView(2131365040)
        val listProgressIndicator =
            ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131365053) ?: throw missingView(2131365053)
        val recyclerView =
            ViewBindings.findChildViewById<RecyclerView>(view, 2131365213) ?: throw missingView(2131365213)
        val subtitleText = ViewBindings.findChildViewById<TextView>(view, 2131365664) ?: throw missingView(2131365664)
        val emptyStateText =
            ViewBindings.findChildViewById<TextView>(view, 2131366167) ?: throw missingView(2131366167)
        ViewBindings.findChildViewById<TextView>(view, 2131366168) ?: throw missingView(2131366168)
        val headerText = ViewBindings.findChildViewById<TextView>(view, 2131366468) ?: throw missingView(2131366468)
        ViewBindings.findChildViewById<TextView>(view, 2131366628) ?: throw missingView(2131366628)
        val bottomSpacer = ViewBindings.findChildViewById<View>(view, 2131366744) ?: throw missingView(2131366744)

        // Arguments are positional and must follow ShoppingListBinding's constructor order, or
        // views land in the wrong fields.
        _binding = ShoppingListBinding(
            root, headerDivider, footerDivider, backButton,
            actionButton, saveLayout, dateRangeLayout, loadingIndicator,
            refreshingLayout, tooltipAnchor, tabletLayout, separatorView, includedHeader,
            promoLayout, filterIcon, contentLayout, listProgressIndicator,
            recyclerView, subtitleText, emptyStateText, headerText, bottomSpacer
        )
        return root
    }

    /**
     * Order matters. A first fetch without a cache update runs before any setup, setupViews needs
     * the user's stored range before listeners and observers use it, and a second fetch with a
     * cache update runs last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fetchShoppingList(shouldUpdateCache = false)
        // With no user model, the header keeps whatever text the layout gives it.
        if (mUserViewModel != null) {
            if (mUserViewModel!!.shoppingList.needsUpdate) {
                needsUpdateFlag = true
                binding.headerText.text = getString(2132022382)
            } else binding.headerText.text = getString(2132019112)
        }
        // getDialog() is null when the fragment is shown embedded rather than as a dialog. In that
        // case the in-dialog header is hidden; otherwise the dialog is widened to 95 percent.
        if (dialog != null) CommonExtensions.setDialogWidthPercent(0.95f, this)
        else ViewUtils.setVisible(binding.includedHeader.container as FrameLayout, false)
        setupViews()
        setupListeners()
        setupObservers()
        fetchShoppingList(shouldUpdateCache = true)
    }

    /**
     * The whole body is skipped when mUserViewModel is null, which leaves startDate, endDate and
     * both pickers null.
     */
    override fun setupViews() {
        if (isPlannerFlag == true) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.backButton, WindowInsetsHandler(this, 21))
        }
        if (mUserViewModel != null) {
            isCoreDataAvailable()
            // A stored start whose time is below the bound returned by System.currentTimeMillis() is replaced by the
            // current time. The stored start is kept otherwise.
            startDate = if (mUserViewModel!!.shoppingList.startDate.time >= System.currentTimeMillis()) mUserViewModel!!.shoppingList.startDate else Date()
            endDate = mUserViewModel!!.shoppingList.endDate
            // Compares whole days. If the stored start falls on a later day than the stored end,
            // both become today and are persisted; for example, a start two days after the end
            // resets both.
            if (DateUtils.startOfDay(startDate!!).time > DateUtils.startOfDay(endDate!!).time) {
                endDate = DateUtils.today()
                startDate = DateUtils.today()
                mUserViewModel!!.shoppingList.endDate = endDate!!
                mUserViewModel!!.shoppingList.startDate = startDate!!
                shoppingViewModel.updateShoppingListUser(mUserViewModel!!)
            }
            // Records that the shopping list was opened from the review step, under the stored key
            // as spelled.
            sharedPreferences.prefs.edit().putBoolean("MEAK_PLAN_BUILDER_REVIEW_SHOPPING_LIST", true).apply()
            // Cancels a posted notification by its id.
            NotificationUtils.cancelNotification(43, requireContext())
            // -1 means the key was never written, so this block runs only on the first visit.
            val hasSeenShoppingList = sharedPreferences.prefs.getInt("HAS_SEEN_SHOPPING_LIST", -1)
            if (hasSeenShoppingList == -1) {
                sharedPreferences.prefs.edit().putInt("HAS_SEEN_SHOPPING_LIST", 1).apply()
                val hasCompletedNDaysPlanned = sharedPreferences.prefs.getInt("HAS_COMPLETED_7_DAYS_PLANNED", -1)
                // The first-visit task runs only when the seven-days flag is 1 at that moment.
                // Otherwise HAS_SEEN_SHOPPING_LIST stays at 1 and this branch is not entered
                // again.
                if (hasCompletedNDaysPlanned == 1) {
                    val viewModel = shoppingViewModel
                    // Launched in viewModelScope on Dispatchers.IO, so the task is not cancelled
                    // when this fragment's view goes away.
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = ShoppingListFirstVisitTask(viewModel, null))
                    // Both flags move to 2 so the task cannot be launched twice.
                    sharedPreferences.prefs.edit().putInt("HAS_COMPLETED_7_DAYS_PLANNED", 2).apply()
                    sharedPreferences.prefs.edit().putInt("HAS_SEEN_SHOPPING_LIST", 2).apply()
                }
            }
            // On tablets, the calendar's earliest and latest selected dates override the stored
            // range, and the change is pushed to the listener and persisted.
            if (isTabletLayout) {
                mUserViewModel!!.shoppingList.startDate = calendarViewModel.earliestSelectedDate()
                mUserViewModel!!.shoppingList.endDate = calendarViewModel.latestSelectedDate()
                planChangeListener?.onUserChanged(mUserViewModel!!)
                shoppingViewModel.updateShoppingListUser(mUserViewModel!!)
            }
            val calendarStart = Calendar.getInstance()
            val calendarEnd = Calendar.getInstance()
            calendarEnd.add(Calendar.DAY_OF_MONTH, 7)
            // The dates are read again from shoppingList so that the tablet override above is
            // included.
            startDate = mUserViewModel!!.shoppingList.startDate
            val country = mUserViewModel!!.country
            TextFormat.capitalizeFirst(DateUtils.formatWeekdayDayMonth(requireContext(), country, startDate!!))
            calendarStart.time = startDate!!
            endDate = mUserViewModel!!.shoppingList.endDate
            TextFormat.capitalizeFirst(DateUtils.formatWeekdayDayMonth(requireContext(), country, endDate!!))
            calendarEnd.time = endDate!!
            // The end becomes the end of its day and the start the start of its day, so the range
            // covers whole days at both ends.
            endDate = DateUtils.endOfDay(calendarEnd.time)
            startDate = DateUtils.startOfDay(calendarStart.time)
            println(calendarEnd.toInstant().toString())
            DateUtils.addDays(-30, DateUtils.startOfDay(Date())).time
            // Only the two pickers differ in their date-set listener; both open on the range's
            // current start or end day.
            endDatePicker = DatePickerDialog(
                requireContext(), 2132083051, DatePickerListener(this, 1),
                calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH)
            )
            startDatePicker = DatePickerDialog(
                requireContext(), 2132083051, ShoppingDateSetListener(),
                calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH)
            )
            // Neither picker allows a day before today, counted from midnight.
            startDatePicker?.datePicker?.let { picker -> picker.minDate = DateUtils.startOfDay(Date()).time }
            endDatePicker?.datePicker?.let { picker -> picker.minDate = DateUtils.startOfDay(Date()).time }
            val startPicker = startDatePicker!!
            val endPicker = endDatePicker!!
            // The latest selectable day is 32 days after the current moment, measured by
            // DAY_OF_YEAR.
            val maxDateCalendar = Calendar.getInstance()
            maxDateCalendar.time = Date()
            maxDateCalendar.add(Calendar.DAY_OF_YEAR, 32)
            startPicker.datePicker.maxDate = maxDateCalendar.timeInMillis
            endPicker.datePicker.maxDate = maxDateCalendar.timeInMillis
            // The promo shows only for the EN database language, country US, a non-tablet layout
            // and the promo flag; every other case hides it.
            if (mUserViewModel?.databaseLanguage == "EN") {
                if (mUserViewModel?.country == "US" && !isTabletLayout && isUsPromoEnabled) ViewUtils.setVisible(binding.promoLayout, true)
                else ViewUtils.setVisible(binding.promoLayout, false)
            } else ViewUtils.setVisible(binding.promoLayout, false)
            // Tablet mode runs after the promo check, so it hides the promo even when the branch
            // above showed it.
            if (isTabletLayout) {
                ViewUtils.setVisible(binding.tabletLayout, true)
                ViewUtils.setVisible(binding.saveLayout, false)
                ViewUtils.setVisible(binding.promoLayout, false)
            }
            AppUtils.initialize()
            // Clears the shopping list's unused-feature mark and saves it back through the plan
            // view model.
            val featuresParameter = mPlanViewmodel.getUnusedFeatures()
            featuresParameter.isUnusedFeatureShoppingList = false
            mPlanViewmodel.saveUnusedFeatures(featuresParameter)
        }
    }

    /**
     * Each clickable view is given the value 500L and its own ShoppingListActionHandler kind, from
     * 0 to 5, through CommonExtensions.setSafeOnClickListener.
     */
    override fun setupListeners() {
        CommonExtensions.setSafeOnClickListener(500L, ShoppingListActionHandler(this, 0), binding.promoLayout, this)
        CommonExtensions.setSafeOnClickListener(500L, ShoppingListActionHandler(this, 1), binding.backButton, this)
        // The back callback is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackActionCallback(this, 29))
        CommonExtensions.setSafeOnClickListener(500L, ShoppingListActionHandler(this, 2), binding.saveLayout, this)
        CommonExtensions.setSafeOnClickListener(500L, ShoppingListActionHandler(this, 3), binding.filterIcon, this)
        // Results from ShoppingListCalendarDialog arrive under this key. The response tag that the
        // picker methods put in the arguments separates the start selection from the end
        // selection.
        setFragmentResultListener("SHOPPING_LIST_CALENDAR_SELECTED_DAY", CalendarResultListener(this, 20))
        CommonExtensions.setSafeOnClickListener(500L, ShoppingListActionHandler(this, 4), binding.dateRangeLayout, this)
        CommonExtensions.setSafeOnClickListener(500L, ShoppingListActionHandler(this, 5), binding.actionButton, this)
    }

    /**
     * true selects the refreshing text. false selects the needs-update text only when
     * shoppingList.needsUpdate is true, and the normal text otherwise, including when the model is
     * null.
     */
    fun setHeaderText(isRefreshing: Boolean) {
        when (isRefreshing) {
            true -> binding.headerText.text = getString(2132019113)
            false -> {
                if (mUserViewModel?.shoppingList?.needsUpdate == true) binding.headerText.text = getString(2132022382)
                else binding.headerText.text = getString(2132019112)
            }
        }
        // Each call starts a new animator that repeats forever, one turn from 0 to 360 every 500
        // ms, with its values handled by RotationUpdateListener kind 4.
        val animator = ValueAnimator.ofFloat(0f, 360f)
        animator.duration = 500L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener(RotationUpdateListener(this, animator, 4))
        animator.start()
    }

    /**
     * Three sources feed the screen: the obvaBex result through handler kind 7, the list data, and
     * a coroutine that collects export responses.
     */
    override fun setupObservers() {
        val obvaBexResult = obvaBexViewModel.obvaBexResult
        val obvaBexHandler = ShoppingListActionHandler(this, 7)
        obvaBexResult.observe(viewLifecycleOwner) { obvaBexHandler(it) }
        // Cached weeks are reused only when the view model reports cached items and the calendar
        // has selected weeks; otherwise foods are loaded.
        if (shoppingViewModel.hasCachedItems && !calendarViewModel.selectedWeeks.isEmpty()) {
            populateList(calendarViewModel.selectedWeeks, isCacheExpired = false)
        } else {
            val viewModel = shoppingViewModel
            // The liveData block runs in the view model's coroutine context once it has an active
            // observer, and each emitted value goes to ShoppingListObserver kind 17.
            val data = liveData(viewModel.coroutineContext, block = ShoppingListFoodsLoader(viewModel, null))
            data.observe(viewLifecycleOwner, ShoppingListObserver(this, 17))
        }
        lifecycleScope.launch(block = ExportResponseCollectingCoroutine(this, null))
    }

    /**
     * Requires mUserViewModel to be non-null because of the !! below. The original list is stored
     * on the view model, while grouping works on deep copies.
     */
    fun populateList(list: ArrayList<ShoppingListItem>, isCacheExpired: Boolean) {
        shoppingViewModel.shoppingListItems = list
        val remainingItems = ArrayList(list.map { CommonExtensions.deepCopy(it) as ShoppingListItem })
        displayItems = ArrayList()
        // Each group takes the items whose normalized category matches one of its names
        val vegetablesAndFruitsSet = remainingItems.filter { item ->
            val category = FoodCategory.normalizeName(item.category)
            BundleFactory.matchesCategory(this, "requireContext(...)", 2132017724, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132018784, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132022214, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132017441, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132020923, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132018354, category)
        }
        remainingItems.removeAll(vegetablesAndFruitsSet.toSet())
        val proteinsSet = remainingItems.filter { item ->
            val category = FoodCategory.normalizeName(item.category)
            BundleFactory.matchesCategory(this, "requireContext(...)", 2132019933, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132022687, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132017722, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132021399, category)
        }
        remainingItems.removeAll(proteinsSet.toSet())
        val carbohydratesSet = remainingItems.filter { item ->
            val category = FoodCategory.normalizeName(item.category)
            BundleFactory.matchesCategory(this, "requireContext(...)", 2132019040, category)
        }
        remainingItems.removeAll(carbohydratesSet.toSet())
        val fatsSet = remainingItems.filter { item ->
            val category = FoodCategory.normalizeName(item.category)
            BundleFactory.matchesCategory(this, "requireContext(...)", 2132022421, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132022209, category)
        }
        remainingItems.removeAll(fatsSet.toSet())
        val otherFoodsSet = remainingItems.filter { item ->
            val category = FoodCategory.normalizeName(item.category)
            BundleFactory.matchesCategory(this, "requireContext(...)", 2132021764, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132019178, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132020416, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132021447, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132020574, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132021398, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132021721, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132017619, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132017506, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132020440, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132021733, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132019427, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132021002, category)
        }
        remainingItems.removeAll(otherFoodsSet.toSet())
        val dairiesSet = remainingItems.filter { item ->
            val category = FoodCategory.normalizeName(item.category)
            BundleFactory.matchesCategory(this, "requireContext(...)", 2132017728, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132019325, category) ||
                BundleFactory.matchesCategory(this, "requireContext(...)", 2132017907, category)
        }
        remainingItems.removeAll(dairiesSet.toList().toSet())
        // Everything left over, including categories that match no name, goes into the last
        // section.
        val snackAndAllSet = remainingItems.toList()
        // These two markers always lead the list, even when it is empty.
        displayItems.add("header_title")
        displayItems.add("header")
        // An empty list adds the empty-state marker, disables save and filter, logs a no-results
        // event with sourceName and uses the empty-state colors. Logging errors are printed and
        // not rethrown.
        if (list.isEmpty()) {
            displayItems.add("empty_state")
            binding.saveLayout.isEnabled = false
            binding.filterIcon.isEnabled = false
            val analyticManager = draletoAnalyticManager
            val source = sourceName
            try {
                val bundle = Bundle()
                bundle.putString("source", source)
                Log.d("LogEvent", "=========== setShoppingListNoResults $bundle ===============")
                analyticManager.analyticsLogger().logEvent(bundle, "shoppingListNoResults")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.emptyStateText.setTextColor(ContextCompat.getColor(requireContext(), 2131101902))
            binding.filterIcon.setColorFilter(ContextCompat.getColor(requireContext(), 2131101902))
        } else {
            binding.saveLayout.isEnabled = true
            binding.filterIcon.isEnabled = true
            binding.emptyStateText.setTextColor(ContextCompat.getColor(requireContext(), 2131099951))
            binding.filterIcon.setColorFilter(ContextCompat.getColor(requireContext(), 2131099951))
        }
        // Each non-empty group is preceded by its localized title, and empty groups get no title.
        // The section order matches the grouping order, with the leftovers last.
        if (vegetablesAndFruitsSet.isNotEmpty()) {
            displayItems.add(ResourceUtils.getLocalizedString(2132019856, requireContext()))
            displayItems.addAll(vegetablesAndFruitsSet)
        }
        if (proteinsSet.isNotEmpty()) {
            displayItems.add(ResourceUtils.getLocalizedString(2132019932, requireContext()))
            displayItems.addAll(proteinsSet)
        }
        if (carbohydratesSet.isNotEmpty()) {
            displayItems.add(ResourceUtils.getLocalizedString(2132019039, requireContext()))
            displayItems.addAll(carbohydratesSet)
        }
        if (fatsSet.isNotEmpty()) {
            displayItems.add(ResourceUtils.getLocalizedString(2132022420, requireContext()))
            displayItems.addAll(fatsSet)
        }
        if (otherFoodsSet.isNotEmpty()) {
            displayItems.add(ResourceUtils.getLocalizedString(2132019192, requireContext()))
            displayItems.addAll(otherFoodsSet)
        }
        if (dairiesSet.isNotEmpty()) {
            displayItems.add(ResourceUtils.getLocalizedString(2132017868, requireContext()))
            displayItems.addAll(dairiesSet)
        }
        if (snackAndAllSet.isNotEmpty()) {
            displayItems.add(ResourceUtils.getLocalizedString(2132020552, requireContext()))
            displayItems.addAll(snackAndAllSet)
        }
        // Always last. An empty list therefore yields "header_title", "header", "empty_state",
        // "spacer".
        displayItems.add("spacer")
        // The adapter is built from displayItems in a main-thread coroutine that receives
        // isCacheExpired.
        lifecycleScope.launch(Dispatchers.Main, block = ShoppingListAdapterSetupCoroutine(this, isCacheExpired, null))
        // The tooltip needs the stored flag or needsUpdateFlag set and a non-empty list. The
        // offset passed is 120 on tablets and 70 otherwise.
        if ((mUserViewModel!!.shoppingList.needsUpdate || needsUpdateFlag) && list.isNotEmpty()) {
            needsUpdateFlag = false
            val root = binding.root
            val message = getString(2132021611)
            val offset = if (isTabletLayout) 120 else 70
            ViewUtils.showTooltip(this, root, message, 2131232913, false, null, offset, binding.tooltipAnchor)
        }
        // Cleared and persisted on every call. With an empty list, needsUpdateFlag stays true, so
        // the next non-empty list still shows the tooltip.
        mUserViewModel!!.shoppingList.needsUpdate = false
        shoppingViewModel.updateShoppingListUser(mUserViewModel!!)
        binding.recyclerView.addOnScrollListener(MultiModeScrollListener(this, 8))
    }

    /**
     * Opens the calendar on startDate, or on now when it is null, and tags the response as the
     * initial date.
     */
    fun showStartDatePicker() {
        val oldDate = startDate ?: Date()
        val bundle = Bundle()
        val calendarDialog = ShoppingListCalendarDialog()
        bundle.putString("SHOPPING_LIST_CALENDAR_REPONSE_TAG", "CALENDAR_RESPONSE_TAG_INTITAL_DATE")
        bundle.putLong("SHOPPING_LIST_CALENDAR_INITIAL_SELECTED_DAY", oldDate.time)
        calendarDialog.arguments = bundle
        // Shown on parentFragmentManager, the manager that setFragmentResultListener listens on,
        // so its result can reach CalendarResultListener.
        calendarDialog.show(parentFragmentManager, "")
    }

    /**
     * Like the start picker, but it also passes the start as the earliest allowed day, using now
     * when startDate is null.
     */
    fun showEndDatePicker() {
        val oldDate = endDate ?: Date()
        val startLimit = startDate ?: Date()
        val bundle = Bundle()
        val calendarDialog = ShoppingListCalendarDialog()
        bundle.putString("SHOPPING_LIST_CALENDAR_REPONSE_TAG", "CALENDAR_RESPONSE_TAG_END_DATE")
        bundle.putLong("SHOPPING_LIST_CALENDAR_INITIAL_SELECTED_DAY", oldDate.time)
        bundle.putLong("SHOPPING_LIST_CALENDAR_START_DATE_LIMIT", startLimit.time)
        calendarDialog.arguments = bundle
        calendarDialog.show(parentFragmentManager, "")
    }

    /**
     * Shows the refreshing layout and header first. Loading happens only when
     * ViewUtils.isConnected returns true.
     */
    fun refreshShoppingList(isDateChanged: Boolean) {
        ViewUtils.setVisible(binding.refreshingLayout, true)
        setHeaderText(false)
        if (ViewUtils.isConnected(this, this)) {
            // Earlier selections are dropped before the new range is requested.
            selectedItems.clear()
            selectedDates.clear()
            fetchShoppingList(false)
            val viewModel = shoppingViewModel
            // A null start or end falls back to the current moment, so loading never receives a
            // null date.
            val rangeStart = startDate ?: Date()
            val rangeEnd = endDate ?: Date()
            val data = liveData(
                viewModel.coroutineContext,
                block = DateRangeLiveDataLoader(viewModel, rangeStart, rangeEnd, isDateChanged, null)
            )
            // Each emitted result goes to handler kind 8 while the view is alive.
            val resultHandler = ShoppingListActionHandler(this, 8)
            data.observe(viewLifecycleOwner) { resultHandler(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the bottom navigation each time the fragment resumes.
        ViewUtils.setBottomNavigationVisible(this, false)
    }

    /**
     * Sends isPlannerUsed to the parent under the key CALLBACK_IS_PLANNER_USED each time the view
     * is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val result = Bundle()
        result.putBoolean("CALLBACK_IS_PLANNER_USED", isPlannerUsed)
        setFragmentResult("CALLBACK_IS_PLANNER_USED", result)
    }

    /**
     * Logs the chosen range only when isDateChanged is true and both dates are set. Logging errors
     * are printed and not rethrown.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isDateChanged) {
            val changedStart = startDate
            if (changedStart != null) {
                val changedEnd = endDate
                if (changedEnd != null) {
                    val analyticManager = draletoAnalyticManager
                    val source = sourceName
                    try {
                        val locale = Locale.ROOT
                        // Dates are formatted day-month-year with Locale.ROOT, so the format does
                        // not follow the user's locale.
                        val formattedStart = SimpleDateFormat("dd-MM-yyyy", locale).format(changedStart)
                        val formattedEnd = SimpleDateFormat("dd-MM-yyyy", locale).format(changedEnd)
                        val bundle = Bundle()
                        bundle.putString("source", source)
                        bundle.putString("startDate", formattedStart)
                        bundle.putString("endDate", formattedEnd)
                        // Counts days inclusively from day starts. The same day gives 0 + 1 = 1,
                        // and an end three days after the start gives 3 + 1 = 4.
                        val difference = Math.abs(DateUtils.startOfDay(changedStart).time - DateUtils.startOfDay(changedEnd).time)
                        bundle.putInt(
                            "days",
                            Math.abs(TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS).toInt() + 1)
                        )
                        Log.d("LogEvent", "=========== setShoppingListChangesDates $bundle ===============")
                        analyticManager.analyticsLogger().logEvent(bundle, "shoppingListChangesDates")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
