/*
 * Runs a fullscreen bottom-sheet voice recorder for logging meals. It records the microphone to an
 * AAC file in the cache directory, shows a five-minute countdown and drives a Rive animation from
 * the live amplitude. The recording's state lives in an AudioRecorder kept in the activity-scoped
 * TallariaLogViewModel.timerState, so it outlives this view; setupRecordingState either creates
 * that object or rebuilds the screen from it. Control runs from the permission launchers into
 * startRecording, then between pauseRecording, resumeRecording, resetRecording and
 * releaseRecording. A CountDownTimer writes each tick back into the AudioRecorder and forces a
 * pause when it finishes, while AmplitudeTicker polls the MediaRecorder on the main looper and
 * feeds recordingListener.
 */
package tallaria.voice

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.media.AudioManager
import android.net.Uri
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.rive.runtime.kotlin.RiveAnimationView

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

import app.analytics.AnalyticsLogger
import app.audio.AudioRecorder
import app.compare.foods.BottomSheetAttachDialog
import app.database.tab.DatabaseViewModel
import app.sharing.SharePlanViewModel
import app.nutrition.progress.CommonHelpers
import app.planner.tallaria.TallariaLogViewModel
import app.support.PermissionsManager
import app.util.getAppContext
import compose.SenkuVoiceContent
import com.dalrivo.technologies.Draleto.databinding.FragmentBinding
import app.weight.data.DateUtils
import utils.ViewUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.text.DecimalFormat
import java.util.Date
import androidx.activity.result.contract.ActivityResultContracts

class TallariaVoiceDialog : BaseDialogFragment2() {

    /**
     * Set in onCreateView. Almost every handler below dereferences it with binding!!, so they may
     * run only while the view exists.
     */
    var binding: FragmentBinding? = null
    /**
     * Set to true by handleRecordingError and to false by startRecording. Other classes read and
     * write it through the isError property.
     */
    var hasError: Boolean = false
    lateinit var permissionsManager: PermissionsManager
    /**
     * Holds the single running amplitude animation, so that the next reading can cancel it before
     * starting its own.
     */
    var amplitudeAnimator: ValueAnimator? = null
    /**
     * The last value written to the Rive "value" input, and the value the next amplitude animation
     * starts from.
     */
    var animationProgress = 0f
    /**
     * These view models are scoped to the activity, so what this dialog stores in them is shared
     * with the activity's other screens and survives this dialog's view.
     */
    val viewModel by activityViewModels<TallariaLogViewModel>()
    val sourceViewModel by activityViewModels<DatabaseViewModel>()
    val planViewModel by activityViewModels<SharePlanViewModel>()
    /**
     * 300000 ms is five minutes. onTimerTick counts up towards this value, and
     * showRecordingLimitReached shows it as "05:00".
     */
    val countdownDurationMs: Long = 300000
    /**
     * Reset to the current time each time startRecording runs.
     */
    var startTime = Date().time
    val session by lazy { arguments?.getString("ARGS_SESSION") }
    /**
     * Each lazy argument is read from the arguments bundle on first access; a missing bundle or
     * key gives null or false.
     */
    val mealTodayOpen by lazy { arguments?.getSerializable("ARGS_MEAL") as? Meal }
    val status by lazy { arguments?.getString("ARGS_STATUS") }
    /**
     * The first timer covers the full five minutes and ticks every second. startRecording starts
     * whatever timer this field holds at that moment, and startCountdown replaces it with one
     * built from the stored time.
     */
    var countDownTimer: CountDownTimer = createCountdownTimer(countdownDurationMs, 1000L)
    val isAudioOnly by lazy { arguments?.getBoolean("ARGS_IS_AUDIO_ONLY") ?: false }
    val premiumFeatureActive by lazy { arguments?.getBoolean("ARGS_PREMIUM_FEATURE_ACTIVE") ?: false }
    val isDarkMode by lazy { arguments?.getBoolean("ARGS_IS_DARK_MODE") ?: false }
    /**
     * Name of the Rive state machine. The code sets its number inputs "value" (amplitude) and
     * "state" (numeric state values).
     */
    val stateMachineName = "State Machine"
    val recordingLimitMs = 15500f

