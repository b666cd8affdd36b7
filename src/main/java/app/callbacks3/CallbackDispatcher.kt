package app.callbacks3

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.Display
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFreeTrialFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallLosingBenefitsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallRestoreSetupMealPlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.SubscriptionExpiredAndCancelFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.GoogleFitIntegrationFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.notifications.NotificationsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.CreateTeam

import activityresult.ActivityResult
import activityresult.ResultCallback
import analytics.EventTime
import analytics.PlaybackAnalyticsCollector
import analytics.ResultCheck
import app.nutrition.progress.CommonHelpers
import app.paywall.ProviderSwitch
import app.support.PermissionChecker
import cameracore.CompleterAdapter
import cameraimpl.CaptureRequestSubmitter
import capture.AePreCaptureStep
import capture.CameraController
import capture.CompleterCallback
import capture.ControlTask
import capture.ConvergenceWaiter
import capture.PostCaptureStep
import capture.ResultListener
import collect.ItemList
import collect.VitaminB3Key
import com.facebook.appevents.j_2
import concurrent.FutureResult
import coroutines.DeferredHandle
import futureadapter.FutureCompleter
import futureadapter.FutureResolver
import futureinterop.CompletionForwarder
import futures.AsyncTransform
import futures.ImmediateFuture
import healthconnect.FitFragmentSupplier
import healthconnect.FitResponseObserver
import metadata.Metadata
import player.DeviceInfo
import player.MediaMetadata
import player.PlayerComponent
import player.PlayerInstance
import player.PlayerListener
import playerutil.FlagSet
import playerutil.IterationFinishedEvent
import playerutil.ListenerEvent
import scheduling.TimeoutTask
import settings.NotificationSettingsSheet
import source.TrackGroup
import tasks.DispatchRunnable
import trackselection.SelectionParameters
import trackselection.TrackInfo
import trackselection.TrackInfoFactory
import utils.ViewUtils
import video.FrameReleaseHelper
import video.VideoSize

import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback whose behaviour is chosen by [kind]; [target] is the object each case acts on.
 */
class CallbackDispatcher : ListenerEvent, TrackInfoFactory, IterationFinishedEvent, FutureResolver, ResultCallback, OnApplyWindowInsetsListener, Continuation<Any?, Any?>, AsyncTransform {

    /**
     * Each method reads kind and casts target to the type that case expects. A mismatched pair
     * throws ClassCastException at the call.
     */
    val kind: Int
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * player is not kept; this builds the kind 7 dispatcher with the collector as target.
     */
    constructor(
        collector: PlaybackAnalyticsCollector,
        player: PlayerInstance?
    ) : this(collector, 7)

    /**
     * waiter is not kept; the submitter becomes the target for kind 26.
     */
    constructor(waiter: ConvergenceWaiter?, submitter: CaptureRequestSubmitter) : this(submitter, 26)

