/*
 * Cases of app.dispatch2.DispatchRunnable that are library code R8 merged into the class (the build uses the
 * real library for them), moved here verbatim so that DispatchRunnable can compile. App code constructs
 * DispatchRunnable only with kinds 13 (BottomSheetSlideCallback) and 22 (ChatClickListener).
 *  0   Health Connect client HealthDataSdkService.getIsInForeground reply
 *      (androidx.health.platform.client.impl.sdkservice.HealthDataSdkService)
 *  1   Material SideSheetBehavior's StateSettlingTracker continuing the settle
 *      (com.google.android.material.sidesheet.SideSheetBehavior)
 *  5   Material DropdownMenuEndIconDelegate syncing the end icon with the dropdown popup
 *      (com.google.android.material.textfield.DropdownMenuEndIconDelegate)
 *  6   Material TextInputLayout's posted requestLayout (com.google.android.material.textfield.TextInputLayout)
 *  21  Compose UI TextInputServiceAndroid.processInputCommands (start/stop input, show/hide keyboard)
 *      (androidx.compose.ui.text.input.TextInputServiceAndroid)
 *  12  (s11e6) Facebook appevents CodelessMatcher.startTracking's posted matchViews() under the SDK's
 *      crash shield (com.facebook.appevents.codeless.CodelessMatcher, facebook-core: startTracking$lambda-1 is
 *      exactly isObjectCrashing(class) / matchViews() / handleThrowable(t, class); crashshield.CrashReporter
 *      is CrashShieldHandler)
 *  28  (s11e6) Facebook login DeviceAuthDialog.schedulePoll's posted poll() (com.facebook.login.DeviceAuthDialog,
 *      facebook-common: the only com.facebook.login class posting a Runnable that captures just itself)
 *  else (s11e6) Material timepicker RadialViewGroup.updateLayoutParametersRunnable (this::updateLayoutParams;
 *      com.google.android.material.timepicker.RadialViewGroup: the timepicker package's only Runnable that
 *      captures just its view and calls one no-arg method)
 * Kinds 25-27 (com.facebook.*) are library code too but stay: their exact public classes are not identified
 * yet (26 may be FileLruCache.postTrim or FacebookWebFallbackDialog.cancel).
 */
package app.dispatch2

import android.app.ActivityManager
import android.content.Context
import android.os.HandlerThread
import android.os.Parcel
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import batch.BatchHolder
import batch.PendingBatch
import batch.StreamHandle
import com.dalrivo.technologies.Draleto.databinding.MorePopupViewBinding
import call.CallState
import click.ClickListener
import com.facebook.internal.n_2
import com.facebook.internal.q_2
import com.facebook.internal.r_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.customviews.CustomSwipeRefreshLayout
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.SignUpNameFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.PortionSystemFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.RecomendationsTypesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.UserDataFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.AppearanceFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.TeamChatFragment
import component.HiltBaseBottomSheetComponent
import compose.ComposeUiHelper
import crashshield.CrashReporter
import datewheel.DateWheelListener
import deferred.LazyValue
import flush.FlushTask
import host.HiltBaseBottomSheetHost
import icon.AlphaAnimatedView
import icon.ExpandableHost
import note.NoteRepository
import popup.PopupClickListener
import scroll.NestedScrollFragment
import sheet.IronKey
import textinput.CenterSnapHelper
import textinput.UpdateChangeCoroutine
import ticker.AmplitudeTicker
import support.util.MiscUtils
import utils.ViewUtils
import wrapper.WrapperHandle

