/*
 * Shows a fasting card with start and end times and a status line, and keeps a countdown timer
 * running for the fast in progress or for a computed fasting window. onCreateView builds
 * FasticMainBinding by hand, and setupViews then sets which progress layout is visible before
 * calling updateFastingUi. updateFastingUi is the central step, and setupViews, onResume and
 * animateSwitch all call it. Each call cancels the timer held in countDownTimer before storing a
 * new one. requestHealthPermissions asks for notification permission, then foreground data-sync
 * permission on Android 14+, and only then calls startLiveActivity to start the foreground
 * service. onViewCreated merges the user and fasts streams into a mediator kept on the
 * activity-scoped view model, and each emission is passed to observeFastingStatus.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import app.fasting.FastingWindowCalculator
import actions.ActionItem
import app.recipes.MultiTypeAdapter
import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.dalrivo.technologies.Draleto.databinding.FasticMainBinding
import fasting.FastingMainCountdownTimer
import fasting.FastingProgressCountdownTimer
import fasting.FastingViewModel
import fasting.GetDailyRecordsMapContinuation
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import kotlinx.coroutines.launch
import app.support.PermissionChecker
import utils.ViewUtils
import app.weight.data.DateUtils

/**
 * Extends GetDailyRecordsMapContinuation and overrides its setupViews, setupObservers and
 * setupListeners hooks, so those run at times set by that class and not by this file.
 */
class FasticMainFragment : GetDailyRecordsMapContinuation() {