    override fun onApplyWindowInsets(
        v: View?,
        insets: WindowInsetsCompat
    ) : WindowInsetsCompat {
        // Cases that return insets let them continue on to child views. Cases that return CONSUMED
        // stop dispatch to children.
        return when (this.kind) {
            12 -> {

                val this0 = this.target as PayWallFreeTrialFragment

                val imeOrSystemNavigatorInsets = insets.getInsets(1)
                val insets2 = insets.getInsets(2)

                println("imeOrSystemNavigatorInsets ${imeOrSystemNavigatorInsets.top}")

                // binding!! throws once the binding is cleared, so this case only works while the
                // fragment's view exists.
                val params1 = this0.binding!!.headerView.layoutParams as ViewGroup.MarginLayoutParams
                // For example, if dpToPx(10F) yields 20 px and the top inset is 48 px, the margin
                // becomes 68 px.
                params1.topMargin = ViewUtils.dpToPx(10F) + imeOrSystemNavigatorInsets.top
                // Assigning layoutParams back is what requests a new layout. Changing the fields
                // alone does not.
                this0.binding!!.headerView.layoutParams = params1

                val params2 = this0.binding!!.actionButton.layoutParams as ConstraintLayout.LayoutParams
                params2.bottomMargin = CommonHelpers.offsetByDp(30.0F, insets2.bottom)
                this0.binding!!.actionButton.layoutParams = params2


                insets
            }
            13 -> {

                val this0 = this.target as PaywallLosingBenefitsFragment

                val insetsBtttomNavigation = insets.getInsets(2)
                val insetsSystemBars = insets.getInsets(519)

                println("insetsBtttomNavigation $insetsBtttomNavigation")
                val params1 = this0.binding!!.headerView.layoutParams as ConstraintLayout.LayoutParams
                params1.topMargin = CommonHelpers.offsetByDp(50.0F, insetsSystemBars.top)
                this0.binding!!.headerView.layoutParams = params1

                val params2 = this0.binding!!.bottomView.layoutParams as ConstraintLayout.LayoutParams
                params2.bottomMargin = insetsBtttomNavigation.bottom
                this0.binding!!.bottomView.layoutParams = params2

                val params3 = this0.binding!!.footerView.layoutParams as ConstraintLayout.LayoutParams
                params3.bottomMargin = insetsBtttomNavigation.bottom
                this0.binding!!.footerView.layoutParams = params3

                WindowInsetsCompat.CONSUMED
            }
            15 -> {

                val this0 = this.target as SubscriptionExpiredAndCancelFragment

                val insetsSystemBars = insets.getInsets(519)
                val insetsBtttomNavigation = insets.getInsets(2)

                println("insetsBtttomNavigation view ${insets.getInsets(WindowInsetsCompat.Type.ime())}")
                println("insetsSystemBars view $insetsSystemBars")

                val params1 = this0.binding!!.titleView.layoutParams as ConstraintLayout.LayoutParams
                params1.topMargin = CommonHelpers.offsetByDp(50.0F, insetsSystemBars.top)
                this0.binding!!.titleView.layoutParams = params1

                val params2 = this0.binding!!.bottomView.layoutParams as ConstraintLayout.LayoutParams
                params2.bottomMargin = insetsBtttomNavigation.bottom
                this0.binding!!.bottomView.layoutParams = params2

                WindowInsetsCompat.CONSUMED
            }
            17 -> {
                val fragment = this.target as CreateTeam
                val systemBarsInsets = insets.getInsets(519)
                fragment.mMenuSharedViewModels.topInsetFlow.updateState(
                    null,
                    systemBarsInsets.top
                )
                insets
            }
            19 -> {
                val this0 = this.target as NotificationSettingsSheet
                val systemInsets = insets.getInsets(519)
                val bottomInsets = insets.getInsets(2)

                val params1 = this0.binding!!.bottomView.layoutParams as ConstraintLayout.LayoutParams
                params1.bottomMargin = CommonHelpers.offsetByDp(50.0F, bottomInsets.bottom)
                this0.binding!!.bottomView.layoutParams = params1

                // v must be non-null here. Left and right padding are kept, top takes the inset,
                // and bottom is forced to 0.
                val sheetView = v!!
                sheetView.setPadding(
                    sheetView.paddingLeft,
                    systemInsets.top,
                    sheetView.paddingRight,
                    0
                )
                insets

            }
            else -> {
                // Every kind not listed above lands here, so any other target must be a
                // ShoppingListFragment or the cast throws.
                val fragment = this.target as ShoppingListFragment
                val systemBarsInsets = insets.getInsets(519)
                val layoutParams = fragment.binding!!.contentView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = ViewUtils.dpToPx(11F) + systemBarsInsets.top
                fragment.binding!!.contentView.layoutParams = layoutParams
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    override fun buildRequests(sequenceId: Int, trackGroup: TrackGroup, formatSupport: IntArray): VitaminB3Key {
        val listBuilder = ItemList.builder()
        // This builds one TrackInfo per track, in group order. formatSupport needs at least
        // trackGroup.length entries, and an empty group gives an empty list.
        for (i in 0 until trackGroup.length) {
            val adaptiveSupport = formatSupport[i]
            listBuilder.add(TrackInfo(sequenceId, trackGroup, i, this.target as SelectionParameters, adaptiveSupport))
        }
        return listBuilder.build()
    }

    override fun apply(obj: Any?): FutureResult {
        val this0 = this.target as ConvergenceWaiter
        // Only Boolean.TRUE starts the wait. FALSE, null or any other value resolves at once with
        // ImmediateFuture.NULL.
        if (java.lang.Boolean.TRUE == obj) {
            val timeoutNs = this0.timeoutNs
            val resultCheck = ResultCheck(23)
            // toMillis truncates, e.g. 1_999_999_999 ns gives 1999 ms.
            val calculateMaxAeConvergenceDurationMs = TimeUnit.NANOSECONDS.toMillis(timeoutNs)
            val resultListener = ResultListener(resultCheck)
            val cameraControl = this0.cameraControl
            cameraControl.addCaptureResultListener(resultListener)
            val removeListenerTask = ControlTask(
                cameraControl,
                resultListener, 2
            )
            val future = resultListener.future
            // The listener stays registered until the future finishes, and its removal then runs
            // on the camera control executor.
            future.delegate.addListener(removeListenerTask, cameraControl.executor)
            return j_2.R(TimeoutTask(future, this0.scheduler, calculateMaxAeConvergenceDurationMs, 1))
        }
        return ImmediateFuture.NULL
    }

    override fun notifyListener(listener: PlayerListener) {
        when (this.kind) {
            1 -> {
                listener.onMediaMetadataChanged(this.target as MediaMetadata)
            }
            2 -> {
                listener.onMediaMetadataChanged((this.target as PlayerComponent).owner.mediaMetadata)
            }
            3 -> {
                listener.onMetadata(this.target as Metadata)
            }
            4 -> {
                listener.onDeviceInfoChanged(this.target as DeviceInfo)
            }
            else -> {
                // Any kind other than 1 to 4 is treated as a video size change.
                listener.onVideoSizeChanged(this.target as VideoSize)
            }
        }
    }

    // Collects the event times for the given flags and then always throws.
    override fun applyTrackSelection(listeners: PlayerListener?, trackSelections: FlagSet) {
        // A non-null listener throws before the target is read.
        if (listeners != null) {
            throw ClassCastException()
        } else {
            val this0 = this.target as PlaybackAnalyticsCollector
            val seen = this0.eventTimes
            val remainingIndices = trackSelections.flags
            val result = SparseArray<EventTime>(remainingIndices.size())
            for (i in 0 until remainingIndices.size()) {
                val index = trackSelections.get(i)
                // Every flag index must already have an entry; a missing one fails the cast.
                val rendererToUpdate = seen[index] as EventTime
                result.append(index, rendererToUpdate)
            }
            throw NullPointerException()
        }
    }

    fun updateFrameRate(display: Display?) {
        val this0 = this.target as FrameReleaseHelper
        if (display != null) {
            val displayRefreshRate = display.refreshRate.toDouble()
            // This is the period in ns per refresh. 60 Hz gives 16_666_666 ns, and the offset
            // below is 80% of that, 13_333_332 ns.
            val currentPeriodNs = (1000000000.0 / displayRefreshRate).toLong()
            this0.vsyncDurationNs = currentPeriodNs
            this0.vsyncOffsetNs = this0.vsyncDurationNs * 80L / 100L
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get Long.MIN_VALUE + 1 instead of a measured value.
            this0.vsyncDurationNs = -9223372036854775807L
            this0.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun onActivityResult(result: Any?) {
        when (this.kind) {
            10 -> {
                val activityResult = result as ActivityResult
                val this0 = this.target as PayWallActivity
                val redoMealPlanSetupAgain = activityResult.data?.getBooleanExtra(
                    "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN",
                    false
                ) ?: false
                val redoMealPlanClose = activityResult.data?.getBooleanExtra(
                    "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_CLOSE",
                    false
                ) ?: false
                // Both extras can be true at once. Setup-again runs first, and the close branch
                // then still sets result 100 and calls finish a second time.
                if (redoMealPlanSetupAgain) {
                    val intent = Intent(this0.applicationContext, MenuActivity::class.java)
                    // Clearing the task leaves MenuActivity as the only activity in it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN", true)
                    this0.startActivity(intent)
                    this0.finish()
                }
                if (redoMealPlanClose) {
                    val intent = Intent()
                    intent.putExtra("FROM_REDO_PLAN", this0.isRedoPlan())
                    this0.setResult(100, intent)
                    this0.finish()
                }
            }
            11 -> {
                val activityResult = result as ActivityResult
                val this0 = this.target as PayWallFragment
                val redoMealPlanSetupAgain = activityResult.data?.getBooleanExtra(
                    "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN",
                    false
                ) ?: false
                val redoMealPlanClose = activityResult.data?.getBooleanExtra(
                    "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_CLOSE",
                    false
                ) ?: false
                if (redoMealPlanSetupAgain) {
                    val intent = Intent(this0.requireContext(), MenuActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN", true)
                    this0.startActivity(intent)
                    this0.activity?.finish()
                }
                // The result is set only while the fragment is attached to an activity, and finish
                // is skipped too when it is not.
                if (redoMealPlanClose) {
                    this0.activity?.let { activity ->
                        val intent = Intent()
                        intent.putExtra("FROM_REDO_PLAN", this0.isPaywallEnabled.value)
                        activity.setResult(100, intent)
                    }
                    this0.activity?.finish()
                }
            }
            14 -> {
                val activityResult = result as ActivityResult
                val this0 = this.target as PaywallRestoreSetupMealPlanFragment
                // Only the setup-again extra is read here; a close request is ignored in this
                // case.
                if (activityResult.data?.getBooleanExtra(
                        "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN",
                        false
                    ) ?: false
                ) {
                    val intent = Intent(this0.requireContext(), MenuActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN", true)
                    this0.startActivity(intent)
                    this0.activity?.finish()
                }
            }
            16 -> {

                val grantedPermissions = result as Set<*>
                val this0 = this.target as GoogleFitIntegrationFragment
                // Any granted permission counts as connected. Only an empty set unchecks the
                // switch and shows the dialog.
                if (grantedPermissions.isNotEmpty()) {
                    this0.setSwitchChecked(true)
                    this0.getViewModel().fetchFitData().observe(this0.viewLifecycleOwner, FitResponseObserver(this0, 1))
                } else {
                    this0.setSwitchChecked(false)
                    val alertDialog = AlertDialobOject(
                        this0.getString(R.string.new_calories_from_step_disconnect_health_connect_title),
                        this0.getString(R.string.new_calories_from_step_disconnect_health_connect_description),
                        0,
                        this0.getString(R.string.common_ok),
                        this0.getString(R.string.common_cancel),
                        null,
                        null,
                        ProviderSwitch(15),
                        FitFragmentSupplier(this0, 1),
                        null,
                        null,
                        false,
                        false,
                        false,
                        null,
                        null,
                        false
                    )
                    ViewUtils.showAlertDialog(this0, alertDialog, false, 6)
                }
            }
            else -> {
                val granted = result as Boolean
                val this0 = this.target as NotificationsFragment
                if (granted) {
                    this0.sharedPreferences.setPostNotificationStatus("GRANTED")
                    Log.d("ANDROID13 - POSTNOTIFICATION", "accepted")
                    this0.mPlanViewmodel.setNotificationsGranted(true)
                    this0.draletoUtilsRefactor.logOsNumberForRestrictions()
                    val version = Build.VERSION.RELEASE
                    Log.d("ANDROID_VERSION", version.toString())
                    try {
                        this0.draletoUtilsRefactor.logOsNumberForRestrictions()
                        // RELEASE is not always a bare integer, so toInt can throw
                        // NumberFormatException. The catch then skips the accept logging and
                        // onPermissionAccepted, but the reminder check below still runs.
                        val versionCode = version.toInt()
                        // Only 13 and 14 or above are handled here. A parsed version of 12 or
                        // lower keeps the grant recorded above but never calls
                        // onPermissionAccepted.
                        if (versionCode == 13) {
                            if (this0.sharedPreferences.prefs.getInt("testNotiAskShowedTrackCaloriesAfterOnboarding", 0) == 2) {
                                this0.sharedPreferences.markTrackCaloriesAfterOnboardingNotiAsked()
                                this0.sharedPreferences.setTrackCaloriesOnOnboardingNotiShown(3)
                                this0.sharedPreferences.setNotificationAskShowedPlanner(3)
                            }
                            this0.draletoAnalyticManager.logNotificationAccept()
                            this0.onPermissionAccepted()
                        } else if (versionCode >= 14) {
                            this0.sharedPreferences.setPostNotificationStatus("FIRST_PERMISSIONS_ACCEPTED")
                            val analyticManager = this0.draletoAnalyticManager
                            Log.d("LogEvent", "======== logevent setNotificationAcceptNative =======")
                            analyticManager.getEventLogger().logEvent(Bundle(), "notificationAcceptNative")
                            this0.onPermissionAccepted()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    this0.getNotificationHelper()
                    println("permissionsReminders ${PermissionChecker.canScheduleAlarms(this0.requireContext())}")
                    // The flag is set before the check, so the reminder is offered at most once
                    // per fragment instance, even if permission is granted again.
                    if (!this0.remindersChecked) {
                        this0.remindersChecked = true
                        this0.getNotificationHelper()
                        if (!PermissionChecker.canScheduleAlarms(this0.requireContext()) || !this0.getNotificationHelper().areNotificationsEnabled()) {
                            ViewUtils.showPermissionsReminder(this0)
                        }
                    }
                } else {
                    // DECLINE is written only when no status was stored yet, while the decline
                    // counter below grows on every refusal.
                    if (this0.sharedPreferences.getPostNotificationStatus() == null) {
                        this0.sharedPreferences.setPostNotificationStatus("DECLINE")
                    }
                    this0.sharedPreferences.setNotificationIntentsDeclined(this0.sharedPreferences.getNotificationIntentsDeclined() + 1)
                    Log.d("ANDROID13 - POSTNOTIFICATION", "deny")
                    this0.mPlanViewmodel.setNotificationsGranted(false)
                }
            }
        }
    }

    /**
     * The returned string names the operation. Each case hands the completer to whatever finishes
     * it later, except kind 25, which finishes it here.
     */
    override fun attachCallback(completer: FutureCompleter<Any?>): Any {
        return when (this.kind) {
            9 -> {
                val deferred = this.target as DeferredHandle<*>
                deferred.invokeOnCompletion(CompletionForwarder(completer, deferred, 1))
                "Deferred.asListenableFuture"
            }
            22 -> {
                val this0 = this.target as CameraController
                val updateConfigRunnable = DispatchRunnable(this0, completer, 26)
                // The config update runs on the controller's executor, and the completer goes
                // along to be finished there.
                this0.executor.execute(updateConfigRunnable)
                "updateSessionConfigAsync"
            }
            24 -> {
                val this0 = this.target as AePreCaptureStep
                val cameraControl = this0.cameraControl
                cameraControl.focusMeteringControl.triggerAePrecapture(completer)
                this0.state.aePrecaptureTriggered = true
                "AePreCapture"
            }
            25 -> {
                val this0 = this.target as PostCaptureStep
                this0.cameraControl.postCaptureControl.onCaptureCompleted()
                // Completes at once with null after post-capture completion is signalled.
                completer.set(null)
                "invokePostCaptureFuture"
            }
            26 -> {
                val this0 = this.target as CaptureRequestSubmitter
                val cancelStrongRef = CompleterCallback(completer, 0)
                this0.submit(cancelStrongRef)
                "submitStillCapture"
            }
            // The completer is only stored for later; nothing in this case finishes the future.
            28 -> {
                (this.target as ResultListener).completer = completer
                "waitFor3AResult"
            }
            else -> {
                // Stores the adapter in the shared reference, replacing any earlier one.
                val attached = CompleterAdapter(completer, 1)
                (this.target as AtomicReference<Any>).set(attached)
                "OnScreenFlashUiApplied"
            }
        }
    }

    override fun then(task: Task<Any?>?): Any? {
        // getResult with IOException rethrows a task failure of that type unchanged. A null task
        // throws before any check.
        val result = task!!.getResult(IOException::class.java) as Bundle?
        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        val registrationId = result.getString("registration_id")
        var registrationId2: String? = registrationId
        // A registration id wins. Failing that, the "unregistered" value is returned, and the
        // error field is read only when both are missing.
        if (registrationId == null) {
            val unregistered = result.getString("unregistered")
            registrationId2 = unregistered
            if (unregistered == null) {
                val error = result.getString("error")
                // "RST" becomes INSTANCE_ID_RESET. A missing error becomes SERVICE_NOT_AVAILABLE
                // after the bundle is logged, and any other error text becomes the exception
                // message.
                if ("RST" != error) {
                    if (error == null) {
                        Log.w("FirebaseMessaging", "Unexpected response: " + result, Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                    throw IOException(error)
                }
                throw IOException("INSTANCE_ID_RESET")
            }
        }
        return registrationId2
    }
}