class DispatchRunnablePending(@JvmField val target: Any, @JvmField val tag: Int) : Runnable {
    override fun run() {
        when(tag){
            0 -> {
                val appBridge = target as ForegroundCallbackProxy
                try {
                    val procInfo = ActivityManager.RunningAppProcessInfo()
                    ActivityManager.getMyMemoryState(procInfo)
                    // Only these three importance levels count as foreground. Any lower importance
                    // reports false.
                    val inForeground = when (procInfo.importance) {
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE,
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE,
                        -> true
                        else -> false
                    }
                    val parcel = Parcel.obtain()
                    try {
                        // The remote side checks this token before reading the payload, so it must
                        // match the callback's interface descriptor exactly.
                        parcel.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.IGetIsInForegroundCallback")
                        // The boolean is sent as an int, 1 for foreground and 0 otherwise.
                        parcel.writeInt(if (inForeground) 1 else 0)
                        // One-way call of transaction 1 on the remote callback
                        appBridge.remote.transact(1, parcel, null, 1)
                    } finally {
                        // Recycled in finally, so the parcel goes back to the pool even when
                        // transact throws.
                        parcel.recycle()
                    }
                } catch (exception: RemoteException) {
                    // Only RemoteException is caught and logged. Other exceptions still propagate
                    // out of run().
                    MiscUtils.log(
                        "HealthDataSdkService#getIsInForeground failed: ",
                        exception.message,
                        "b"
                    )
                }
            }
            1 -> {
                (target as IronKey)?.let { ironkey ->
                    ironkey.posted = false
                    val sideSheetBehavior = ironkey.owner as SideSheetBehavior<*>
                    val viewDragHelper = sideSheetBehavior.l
                    // The drag helper's settling is continued while it is still moving. The state
                    // check is reached only after that motion has ended.
                    val isViewDragHelperActive = viewDragHelper != null && viewDragHelper.continueSettling()
                    if (isViewDragHelperActive) {
                        ironkey.settleTo(ironkey.targetState)
                    } else if (sideSheetBehavior.k == 2) {
                        sideSheetBehavior.x(ironkey.targetState)
                    }
                }
            }
            5 -> {
                run {
                    val aoi = target as AlphaAnimatedView

                        // Read once so the popup state and the stored flag cannot disagree.
                        val showing = aoi.dropdownView.isPopupShowing
                        aoi.setPopupState(showing)
                        aoi.popupShowing = showing

                }
            }
            6 -> {
                val error = (target as TextInputLayout).g
                error.requestLayout()
            }
            21 -> {
                // Cleared first so commands queued while this runs need a fresh flush instead of
                // being folded into this one.
                val shadowText = target as UpdateChangeCoroutine
                shadowText.pendingFlush = null
                val inputView = shadowText.view
                val actions = shadowText.pendingCommands
                // Commands are kept while this view has focus or no text editor holds focus. If
                // another editor is focused, the queued commands are thrown away unapplied.
                if (!inputView.isFocused) {
                    val focusedView = inputView.rootView.findFocus()
                    // Another text editor holds the focus: drop the queued commands
                    if (focusedView != null && focusedView.onCheckIsTextEditor()) {
                        actions.clear()
                        return
                    }
                }
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                val items = actions.content
                val count = actions.size

                // Later commands override earlier ones. For the sequence 1 then 3, startInput is
                // false, so the keyboard command is ignored and showKeyboard stays false.
                for (i in 0 until count) {
                    val action = items[i] as CenterSnapHelper
                    when (action.ordinal) {
                        0 -> {
                            startInput = true
                            showKeyboard = true
                        }

                        1 -> {
                            startInput = false
                            showKeyboard = false
                        }

                        2, 3 -> {
                            // A keyboard command counts only if input was not stopped earlier in
                            // the same batch.
                            if (startInput != false) {
                                showKeyboard = action == CenterSnapHelper.ShowKeyboard
                            }
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                // Emptied before acting, so the same commands are never applied twice.
                actions.clear()

                val hostAdapter = shadowText.inputHost
                // When starting, input restarts before the keyboard is shown. When stopping, the
                // keyboard is hidden first and input restarts afterwards.
                if (startInput == true) {
                    ((hostAdapter.inputMethodManager as LazyValue<*>).value as InputMethodManager)
                        .restartInput(hostAdapter.view as View)
                }

                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((hostAdapter.keyboardController as NoteRepository).keyboard as HiltBaseBottomSheetHost).show()
                    } else {
                        ((hostAdapter.keyboardController as NoteRepository).keyboard as HiltBaseBottomSheetHost).hide()
                    }
                }

                if (startInput == false) {
                    ((hostAdapter.inputMethodManager as LazyValue<*>).value as InputMethodManager)
                        .restartInput(hostAdapter.view as View)
                }
            }
            12 -> {
                val dateWheelListener = target as DateWheelListener
                // When the reporter is disabled for this class, nothing runs. Otherwise any
                // Throwable from refresh() is reported and swallowed.
                if (CrashReporter.isDisabled(DateWheelListener::class.java)) return
                try {
                    dateWheelListener.refresh()
                } catch (localThrowable: Throwable) {
                    CrashReporter.report(DateWheelListener::class.java, localThrowable)
                }
            }
            28 -> {
                val loginComponent = target as com.facebook.login.i_2
                loginComponent.H()

            }
            else -> {(target as com.google.android.material.timepicker.e_2).e()
            }
        }
    }
}