    /**
     * Null until onCreateView assigns it, and nothing here clears it. Every use dereferences it
     * with !!, so any method that touches the views must run after onCreateView.
     */
    var binding: FasticMainBinding? = null
    var currentFast: Fast? = null
    /**
     * Scoped to the activity, so values stored on it, such as progressAHeight, progressBHeight and
     * mediator, outlive a recreated fragment view and are shared with the activity's other
     * fragments.
     */
    val viewModel by activityViewModels<FastingViewModel>()
    /**
     * Set from ARGS_SHOW_GO_TO_PLAN in onViewCreated. setupViews uses it to show
     * llSecondaryButton, and when it is true onResume refreshes the UI even without fast
     * preferences.
     */
    var showGoToPlanButton = false
    var countDownTimer: CountDownTimer? = null
    /**
     * Read from the arguments on first access only. API 33+ uses the type-checked getSerializable
     * overload and older versions use a cast. The trailing !! throws if the key is absent, and
     * requireArguments throws if there are no arguments.
     */
    private val composeParams by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(
                ARGS_FASTING_COMPOSE_PARAMS,
                ComposeParams::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(ARGS_FASTING_COMPOSE_PARAMS) as ComposeParams?
        }!!
    }
    /**
     * False when there are no arguments or the key is missing. It is evaluated once, so later
     * changes to the arguments are not seen.
     */
    private val isSuccessMode by lazy {
        arguments?.getBoolean(
            "IS_ONLY_FOR_SUCCESS",
            false
        ) ?: false
    }
    /**
     * Copied from the view model's progressAHeight and progressBHeight in setupViews, and read
     * back through intermittentFastingRoot and fastingRunningHeight.
     */
    private var savedLeftHeight = 0
    private var savedRightHeight = 0

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     * requestHealthPermissions and healthPermissionLauncher's callback both read it.
     */
    lateinit var permissionsManager: PermissionChecker

    // region members the fasting observers/listeners use (s8q1)
    /** The fast in progress, under the name the observers use (the same as currentFast). */
    var fast: Fast?
        get() = currentFast
        set(value) {
            currentFast = value
        }

    /** The running fasting countdown, under the name the observers use (countDownTimer). */
    var timer: CountDownTimer?
        get() = countDownTimer
        set(value) {
            countDownTimer = value
        }

    /** The fasting view model, under the name the click listener uses (viewModel). */
    val fasticViewModel: FastingViewModel
        get() = viewModel

    /** A timer running while a fast update is saved; cancelled and cleared on its result. */
    var loadingTimer: CountDownTimer? = null

    /** The fast being updated, matched against the saved list when the update answers. */
    var fastToUpdate: Fast? = null

    /** Hides the loading indicator shown while a fast is saved. */
    fun dismissLoading() {
        ViewUtils.showLoading(this, false)
    }

    /** Heights of the fasting card's two layouts, as measured for the switch animation (logged). */
    // guess: the click listener only logs them; they hold the saved progress heights.
    val intermittentFastingRoot: Int
        get() = savedLeftHeight
    val fastingRunningHeight: Int
        get() = savedRightHeight

    /**
     * The card's full height, measured the first time it is read with the card laid out; the
     * collapse animation reports its height as a share of it. Never 0, so the share is finite.
     */
    var maxCardHeight: Int = 0
        get() {
            // A field of 0 or less triggers a new measurement, so a read before layout does not
            // lock in 0. For example, before layout the height is 0, so the field stays 0 and the
            // getter returns 1. After layout it reads 480 once and stores it, and later reads
            // return 480 without measuring again, even if the card resizes.
            if (field <= 0) field = binding?.cardContainer?.height ?: 0
            return field.coerceAtLeast(1)
        }

    /** The deactivation animation runs the card from its full height (startValue) to 0 (endValue). */
    // guess: FasticDeactivateAction animates cardContainer's height from startValue to endValue
    // when fasting is turned off, so it collapses the card.
    val startValue: Int
        get() = maxCardHeight
    val endValue: Int
        get() = 0

    /**
     * Whether FasticActivity was opened from the onboarding / a notification: closing then just
     * finishes it, without result 103 for a caller.
     */
    // guess: read from the activity intent's IS_FROM_ONBOARDING / IS_FROM_NOTIFICATION extras (the
    // app's extra names for these elsewhere); false when absent.
    val isFromOnboarding: Boolean
        get() = activity?.intent?.getBooleanExtra("IS_FROM_ONBOARDING", false) == true
    /**
     * The comparison with true turns a missing activity into false instead of null.
     * getBooleanExtra gives false when the extra is absent.
     */
    val isFromNotification: Boolean
        get() = activity?.intent?.getBooleanExtra("IS_FROM_NOTIFICATION", false) == true
    // endregion


    private val foregroundServiceLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _: Boolean ->
        lifecycleScope.launch { startLiveActivity() }
    }

    /**
     * Registered in a property initializer, that is, while the fragment is constructed, because
     * Activity Result launchers must be registered before the fragment reaches CREATED. The
     * granted flag is ignored: on API 33+ the chain goes on only if notification permission is now
     * held, and a denial ends it silently.
     */
    private val healthPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _: Boolean ->
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || permissionsManager.hasNotificationPermission()
        ) {
            // The data-sync permission is requested only on Android 14+ when it is not yet held.
            // Otherwise the live activity starts at once. foregroundServiceLauncher's callback
            // starts it whatever the answer.
            if (!permissionsManager.hasForegroundServiceDataSync() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                println("HEALTHFOREGROUND h ${permissionsManager.hasForegroundServiceDataSync()}  ${Build.VERSION.SDK_INT} ")
                val permission =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC
                    } else {
                        null
                    }
                foregroundServiceLauncher.launch(permission)
            } else {
                lifecycleScope.launch { startLiveActivity() }
            }
        }
    }

    init {
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    }

    private val lazyState by lazy { isSuccessMode }

    /**
     * Runs the permission chain in order, and each launch returns early so that the launcher's
     * callback carries the next step. For example, on Android 14 with notifications blocked, it
     * launches the notification request, the callback then asks for data sync, and that callback
     * starts the service. If getNotificationPermission gives null, the code falls through to the
     * data-sync check.
     */
    fun requestHealthPermissions() {
        if (!permissionsManager.areNotificationsAllowed()) {
            val permissionToRequest = PermissionChecker.getNotificationPermission()
            if (permissionToRequest != null) {
                healthPermissionLauncher.launch(permissionToRequest)
                return
            }
        }
        println("HEALTHFOREGROUND " + permissionsManager.hasForegroundServiceDataSync() + "  ${Build.VERSION.SDK_INT}")
        // Reached only when notifications are already allowed or no notification permission needs
        // asking.
        if (!permissionsManager.hasForegroundServiceDataSync() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val permissionToRequest =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    "android.permission.FOREGROUND_SERVICE_DATA_SYNC"
                } else {
                    null
                }
            foregroundServiceLauncher.launch(permissionToRequest)
            return
        }
        lifecycleScope.launch { startLiveActivity() }
    }

    /**
     * Fades fastingContent out and back in over 150 + 150 ms. start() returns at once, so
     * updateFastingUi changes the texts while the fade-out is only beginning, not at its midpoint.
     */
    fun animateSwitch(user: User) {
        val fadeOut = ObjectAnimator.ofFloat(binding!!.fastingContent, "alpha", 1f, 0f).apply {
            duration = 150
            interpolator = AccelerateDecelerateInterpolator()
        }

        val fadeIn = ObjectAnimator.ofFloat(binding!!.fastingContent, "alpha", 0f, 1f).apply {
            duration = 150
            interpolator = AccelerateDecelerateInterpolator()
        }

        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(fadeOut, fadeIn)
        animatorSet.start()
        updateFastingUi(user)
    }

    /**
     * Does nothing when fasting is switched off. The !! on enabled throws if preferences or
     * fastPreferences is null. The first branch shows a fast in progress; the second computes a
     * window from the saved fasts.
     */
    fun updateFastingUi(user: User) {
        if (user.preferences?.fastPreferences?.enabled!!) {
            if (currentFast != null) {
                // Both ends are converted from UTC to local time before they are formatted and
                // subtracted. The !! requires the current fast to carry both dates.
                val startTime = DateUtils.utcToLocal(currentFast?.startDateUTC!!)
                val endTime = DateUtils.utcToLocal(currentFast?.endDateUTC!!)
                binding!!.statusText.text = getString(
                    R.string.IN_PROGRESS_SINCE,
                    DateUtils.formatTime(requireContext(), mUserViewModel!!.language, endTime)
                )
                viewModel.fasts.value!!.count { it.status == "completed" }
                binding!!.startLabel.text = getString(R.string.START)
                binding!!.startTimeText.text =
                    DateUtils.formatTime(requireContext(), mUserViewModel!!.language, startTime)
                binding!!.endTimeText.text =
                    DateUtils.formatTime(requireContext(), mUserViewModel!!.language, endTime)
                binding!!.endLabel.text = getString(R.string.END)

                // The timer's length in ms. For example, a start at 20:00 and an end at 12:00 the
                // next day give 16 h = 57,600,000 ms.
                val totalMillis = endTime.time - startTime.time

                // Cancel any existing timer
                countDownTimer?.cancel()

                // Start a new timer
                countDownTimer = FastingProgressCountdownTimer(
                    totalMillis, endTime, startTime, this
                ).start()

                // Actualizar la vista Compose
                binding!!.composeView.setContent { }
            } else {
                // When the fasts are not loaded yet, this whole branch is skipped, so the texts
                // and the timer from the previous call stay as they were.
                if (viewModel.fasts.value != null) {
                    val lastFast = FastingWindowCalculator.lastFast(viewModel.fasts.value!!)
                    val lastIsEmpty = viewModel.fasts.value?.isEmpty() == true
                    // True when there are no fasts, or when the plan's start date is at or after
                    // the last fast's start. If the last fast has no start, System.currentTimeMillis() is used as the
                    // comparison value.
                    val newPlanIsAfterLastFast = lastIsEmpty ||
                        DateUtils.utcToLocal(mUserViewModel!!.preferences!!.fastPreferences!!.startDate).time >=
                        (lastFast?.startDateUTC?.let { DateUtils.utcToLocal(it).time } ?: System.currentTimeMillis())
                    // True only when fasts exist and the plan's start date is earlier than the
                    // last fast's start. Only then is lastFast passed to fastingWindow. Otherwise
                    // null is passed.
                    val isBeforeLastFast = !newPlanIsAfterLastFast
                    val isCurrentFastForSuccess = FastingWindowCalculator.hasMatchingFast(
                        viewModel.fasts.value!!, user
                    )
                    val last = FastingWindowCalculator.hasNoRecentFasts(
                        viewModel.fasts.value!!, user
                    )

                    // The returned pair is local time, and the same startTime and endTime feed the
                    // texts, the status and the timer's length.
                    val (startTime, endTime) = FastingWindowCalculator().fastingWindow(
                        user,
                        if (isBeforeLastFast) lastFast else null
                    )
                    println("startTime ${startTime} endTime $endTime")
                    binding!!.startTimeText.text =
                        DateUtils.formatTime(requireContext(), user.language, startTime)
                    binding!!.endTimeText.text =
                        DateUtils.formatTime(requireContext(), user.language, endTime)
                    // Only the end label changes here. startLabel keeps whatever text an earlier
                    // call gave it.
                    binding!!.endLabel.text = getString(R.string.NEXT_FAST)

                    // last takes precedence when both flags are true. When both are false,
                    // statusText keeps its previous text.
                    if (last) {
                        binding!!.statusText.text = getString(
                            R.string.FINISHED_SINCE,
                            DateUtils.formatTime(requireContext(), mUserViewModel!!.language, endTime)
                        )
                    } else if (isCurrentFastForSuccess) {
                        binding!!.statusText.text = getString(
                            R.string.FINISHED_SINCE,
                            DateUtils.formatTime(requireContext(), mUserViewModel!!.language, startTime)
                        )
                    }
                    val newEndTime = endTime

                    println("newaEndTime $newEndTime startTime $startTime")
                    // Cancel any existing timer

                    countDownTimer?.cancel()

                    // Start a new timer
                    countDownTimer = FastingMainCountdownTimer(
                        last,
                        newEndTime,
                        isCurrentFastForSuccess,
                        startTime,
                        this,
                        newEndTime.time - startTime.time
                    ).start()

                    // Actualizar la vista Compose

                    binding!!.composeView.setContent { }
                }
            }
        }
    }


    /**
     * Ignores the passed inflater and container and inflates with no parent. The layout's root
     * must be a FrameLayout, or the cast below throws ClassCastException.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fastic_main, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Each lookup throws NullPointerException naming the missing resource, so a layout change
        // that drops one of these ids fails here rather than later. Results that are not kept only
        // check that the view exists.
        val button1 = requireChild<AppCompatButton>(2131362296)
        val linearLayout1 = requireChild<LinearLayout>(2131362357)
        val linearLayout2 = requireChild<LinearLayout>(2131362358)
        val linearLayout3 = requireChild<LinearLayout>(2131362359)
        val button2 = requireChild<AppCompatButton>(2131362372)
        val linearLayout4 = requireChild<LinearLayout>(2131362484)
        requireChild<ConstraintLayout>(2131362677)
        val constraintLayout1 = requireChild<ConstraintLayout>(2131362700)
        val constraintLayout2 = requireChild<ConstraintLayout>(2131362716)
        val constraintLayout3 = requireChild<ConstraintLayout>(2131362757)
        val constraintLayout4 = requireChild<ConstraintLayout>(2131362781)
        val composeView = requireChild<ComposeView>(2131362864)
        requireChild<ConstraintLayout>(2131362947)
        requireChild<Group>(2131363644)
        val includeHeaderLayoutId = requireChild<View>(2131363976)
        // The included header gets its own binding, which the main binding exposes as
        // includedHeaderId.
        val bindingIncludeHeaderLayoutId = IncludedHeaderBinding.bind(includeHeaderLayoutId)
        requireChild<ImageView>(2131364052)
        requireChild<LinearLayout>(2131364484)
        val linearLayout5 = requireChild<LinearLayout>(2131364580)
        requireChild<LinearLayout>(2131364638)
        requireChild<LinearLayout>(2131364644)
        val linearLayout6 = requireChild<LinearLayout>(2131364650)
        val recyclerView = requireChild<RecyclerView>(2131365219)
        val textView1 = requireChild<TextView>(2131365842)
        requireChild<TextView>(2131365843)
        requireChild<TextView>(2131365844)
        val textView2 = requireChild<TextView>(2131365845)
        val textView3 = requireChild<TextView>(2131365846)
        val textView4 = requireChild<TextView>(2131366157)
        requireChild<TextView>(2131366235)
        requireChild<TextView>(2131366480)
        val textView5 = requireChild<TextView>(2131366481)
        val textView6 = requireChild<TextView>(2131366496)
        val textView7 = requireChild<TextView>(2131366533)
        val lastView = requireChild<View>(2131366757)

        val rootView = view as FrameLayout
        // The arguments must follow the order of FasticMainBinding's constructor. Swapping two
        // views of the same type, such as two TextViews, still compiles but wires the wrong views.
        binding = FasticMainBinding(
            rootView,
            button1,
            linearLayout1,
            linearLayout2,
            linearLayout3,
            button2,
            linearLayout4,
            constraintLayout1,
            constraintLayout2,
            constraintLayout3,
            constraintLayout4,
            composeView,
            bindingIncludeHeaderLayoutId,
            linearLayout5,
            linearLayout6,
            recyclerView,
            textView1,
            textView2,
            textView3,
            textView4,
            textView5,
            textView6,
            textView7,
            lastView
        )

        return rootView
    }

    /**
     * cancel stops further ticks, and onFinish is then called directly so the timer's finish
     * handling still runs once. Clearing the field drops the timer reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancelar el temporizador y forzar su ejecución si es necesario
        countDownTimer?.cancel()
        countDownTimer?.onFinish()
        countDownTimer = null
    }


    override fun onResume() {
        super.onResume()
        // Returns early only when fast preferences are missing and the go-to-plan button is
        // hidden. Otherwise mUserViewModel is passed as the User, and !! throws if it is null.
        if (mUserViewModel?.preferences?.fastPreferences == null && !showGoToPlanButton) return
        updateFastingUi(mUserViewModel!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menuViewModel = mMenuSharedViewModels
        // Emits a pair whenever either source changes, pairing it with the other source's latest
        // value, so early pairs may hold null for the side that has not arrived yet.
        val mediator = MediatorLiveData<Pair<User?, List<Fast>?>>()
        mediator.addSource(menuViewModel.userLiveData) { user ->
            mediator.value = Pair(user, viewModel.fasts.value)
        }
        // asLiveData collects the fasts flow only while the mediator has an active observer.
        mediator.addSource(viewModel.fasts.asLiveData()) { fasts ->
            mediator.value = Pair(menuViewModel.userLiveData.value, fasts)
        }
        // Stored on the shared view model so that other code holding that view model reads the
        // same mediator.
        viewModel.mediator = mediator
        showGoToPlanButton = arguments?.getBoolean("ARGS_SHOW_GO_TO_PLAN", false) ?: false
        viewModel.mediator?.let {
            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
            // Every emission below API 33 is dropped.
            it.observe(viewLifecycleOwner) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return@observe

                val isOneTime = isSuccessMode
                if (!isOneTime) println("truuuue")
                // isSuccessMode is passed as reFetch. Here view is onViewCreated's parameter, and
                // this is the fragment.
                observeFastingStatus(
                    view!!, this, isOneTime
                )
            }
        }
    }

    /**
     * Sets the icon, the redirect, the progress layouts, the texts and the timer, the heights and
     * the action list. It stops early, after only the header icon, when the user has no fast
     * preferences.
     */
    override fun setupViews() {
        if (isSuccessMode) {
            binding!!.includedHeaderId.ivBackNavigation.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_close500gray
                )
            )
        }

        if (mMenuSharedViewModels.userLiveData.value?.preferences?.fastPreferences == null) {
            println("fastPreferences null")
            return
        }
        activity?.intent?.let {
            val extras = it.extras
            // On a success launch, reads the fast from the activity intent and opens
            // fastTrackerFragment. The cast as Fast throws if the extra is missing or is not a
            // Fast.
            if (extras != null && extras.getBoolean("IS_ONLY_FOR_SUCCESS", false)) {
                val arguments = activity?.intent?.extras
                val fasting = (if (arguments != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arguments.getSerializable("ARGS_FASTING_SUCCESS", Fast::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments.getSerializable("ARGS_FASTING_SUCCESS") as? Fast
                    }
                } else {
                    null
                }) as Fast

                // Pops any fastTrackerFragment already on the back stack, inclusively, so the
                // navigation does not stack a second copy.
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.fastTrackerFragment, true)
                    .build()
                findNavController().navigate(
                    R.id.action_global_fastTrackerFragment,
                    Bundle().apply { putSerializable("ARGS_FASTING", fasting) },
                    navOptions
                )
                // getExtras() returns a copy, so the intent's own extras are replaced
                activity?.intent?.replaceExtras(Bundle())
            }
        }
        binding!!.let {
            ViewUtils.setVisible(it.llSecondaryButton, showGoToPlanButton)
            // Visibility and alpha are set together, so progressA shows when fasting is enabled
            // and progressB when it is disabled. The disabled state also hides the info text and
            // the action list.
            if (mMenuSharedViewModels.userLiveData.value?.preferences!!.fastPreferences!!.enabled) {
                it.progressA.visibility = View.VISIBLE
                it.progressA.alpha = 1f
                it.progressB.alpha = 0f
                it.progressB.visibility = View.INVISIBLE
            } else {
                it.progressB.alpha = 1f
                it.progressB.visibility = View.VISIBLE
                it.progressA.visibility = View.INVISIBLE
                it.progressA.alpha = 0f
                ViewUtils.setVisible(it.infoText, false)
                ViewUtils.setVisible(it.recyclerView, false)
            }
        }
        // Obtener el usuario
        val user = mMenuSharedViewModels.userLiveData.value!!

        updateFastingUi(user)

        // 0.0 in the view model means not measured yet. If progressA is not laid out, its height
        // is 0, so 0.0 is stored and the next setupViews measures again. Once a height of, say,
        // 300 is stored, it is reused without measuring.
        savedLeftHeight = viewModel.progressAHeight.toInt()
        savedRightHeight = viewModel.progressBHeight.toInt()
        if (viewModel.progressAHeight == 0.0) {
            viewModel.progressAHeight = binding!!.progressA.height.toDouble()
            savedLeftHeight = viewModel.progressAHeight.toInt()
        }
        if (viewModel.progressBHeight == 0.0) {
            viewModel.progressBHeight = binding!!.progressB.height.toDouble()
            savedRightHeight = viewModel.progressBHeight.toInt()
        }

        binding!!.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        // A horizontal row of three actions with ids 0 to 2, shown in list order.
        binding!!.recyclerView.adapter = MultiTypeAdapter(
            requireContext(),
            listOf(
                ActionItem(
                    0, getString(R.string.FAVORITE_FASTING_PLAN), R.drawable.ic_add2000
                ), ActionItem(
                    1, getString(R.string.HISTORY_FASTING), R.drawable.ic_calendar400
                ), ActionItem(
                    2, getString(R.string.FASTING_PLAN), R.drawable.ic_pencil500
                )
            ),
            this
        )
    }

    /**
     * Starts the fasting live-activity notification (FastingLiveActivityService, a foreground
     * service that reads the fasts itself). Reached through the permission chain of
     * requestHealthPermissions.
     */
    fun startLiveActivity() {
        // Returns without doing anything when the fragment is not attached to a context.
        val context = context ?: return
        // startForegroundService requires the started service to call startForeground soon after
        // starting, or the system stops it.
        ContextCompat.startForegroundService(
            context,
            android.content.Intent(context, FastingLiveActivityService::class.java)
        )
    }

    /** Shows the live activity when the user has it switched on: asks the permissions first. */
    fun showLiveActivity() {
        // Does not start the service directly. It always goes through the permission chain, which
        // calls startLiveActivity at its end.
        requestHealthPermissions()
    }

    companion object {
        /** Argument key of the ComposeParams this fragment is opened with. */
        const val ARGS_FASTING_COMPOSE_PARAMS = "ARGS_FASTING_COMPOSE_PARAMS"

        @JvmStatic
        fun observeFastingStatus(
            v: View, fragment: FasticMainFragment, reFetch: Boolean
        ) {
            // Runs on every mediator emission, so each change to the user or the fasts logs
            // another fastingView screen view.
            fragment.draletoAnalyticsManager.logScreenView("fastingView")
            val viewModel = fragment.viewModel
            val fastingStatusFlow = liveData<Fast?>(viewModel.coroutineContext) { }
            // Each call adds a new observer on a new LiveData. Every one is tied to
            // viewLifecycleOwner and removed when the view is destroyed.
            fastingStatusFlow.observe(
                fragment.viewLifecycleOwner
            ) { }
        }
    }

    override fun setupObservers() {}

    override fun setupListeners() {

        binding!!.includedHeaderId.llBackNavigation.setOnClickListener { }
        binding!!.fastingFloatingActionButton.setOnClickListener { }
        binding!!.ivFastingEat.setOnClickListener { }
        binding!!.llSecondaryButton.setOnClickListener { }
        binding!!.frontRightLinearLayout.setOnClickListener { }
        binding!!.frontLeftLinearLayout.setOnClickListener { }
        binding!!.ml1.setOnClickListener { }
        binding!!.ml2.setOnClickListener { }
        binding!!.ml3.setOnClickListener { }
        // Registering again under the same key replaces the previous listener for ARGS_CALLBACK,
        // so repeated calls keep only one.
        setFragmentResultListener("ARGS_CALLBACK") { _, _ -> }
    }

}