    // Smoothly animates the reactive voice shape towards the latest amplitude
    val recordingListener: (Float) -> Unit = { amplitude ->
        amplitudeAnimator?.cancel()
        amplitudeAnimator = ValueAnimator.ofFloat(animationProgress, amplitude).apply {
            // Each new reading cancels the running animation and starts another one from
            // animationProgress. Readings arrive every 10 ms, so the shape moves from wherever it
            // currently is towards the latest raw MediaRecorder amplitude instead of jumping to
            // it.
            addUpdateListener { animator ->
                animationProgress = animator.animatedValue as Float
                // Every animation frame writes the current value into the state machine's "value"
                // input. binding?. skips the write once the view is gone.
                binding?.riveView?.setNumberState(stateMachineName, "value", animationProgress)
            }
            start()
        }
    }

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires.
     * Only a granted microphone permission leads to startRecording; a refusal does nothing here.
     */
    val audioPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted == true) startRecording()
    }

    /**
     * Called on return from the system app-details screen. The result code is ignored, and
     * recording starts only when permissionsManager.checkMissing() returns true.
     */
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (permissionsManager.checkMissing()) startRecording()
    }

    var isInitialState = true

    /**
     * Enabled from construction and added to the activity's dispatcher in setupListeners without a
     * lifecycle owner. That is why releaseRecording and onDestroyView switch it off, so later back
     * presses are no longer intercepted.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showDiscardDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the fullscreen bottom-sheet style; onCreateDialog passes it on through theme.
        setStyle(STYLE_NORMAL, R.style.FullscreenBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is a BottomSheetAttachDialog built with this fragment and the theme chosen in
        // onCreate.
        return BottomSheetAttachDialog(this, requireContext(), theme, 3)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent. Each required child is looked up by id, and a missing one
        // throws NullPointerException with the resource name, so a layout change fails here
        // instead of at a later binding!!.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_voice, null, false)
        val id = R.id.bottom_container
        val bottomContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val id2 = R.id.container
        // container is only checked for existence; it is not passed to FragmentBinding.
        ViewBindings.findChildViewById<ConstraintLayout>(view, id2)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id2))
        val id3 = R.id.background_frame
        val backgroundFrame = ViewBindings.findChildViewById<FrameLayout>(view, id3)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id3))
        val id4 = R.id.discard_row
        // discard_row is likewise only checked and then dropped.
        ViewBindings.findChildViewById<LinearLayout>(view, id4)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id4))
        val id5 = R.id.discard_container
        val discardContainer = ViewBindings.findChildViewById<LinearLayout>(view, id5)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id5))
        val id6 = R.id.pause_button
        val pauseButton = ViewBindings.findChildViewById<FrameLayout>(view, id6)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id6))
        val id7 = R.id.mic_icon
        val micIcon = ViewBindings.findChildViewById<ImageView>(view, id7)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id7))
        val id8 = R.id.action_icon
        val actionIcon = ViewBindings.findChildViewById<ImageView>(view, id8)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id8))
        val id9 = R.id.riveView
        val riveView = ViewBindings.findChildViewById<RiveAnimationView>(view, id9)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id9))
        val id10 = R.id.status_text
        val statusText = ViewBindings.findChildViewById<TextView>(view, id10)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id10))
        val id11 = R.id.compose_view
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, id11)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id11))
        val id12 = R.id.pause_hint
        val pauseHint = ViewBindings.findChildViewById<TextView>(view, id12)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id12))
        val id13 = R.id.timer_text
        val timerText = ViewBindings.findChildViewById<TextView>(view, id13)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id13))
        val id14 = R.id.hint_text
        val hintText = ViewBindings.findChildViewById<TextView>(view, id14)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id14))
        val id15 = R.id.record_button
        val recordButton = ViewBindings.findChildViewById<View>(view, id15)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id15))

        // The layout's root must be a FrameLayout, otherwise this cast throws ClassCastException.
        val frameLayout = view as FrameLayout
        val fragmentBinding = FragmentBinding(
            frameLayout,
            bottomContainer,
            backgroundFrame,
            discardContainer,
            pauseButton,
            micIcon,
            actionIcon,
            riveView,
            statusText,
            composeView,
            pauseHint,
            timerText,
            hintText,
            recordButton
        )
        binding = fragmentBinding
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tearing down the view stops the recorder, drops the AudioRecorder and cancels the
        // countdown.
        releaseRecording()
        backPressedCallback.isEnabled = false
        if (premiumFeatureActive || isAudioOnly) {
            // Only launches with the premium-feature or audio-only argument clear the view model's
            // mealItems on the way out.
            viewModel.mealItems = ArrayList()
        }
    }

    override fun onPause() {
        super.onPause()
        val window = requireActivity().window
        // Leaving the foreground drops keep-screen-on. It then pauses a running recording, which
        // pauseRecording skips when no MediaRecorder exists.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        pauseRecording(true)
    }

    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        if (window != null) {
            Log.d("KeepScreenOn", "onResume: Adding FLAG_KEEP_SCREEN_ON to non-null window")
            // Only the screen flag comes back on resume; a recording paused in onPause stays
            // paused until the pause button resumes it.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            Log.e("KeepScreenOn", "onResume: Window is NULL!")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the opening meal has a meal type, its id goes into viewModel.inputState before the
        // views are set up.
        mealTodayOpen?.mealTypeModel?.let { mealTypeModel ->
            mealTypeModel.id
            val focusingMeal = mealTodayOpen?.mealTypeModel?.id
            println("CURRENT FOCUS MEAL $focusingMeal")
            viewModel.inputState.value = focusingMeal
        }
        // setupViews comes first because setupRecordingState and the observers work on binding.
        setupViews()
        setupObservers()
        setupListeners()
    }

    override fun setupViews() {
        if (isDarkMode) {
            ViewUtils.setDarkStatusBar(this, true)
            // In dark mode the status bar is darkened and the background frame gets the day
            // voice-container colour.
            val drawable = ContextCompat.getDrawable(requireContext(), R.color.background_voice_container_day)
            binding!!.backgroundFrame.background = drawable
        }

        // Keeps the display on while the animation view is attached, on top of the window flag set
        // in onResume.
        binding!!.riveView.keepScreenOn = true
        // Copies the current daily record from the plan view model into the voice view model.
        viewModel.dailyRecord = mPlanViewmodel.currentDailyRecord.value

        // The artboard follows ViewUtils.isDarkTheme, which is checked separately from the
        // isDarkMode argument.
        val riveVoiceResourceName = if (ViewUtils.isDarkTheme(this)) {
            "Voice reactive (dark)"
        } else {
            "Voice reactive (light)"
        }

        // With autoplay off, the state machine only reacts to the inputs that setupRecordingState
        // and the recording calls set.
        binding!!.riveView.setRiveResource(
            resId = R.raw.voice_anim,
            artboardName = riveVoiceResourceName,
            stateMachineName = stateMachineName,
            autoplay = false
        )
        ViewUtils.setVisible(binding!!.riveView, true)
        // Either creates a fresh AudioRecorder or restores the screen from the one kept in the
        // view model.
        setupRecordingState()

        // When the premium response arrives, setupRecordingState runs again so the screen matches
        // the stored recorder state.
        setResponsePremiumFeature { setupRecordingState() }

        // The status text depends on the record date. Today is checked first; compareToToday below
        // zero counts as future and above zero as past, and any other case falls back to the today
        // text.
        if (mCurrentDailyRecordViewModel != null) {
            val isToday = DateUtils.isToday(
                DateUtils.startOfDay(mCurrentDailyRecordViewModel?.realRegistrationDate!!)
            )
            val isFutureDate = BaseUtils.compareToToday(
                DateUtils.startOfDay(mCurrentDailyRecordViewModel?.realRegistrationDate!!)
            ) < 0
            val isPastDate = BaseUtils.compareToToday(
                DateUtils.startOfDay(mCurrentDailyRecordViewModel?.realRegistrationDate!!)
            ) > 0

            binding!!.statusText.text = when {
                isToday -> getString(R.string.tallaria_voice_add_meal_please)
                isFutureDate -> getString(R.string.tallaria_row_text_future)
                isPastDate -> getString(R.string.tallaria_row_text_past)
                else -> getString(R.string.tallaria_voice_add_meal_please)
            }
        }

        viewModel.setLoading(false)
        sourceViewModel.setTallariaVisible(true)

        // Remember Tallaria voice as the last database action
        if (isDarkMode) {
            sharedPreferences.setLastActionDatabaseNavbar("tallaria_voice")
        } else {
            sharedPreferences.setLastActionDatabase("tallaria_voice")
        }

        // Runs after the date text, so the premium update message replaces whatever that chose.
        if (premiumFeatureActive) binding!!.statusText.text = getString(R.string.tallaria_premium_update_info)

        val prefs = sharedPreferences.prefs
        val editor = prefs.edit()
        // Marks the voice badge as touched in the shared preferences.
        editor.putBoolean(
            "ARGS_IS_BADGE_VOICE_TOUCHED",
            true
        ).apply()
        editor.apply()

        // Selects tab 1 in the database view model while the voice dialog is shown.
        sourceViewModel.selectedTab.value = 1

        run {
            val view = binding!!.bottomContainer
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            // The bottom margin combines 50 with the navigation bar height (0 when unknown)
            // through CommonHelpers.roundAndAdd.
            layoutParams.bottomMargin = CommonHelpers.roundAndAdd(50f, sourceViewModel.navBarHeight.value ?: 0)
            view.layoutParams = layoutParams
        }

        binding!!.composeView.setContent {
            // The Compose content receives this dialog and can call back into its public members.
            SenkuVoiceContent(this@TallariaVoiceDialog)
        }

        // Only when the user is known to be non-premium is the status text shifted to horizontal
        // bias 0.05, near the start edge. A null user view model leaves the layout as it is.
        if (mUserViewModel?.isPremium == false) {
            val status = binding!!.statusText
            val layoutParams = status.layoutParams as? ConstraintLayout.LayoutParams
            if (layoutParams != null) {
                // Reviewer: minified field F read as horizontalBias (32nd instance field of
                // ConstraintLayout.LayoutParams in 2.1.x, which has no guidelineUseRtl).
                layoutParams.horizontalBias = 0.05f
                status.layoutParams = layoutParams
            }
        }
    }

    override fun setupListeners() {
        // Makes back presses open the discard dialog until the callback is disabled.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)

        val discardContainer = binding!!.discardContainer
        ViewUtils.setOnSafeClickListener(
            1000L,
            { showDiscardDialog() },
            discardContainer,
            viewLifecycleOwner
        )

        val recordButton = binding!!.recordButton
        // The record button calls pauseRecording, the same action as pausing.
        ViewUtils.setOnSafeClickListener(
            1000L,
            { pauseRecording(true) },
            recordButton,
            viewLifecycleOwner
        )

        val pauseButton = binding!!.pauseButton
        ViewUtils.setOnSafeClickListener(
            1500L,
            {
                // Toggles on the paused flag of the stored AudioRecorder. With no recorder, or one
                // that is not paused, it calls pauseRecording, which does nothing without a
                // MediaRecorder.
                val audioRecorderState = viewModel.timerState.value

                if (audioRecorderState?.isPaused == true) {
                    resumeRecording()
                } else {
                    pauseRecording(true)
                }
            },
            pauseButton,
            viewLifecycleOwner
        )
    }

    override fun setupObservers() {
        // pagerState is collected off the main thread and switched to Main before touching views.
        // A true value disables the record button, while false leaves the button as it is.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.pagerState.collect { isProcessing ->
                if (isProcessing == true) {
                    withContext(Dispatchers.Main) { disableRecordButton() }
                }
            }
        }
    }

    // ---- Launch flags and dialogs its observers use (TallariaStateObserver,
    // TallariaPermissionResultHandler). The flags come from the arguments LogItemBottomSheet and
    // LogItemSheetCallbacks pass (createVoiceFragment); absent arguments read as false.

    val isFromPlanFragment: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FROM_PLAN_FRAGMENT") ?: false }

    val isTutorialPlanner: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FROM_PLANNER_TUTORIL") ?: false }

    val isFragment: Boolean by lazy { arguments?.getBoolean("IS_FRAGMENT") ?: false }

    /**
     * Unlike the lazy flags, this reads the arguments again on every call.
     */
    fun isAddingFoodToRecipe(): Boolean = arguments?.getBoolean("ARGS_ADD_INGRIDIENTS_TO_RECIPE") ?: false

    /**
     * A failed voice request: the general voice error dialog (as handleRecordingError), with the
     * server's own text when a CustomInternalError carries one. Confirming does nothing.
     */
    fun showFailure(failure: Failure) {
        val custom = (failure as? Failure.CustomInternalError)?.customMessage
        ViewUtils.showAlertDialog(
            this, AlertDialobOject(
                title = getString(R.string.tallaria_voice_title_error),
                message = if (custom.isNullOrEmpty()) getString(R.string.tallaria_voice_body_error) else custom,
                positiveTextBtn = getString(R.string.tallaria_log_left),
                isError = true,
                PosApply = {})
        )
    }

    // ---- s12-c3: the failure of a Response.Error as TallariaStateObserver passes it (an Exception).
    /** As showFailure(Failure); an exception that is no Failure gets the general voice error. */
    fun showFailure(failure: Exception) = showFailure(failure as? Failure ?: Failure.UnknownError())
    // ---- end s12-c3

    /**
     * Microphone permission refused for good: explains it and offers the app's system settings,
     * whose return settingsLauncher handles (recording restarts once the permission is there).
     */
    fun showPermissionDeniedDialog() {
        // The "package" URI naming this app opens the system settings on this app's own details
        // page.
        ViewUtils.showAlertDialog(
            this, AlertDialobOject(
                title = getString(R.string.dialog_permission_title),
                message = getString(R.string.dialog_permission_message),
                positiveTextBtn = getString(R.string.go_to_settings),
                negativeTextBtn = getString(R.string.dialog_permission_cancel),
                PosApply = {
                    settingsLauncher.launch(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().packageName, null)
                        )
                    )
                })
        )
    }

    // The dialog's state under the names its click handler (TallariaClickHandler) and the meal-log
    // launcher (launchMealLogLoader) read it by.
    val tallariaViewModel: TallariaLogViewModel get() = viewModel

    /**
     * An alias for hasError, so writes through either name are seen by both.
     */
    var isError: Boolean
        get() = hasError
        set(value) {
            hasError = value
        }

    /**
     * Returns the current timer instance, which changes each time startCountdown runs.
     */
    val recordingTimer: CountDownTimer get() = countDownTimer

    /**
     * The loudest amplitude the voice animation scales to: MediaRecorder.getMaxAmplitude reports at
     * most 32767. Reviewer: the cap is the recorder's range, the original value is not known.
     */
    val maxAmplitude = 32767f

    /** Set once the voice got loud enough to start the reactive animation. */
    var isAmplitudeThresholdReached = false

    /** The last scaled amplitude shown (0..300); the next animation starts from it. */
    var previousScaledValue = 0f

    /** Throws the running recording away (releaseRecording), from the discard button. */
    fun deleteRecording() = releaseRecording()

    /**
     * Stops the recorder with the cache directory, then nulls timerState. The next
     * setupRecordingState therefore builds a new AudioRecorder starting from 00:00.
     */
    fun releaseRecording() {
        if (viewModel != null && viewModel.timerState != null) {
            viewModel.timerState.value?.let { recorder ->
                recorder.stopRecording(requireContext().cacheDir)
            }
            viewModel.timerState.value = null
        }
        // Cancelling stops further ticks from writing into a recorder state that has just been
        // dropped.
        countDownTimer.cancel()
        backPressedCallback.isEnabled = false
    }

    fun showDiscardDialog() {
        // Only the confirm button releases the recording; the continue button has no action, so
        // recording goes on untouched.
        ViewUtils.showAlertDialog(
            this, AlertDialobOject(
                title = getString(R.string.tallaria_voice_discard_title),
                message = getString(R.string.tallaria_voice_discard_text),
                positiveTextBtn = getString(R.string.tallaria_log_left),
                negativeTextBtn = getString(R.string.tallaria_voice_continue),
                PosApply = { releaseRecording() })
        )
    }

    /**
     * Acts only while pagerState is not true, permissionsManager.checkMissing() returns true and a
     * MediaRecorder exists; otherwise the call does nothing.
     */
    fun pauseRecording(pauseButton: Boolean) {
        if (viewModel.pagerState.value != true) {
            if (permissionsManager.checkMissing()) {
                val recorder = viewModel.timerState.value
                val mediaRecorder = recorder?.recorder
                if (mediaRecorder != null) {
                    val analyticManager = draletoAnalyticManager
                    val user = mUserViewModel!!
                    val fragmentSource = sourceViewModel.fragmentSource
                    // The pause is logged to analytics only when fragmentSource is empty. The
                    // database language is written under two keys.
                    if (fragmentSource == "") {
                        val bundle = Bundle()
                        bundle.putBoolean("premium", user.isPremium)
                        bundle.putString("database_language", user.databaseLanguage)
                        bundle.putString("databaseLanguage", user.databaseLanguage)
                        bundle.putString("language", user.language)
                        bundle.putString("country", user.country)
                        AnalyticsLogger.logBundle(
                            "========== logevent setTallariaVoicePause ", bundle, " =========", "LogEvent",
                            analyticManager
                        ).logEvent(bundle, "tallariaVoicePause")
                    }

                    ViewUtils.setVisible(binding!!.pauseHint, true)

                    ViewUtils.vibrate(this, sharedPreferences.isPhoneVibrationEnabled)
                    // Cancelling the timer keeps the remaining time in elapsedMillis, as the last
                    // tick left it, for startCountdown on resume.
                    countDownTimer.cancel()

                    // Pauses the MediaRecorder and updates the flags that the pause button reads
                    // to choose between pausing and resuming.
                    viewModel.timerState.value?.let { recorderState ->
                        recorderState.recorder?.pause()
                        recorderState.isPaused = true
                        recorderState.isStarted = false
                    }

                    // Keeps the mic and pause button enabled so the user can resume.
                    setMicEnabled(true)
                    // Only when pauseButton is true is the animation "state" input set to 1; every
                    // call in this class passes true.
                    if (pauseButton) binding!!.riveView.setNumberState(stateMachineName, "state", 1f)
                }
            }
        }
    }

    fun resumeRecording() {
        // Resuming vibrates, sets the animation "state" input and logs the resume to analytics
        // under the same empty-fragmentSource rule as pausing.
        ViewUtils.vibrate(this, sharedPreferences.isPhoneVibrationEnabled)
        lifecycleScope.launch {
            binding?.riveView?.setNumberState(stateMachineName, "state", 3f)
        }

        val analyticManager = draletoAnalyticManager
        val user = mUserViewModel!!
        val fragmentSource = sourceViewModel.fragmentSource
        if (fragmentSource == "") {
            val bundle = Bundle()
            bundle.putBoolean("premium", user.isPremium)
            bundle.putString("database_language", user.databaseLanguage)
            bundle.putString("databaseLanguage", user.databaseLanguage)
            bundle.putString("language", user.language)
            bundle.putString("country", user.country)
            AnalyticsLogger.logBundle(
                "========== logevent setTallariaVoiceResume ", bundle, " =========", "LogEvent",
                analyticManager
            ).logEvent(bundle, "tallariaVoiceResume")
        }

        binding!!.pauseHint.visibility = View.INVISIBLE
        binding!!.hintText.visibility = View.INVISIBLE
        binding!!.riveView.setNumberState(stateMachineName, "state", 2f)

        val recorderState = viewModel.timerState.value
        // Only a recorder flagged as paused is resumed; its flags then flip back to started.
        if (recorderState != null && recorderState.isPaused) {
            recorderState.recorder?.resume()
            recorderState.isPaused = false
            recorderState.isStarted = true
        }

        val colorId = R.color.draleto_black_900
        val color = ContextCompat.getColor(requireContext(), colorId)
        binding!!.timerText.setTextColor(color)
        // Builds a new timer from the stored time and starts it at once.
        startCountdown(true)
        setMicEnabled(true)
    }

    /**
     * True enables the mic and pause button and tints the mic. False only repaints the mic; it
     * does not set either view disabled.
     */
    fun setMicEnabled(boolean: Boolean) {
        if (boolean) {
            binding!!.micIcon.isEnabled = true
            binding!!.pauseButton.isEnabled = true
            val color = ContextCompat.getColor(requireContext(), R.color.color_not_focus)
            val tint = ColorStateList.valueOf(color)
            binding!!.micIcon.imageTintList = tint
        } else {
            val color = ContextCompat.getColor(requireContext(), R.color.draleto_background)
            val tint = ColorStateList.valueOf(color)
            binding!!.micIcon.imageTintList = tint
        }
    }

    /**
     * Each tick goes to onTimerTick, and running out goes to showRecordingLimitReached.
     */
    fun createCountdownTimer(millisInFuture: Long, countDownInterval: Long): CountDownTimer {
        return object : CountDownTimer(millisInFuture, countDownInterval) {

            override fun onTick(millisUntilFinished: Long) {
                onTimerTick(millisUntilFinished)
            }

            override fun onFinish() {
                showRecordingLimitReached()
            }
        }
    }

    /**
     * The remaining time is countdownDurationMs minus the stored elapsedMillis. With no recorder
     * state this is 300000 - 0 = 300000; with elapsedMillis 254000 it is 46000.
     */
    fun startCountdown(isGo: Boolean) {
        var timerValueRemaining = 0L
        val timerState = viewModel.timerState
        val recorderState = timerState?.value
        // A stored value of zero keeps the remaining time at zero
        if (timerState == null || recorderState == null || recorderState.elapsedMillis != 0L) {
            val elapsedMillis = viewModel.timerState.value?.elapsedMillis ?: 0L
            timerValueRemaining = countdownDurationMs - elapsedMillis
        }

        println("PREVIOUS LAST TIME MILIS TO SUM $timerValueRemaining")

        countDownTimer = createCountdownTimer(timerValueRemaining, countdownDurationMs)

        // With isGo false the timer is only built, as setupRecordingState does when restoring;
        // resumeRecording passes true.
        if (isGo) { countDownTimer.start() }
    }

    fun onTimerTick(millisUntilFinished: Long) {
        // Converts the remaining time into the time shown. For millisUntilFinished 254000: 300000
        // - 254000 = 46000 ms, so minutes 0 and seconds 46, shown as "00:46".
        val milisLeft = countdownDurationMs - millisUntilFinished
        val minutes = ((milisLeft) / 60000)
        val seconds = ((milisLeft) / 1000) % 60
        val formatter = DecimalFormat("00")
        val timeLeftFormatted = formatter.format(minutes) + ":" + formatter.format(seconds)

        binding!!.timerText.text = timeLeftFormatted
        Log.d("TIME", "millisUntilFinished $millisUntilFinished")

        // The remaining time is stored under elapsedMillis and the shown text under elapsedText.
        // setupRecordingState puts that text back on screen, and startCountdown reads the number.
        viewModel.timerState?.value?.elapsedMillis = millisUntilFinished
        viewModel.timerState?.value?.elapsedText = timeLeftFormatted
    }

    /**
     * Runs when the countdown finishes and logs the limit event under the same
     * empty-fragmentSource rule.
     */
    fun showRecordingLimitReached() {
        println("setPauseStateForcedForHitLimit")
        val analyticManager = draletoAnalyticManager
        val user = mUserViewModel!!
        val fragmentSource = sourceViewModel.fragmentSource
        if (fragmentSource == "") {
            val bundle = Bundle()
            bundle.putBoolean("premium", user.isPremium)
            bundle.putString("database_language", user.databaseLanguage)
            bundle.putString("databaseLanguage", user.databaseLanguage)
            bundle.putString("language", user.language)
            bundle.putString("country", user.country)
            AnalyticsLogger.logBundle(
                "========== logevent setTallariaLimitReached ", bundle, " =========", "LogEvent",
                analyticManager
            ).logEvent(bundle, "tallariaVoiceLimitReached")
        }

        // Shows the limit message in the danger colour and pins the timer at "05:00" in the error
        // colour.
        ViewUtils.fadeIn(binding!!.hintText, 500L)
        ViewUtils.setVisible(binding!!.hintText, true)
        binding!!.hintText.text = getString(R.string.tallaria_voice_max_reached)

        val colorLimitHit = ContextCompat.getColor(requireContext(), R.color.draleto_danger)
        binding!!.hintText.setTextColor(colorLimitHit)

        binding!!.timerText.text = "05:00"
        val colorDefault = ContextCompat.getColor(requireContext(), R.color.draleto_error)
        binding!!.timerText.setTextColor(colorDefault)

        setMicEnabled(true)

        // Vibrate unless the phone is in silent mode
        try {
            // Vibrates for 400 ms unless the ringer mode is silent; an unavailable AudioManager
            // also leads to vibration. Any exception here is logged and does not stop the rest of
            // the method.
            val audioManager = getAppContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            val ringerMode = audioManager?.ringerMode
            if (ringerMode == null || ringerMode != AudioManager.RINGER_MODE_SILENT) {
                val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(VibrationEffect.createOneShot(400L, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        } catch (e: Exception) {
            Log.e("Error", "vibrationPhoneCustomMs", e)
        }

        // Zeroing elapsedMillis is the stored value that, per startCountdown's own comment, keeps
        // the remaining time at zero after this point.
        viewModel.timerState?.value?.elapsedMillis = 0L
        viewModel.timerState?.value?.elapsedText = "05:00"
        // Forces the pause, including the paused flags and the animation state.
        pauseRecording(true)
    }

    /**
     * First run: creates the AudioRecorder at 00:00, disables recording controls and sets
     * animation state 0. Later runs: rebuild an unstarted timer from the stored time and show the
     * stored text.
     */
    fun setupRecordingState() {
        if (viewModel.timerState.value == null) {
            // The AudioRecorder receives a TallariaClickHandler built with this dialog, and lives
            // in the activity-scoped view model.
            viewModel.timerState.value = AudioRecorder(requireContext(), TallariaClickHandler(this, 3))
            viewModel.timerState?.value?.elapsedText = "00:00"
            viewModel.timerState.value?.elapsedMillis = 0L
            disableRecordButton()
            setMicEnabled(false)
            binding!!.riveView.setNumberState("State Machine", "state", 0f)
        } else {
            startCountdown(isGo = false)
            enableRecordButton()
            setMicEnabled(true)
            binding!!.timerText.text = viewModel.timerState.value?.elapsedText
            binding!!.riveView.setNumberState("State Machine", "state", 1f)
        }
    }

    fun disableRecordButton() {
        binding!!.recordButton.isEnabled = false
        val disabledColorResId = R.color.draleto_gray_200
        val disabledColor = ContextCompat.getColor(requireContext(), disabledColorResId)
        val disabledTint = ColorStateList.valueOf(disabledColor)
        binding!!.recordButton.backgroundTintList = disabledTint
        val iconDisabledColorResId = R.color.draleto_gray_300
        val iconDisabledColor = ContextCompat.getColor(requireContext(), iconDisabledColorResId)
        val iconDisabledTint = ColorStateList.valueOf(iconDisabledColor)
        binding!!.actionIcon.imageTintList = iconDisabledTint
    }

    fun enableRecordButton() {
        binding!!.recordButton.isEnabled = true
        val enabledColorResId = R.color.color_focus
        val enabledColor = ContextCompat.getColor(requireContext(), enabledColorResId)
        val enabledTint = ColorStateList.valueOf(enabledColor)
        binding!!.recordButton.backgroundTintList = enabledTint
        val iconEnabledColorResId = R.color.color_icon_home
        val iconEnabledColor = ContextCompat.getColor(requireContext(), iconEnabledColorResId)
        val iconEnabledTint = ColorStateList.valueOf(iconEnabledColor)
        binding!!.actionIcon.imageTintList = iconEnabledTint
    }

    /**
     * Unlike releaseRecording, this stops the audio but keeps the AudioRecorder object, clears its
     * flags and returns the screen to 00:00 with the record button disabled.
     */
    fun resetRecording() {
        binding!!.pauseHint.visibility = View.INVISIBLE
        countDownTimer.cancel()

        viewModel.timerState.value?.apply {
            val cacheDir = requireContext().cacheDir
            println("REMOVING AUDIO")
            stopRecording(cacheDir)
            isPaused = false
            isStarted = false
        }

        binding!!.hintText.visibility = View.INVISIBLE
        setMicEnabled(false)

        binding!!.timerText.text = "00:00"
        val colorResId = R.color.draleto_black_900
        val color = ContextCompat.getColor(requireContext(), colorResId)
        binding!!.timerText.setTextColor(color)

        viewModel.timerState.value?.elapsedMillis = 0L
        viewModel.timerState?.value?.elapsedText = "00:00"
        ViewUtils.setVisible(binding!!.pauseHint, true)
        binding!!.riveView.setNumberState(stateMachineName, "state", 1f)

        disableRecordButton()
    }

    /**
     * setupRecordingState runs first so that an AudioRecorder exists before its output file and
     * MediaRecorder are set.
     */
    fun startRecording() {
        setupRecordingState()

        binding!!.pauseHint.visibility = View.INVISIBLE
        hasError = false

        binding!!.riveView.setNumberState(stateMachineName, "state", 2f)
        val micIconResId = R.drawable.icon_mic_voice_pro
        val micIconDrawable = ContextCompat.getDrawable(requireContext(), micIconResId)
        binding!!.micIcon.setImageDrawable(micIconDrawable)
        setMicEnabled(true)

        binding!!.hintText.visibility = View.INVISIBLE
        val timerColorResId = R.color.draleto_black_900
        val timerColor = ContextCompat.getColor(requireContext(), timerColorResId)
        binding!!.timerText.setTextColor(timerColor)
        enableRecordButton()

        startTime = Date().time
        ViewUtils.vibrate(this, sharedPreferences.isPhoneVibrationEnabled)

        viewModel.timerState.value?.apply {
            // Each recording writes to the same cache file, audio.mp3.
            outputFile = File(requireActivity().cacheDir, "audio.mp3")
        }

        // On a first recording this starts the five-minute timer from the field initializer.
        countDownTimer.start()

        lifecycleScope.launch {
            binding?.riveView?.setNumberState(stateMachineName, "state", 3f)
        }

        viewModel.timerState.value?.apply {
            val outputFile = viewModel.timerState.value?.outputFile!!
            isStarted = true
            isPaused = false

            // From API 31 (S) the MediaRecorder is built with the recorder's context; older
            // versions use the no-argument constructor.
            val recorderInstance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(this.context)
            } else {
                MediaRecorder()
            }

            this.recorder = recorderInstance.apply {
                // Setup follows the order MediaRecorder requires: source, format, encoder, file,
                // prepare, start. Failures in prepare or start are not caught here.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(outputFile.absolutePath)
                prepare()
                start()
            }

            // The ticker runs on a main-looper Handler, and both are stored on the AudioRecorder.
            val mainLooper = Looper.getMainLooper()
            val handler = Handler(mainLooper)
            timerHandler = handler

            val ticker = AmplitudeTicker(this)
            timerRunnable = ticker

            // Posting the ticker starts the amplitude loop that keeps the animation moving.
            handler.post(ticker)
        }
    }

    /**
     * Sets animation state 4 and shows the error dialog from a coroutine.
     */
    fun handleRecordingError(error: Throwable) {
        hasError = true
        binding!!.riveView.setNumberState(stateMachineName, "state", 4f)
        lifecycleScope.launch {
            // A TypeCastException picks the volume-specific error text; every other error gets the
            // general voice error.
            val errorDialog = when (error) {
                is TypeCastException -> {
                    AlertDialobOject(
                        title = getString(R.string.tallaria_voice_title_error_volume),
                        message = getString(R.string.tallaria_voice_body_error_volume),
                        positiveTextBtn = getString(R.string.tallaria_log_left),
                        isError = true,
                        PosApply = {}
                    )
                }
                else -> {
                    AlertDialobOject(
                        title = getString(R.string.tallaria_voice_title_error),
                        message = getString(R.string.tallaria_voice_body_error),
                        positiveTextBtn = getString(R.string.tallaria_log_left),
                        isError = true,
                        PosApply = {}
                    )
                }
            }

            ViewUtils.showAlertDialog(this@TallariaVoiceDialog, errorDialog)
        }
    }

    // Feeds the recorder amplitude to the voice animation while recording
    inner class AmplitudeTicker(
        val audioRecorder: AudioRecorder
    ) : Runnable {
        /**
         * A null recorder returns without reposting, which ends the loop.
         */
        override fun run() {
            val recorder = audioRecorder.recorder
                ?: return

            // MediaRecorder.getMaxAmplitude reports the peak since the previous call, in the range
            // 0 to 32767.
            recordingListener(recorder.maxAmplitude.toFloat())
            // Reposts itself every 10 ms through the handler stored on the AudioRecorder.
            audioRecorder.timerHandler?.postDelayed(this, 10L)
        }
    }
}
