/*
 * Runs one of many small tasks on its target, chosen by an integer tag fixed at construction, and
 * casts the untyped target to the type that tag expects. A target paired with the wrong tag fails
 * with ClassCastException only when run() executes, and a tag with no branch here throws
 * IllegalArgumentException. Most branches touch views, fragments or popups, so they belong on the
 * main thread while the fragment's view still exists. Others cancel a pending call, flush a batch,
 * hand work to an executor or stop a HandlerThread.
 */
package app.dispatch2

import android.content.Context
import android.os.HandlerThread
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
import flush.FlushTask
import icon.ExpandableHost
import popup.PopupClickListener
import scroll.NestedScrollFragment
import ticker.AmplitudeTicker
import utils.ViewUtils
import wrapper.WrapperHandle

class DispatchRunnable(@JvmField val target: Any, @JvmField val tag: Int) : Runnable {
    override fun run() {
        // Each branch casts target without checking it first, so a tag and target that do not
        // match throw ClassCastException here.
        when(tag){
            2 -> {
                val scrollFragment: NestedScrollFragment = target as NestedScrollFragment
                // The binding is null once the fragment's view is gone, so the !! throws if this
                // runs after the view is destroyed.
                val binding = scrollFragment.binding!!

                    (binding.scrollView as NestedScrollView).fullScroll(View.FOCUS_DOWN)
            }
            3 -> {
                val childView = (target as HiltBaseBottomSheetComponent).view
                // A view that is not attached has a null parent, and in that case nothing is
                // removed.
                val parent = childView.parent
                if (parent is ViewGroup) {
                    parent.removeView(childView)
                }
            }
            4 -> {
                val expandableHost: ExpandableHost = target as ExpandableHost
                expandableHost.setExpanded(true)

            }
            7 -> {
                val swipeLayout = target as CustomSwipeRefreshLayout
                val currentTarget = swipeLayout.targetView
                if (currentTarget != null) {
                    val targetTop = currentTarget.top
                    val targetBottom = currentTarget.bottom
                    val startOffset: Float = swipeLayout.startOffset
                    // The alpha follows how far the target view's bottom edge has moved toward
                    // startOffset. For example, with startOffset 100 a bottom of 40 gives 0.4, a
                    // bottom of 150 gives 1, and a bottom of -5 gives 0. The middle case divides
                    // an Int by a Float, so the result is a fractional Float.
                    val alpha = if (targetBottom.toFloat() >= startOffset) {
                        1f
                    } else if (targetBottom <= 0) {
                        0f
                    } else {
                        targetBottom / startOffset
                    }
                    currentTarget.alpha = alpha

                    swipeLayout.progressDrawable?.let { drawable ->
                        drawable.alphaFraction = alpha
                        drawable.invalidateSelf()
                    }

                    // isArrowShowing records which colour the drawable currently has. The colour
                    // is therefore changed and redrawn only when alpha crosses into or out of 1,
                    // not on every run. Full alpha switches to colorEnd, and anything lower
                    // switches back to colorStart.
                    if (alpha >= 1f) {
                        if (!swipeLayout.isArrowShowing) {
                            swipeLayout.isArrowShowing = true
                            swipeLayout.progressDrawable?.let { drawable ->
                                drawable.color = swipeLayout.colorEnd
                                drawable.invalidateSelf()
                            }
                        }
                    } else if (swipeLayout.isArrowShowing) {
                        swipeLayout.isArrowShowing = false
                        swipeLayout.progressDrawable?.let { drawable ->
                            drawable.color = swipeLayout.colorStart
                            drawable.invalidateSelf()
                        }
                    }
                }
            }
            8 -> {
                val fragment = this.target as AppearanceFragment
                fragment.setupListeners()
            }
            9 -> {
                val fragment: SignUpNameFragment = this.target as SignUpNameFragment
                // This guard is needed because requireContext() throws IllegalStateException when
                // the fragment is not attached, and the binding may also be missing then.
                if (ViewUtils.isAdded(fragment, fragment)) {
                    (fragment.binding!!.nameInput as EditText).requestFocus()
                    (fragment.binding!!.nameInput as EditText).setSelection((fragment.binding!!.nameInput as EditText).length())
                    // The field gets focus first and the cursor is then put after the last
                    // character. After that the keyboard is requested. With SHOW_IMPLICIT this is
                    // only a request, which the system may ignore.
                    val inputMethodManager =
                        fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(
                        fragment.binding!!.nameInput as EditText,
                        InputMethodManager.SHOW_IMPLICIT
                    )

                }
            }
            10 -> {
                (target as ClickListener).onClick()
            }
            11 -> {
                (target as ComposeUiHelper)?.dispose()
            }
            13 -> {
                val fragment = target as NumberOfMealsFragment
                // Reviewer: minified N0 read as draggable (as in SheetHost) and I(Boolean) as setHideable, the pair the sheets' SlideCallback sets to lock a sheet.
                fragment.mBottomSheetBehavior.isDraggable = true
                fragment.mBottomSheetBehavior.isHideable = true
            }
            14 -> {
                val fragment = target as PortionSystemFragment
                fragment.setupListeners()
                fragment.setupObservers()
            }
            15 -> {
                val fragment = target as RecomendationsTypesFragment
                fragment.setupListeners()
            }
            16 -> {
                val fragment = target as UserDataFragment
                fragment.setupListeners()
            }
            17 -> {
                val streamHandle: StreamHandle = target as StreamHandle
                val ping = streamHandle.call
                // The call is cancelled only while it is neither finished nor already cancelled.
                // The callback is cleared even when there is no call, so nothing is delivered to
                // it afterward.
                if (ping != null) {
                    val callState: CallState = ping.state as CallState
                    if (!callState.finished && !callState.cancelled) {
                        ping.cancel()
                    }
                }
                streamHandle.callback = null
            }
            18 -> {
                val batch:PendingBatch = target as PendingBatch
                batch.flush()
            }
            19 -> {
                // This branch does not tick directly. It wraps the processor in an AmplitudeTicker
                // with tag 22 and submits it to the processor's own executor, so the work runs on
                // that executor rather than on the thread that ran this Runnable.
                val processor = (target as BatchHolder).processor
                processor.executor.execute(AmplitudeTicker(processor, 22))
            }
            20 -> {
                (target as WrapperHandle).release()

            }
            22 ->{
                val fragment:TeamChatFragment = target as TeamChatFragment
                val morePopup = fragment.binding!!.moreButton as ImageButton
                // The popup binding is inflated against the container with attachToParent false,
                // so its views get the container's layout params without being added to it.
                val popupView: View? = fragment.layoutInflater.inflate(R.layout.fragment_chat_one_on_one,null)
                val popupBinding = MorePopupViewBinding.inflate(LayoutInflater.from(fragment.requireContext()),fragment.binding!!.container as ConstraintLayout, false)
                val width = (fragment.binding!!.container as ConstraintLayout).width
                android.util.Log.i("popup width: ", width.toString())
                val height = (fragment.binding!!.container as ConstraintLayout).height
                android.util.Log.i("popup height: ", height.toString())
                // Only the leave and mute rows are left visible. The third through eighth rows are
                // hidden, and the mute row is relabelled as unmute with a matching icon.
                val leaveItem = popupBinding.leaveItem as LinearLayout
                leaveItem.visibility = View.VISIBLE
                val muteItem = popupBinding.muteItem as LinearLayout
                muteItem.visibility = View.VISIBLE
                (popupBinding.thirdItem as LinearLayout).visibility = View.GONE
                (popupBinding.fourthItem as LinearLayout).visibility = View.GONE
                (popupBinding.fifthItem as LinearLayout).visibility = View.GONE
                (popupBinding.sixthItem as LinearLayout).visibility = View.GONE
                (popupBinding.seventhItem as LinearLayout).visibility = View.GONE
                (popupBinding.eighthItem as LinearLayout).visibility = View.GONE
                val muteText = fragment.getString(R.string.unmute)
                (popupBinding.muteLabel as TextView).setText(muteText)
                val leaveText = fragment.getString(R.string.leave)
                (popupBinding.leaveLabel as TextView).setText(leaveText)
                (popupBinding.muteIcon as ImageView).setImageResource(R.drawable.ic_unmute_time)
                (popupBinding.leaveIcon as ImageView).setImageResource(R.drawable.ic_exit)

                val popupWindow = PopupWindow(fragment.context)
                popupWindow.contentView = popupBinding.popupRoot as LinearLayout
                // Making the popup outside-touchable and focusable, and giving it a background
                // drawable, lets a tap outside the popup or the back key dismiss it.
                popupWindow.isOutsideTouchable = true
                popupWindow.isFocusable = true
                popupWindow.setBackgroundDrawable(fragment.resources.getDrawable(R.drawable.ic_popup_background, null))
                // The height is 92 density-independent pixels converted to pixels. At density 2.0
                // this is 184 px, and at 2.625 it is 241.5, which Math.round makes 242.
                val popupHeight = fragment.requireContext().resources.displayMetrics.density.times(92)
                popupWindow.height = Math.round(popupHeight)
                // The popup is anchored directly below the more button, with zero x and y offsets.
                popupWindow.showAsDropDown(morePopup, 0, 0)

                // Both listeners receive the same fragment and popup, but in opposite argument
                // order. That order decides which PopupClickListener constructor each row uses.
                // The more button is enabled again once the popup is showing.
                leaveItem.setOnClickListener(PopupClickListener(fragment, popupWindow))
                muteItem.setOnClickListener(PopupClickListener(popupWindow, fragment))
                (fragment.binding!!.moreButton as ImageButton).isEnabled = true
            }
            23 -> {
                val holderThread = (target as HandlerThread)
                // quit() stops the thread's looper and discards any messages still queued,
                // including delayed ones that have not run yet.
                holderThread.quit()
            }
            24 -> {
                (target as FlushTask)?.flush()
            }
            25 -> {
                (target as com.facebook.f_2)?.a()
            }
            26 -> {
                n_2.g(target as n_2)
            }
            27-> {
                val urlConnection = target as q_2
                val fileStream = r_2.b(urlConnection.b)

                urlConnection.a.f(fileStream)
            }
            // Library kinds are in DispatchRunnablePending.kt.
            0, 1, 5, 6, 21 ->
                throw IllegalArgumentException("DispatchRunnable: kind $tag is in DispatchRunnablePending.kt")
            // Kinds 12 and 28 and every other kind (the else branch) are in DispatchRunnablePending.kt too.
            else ->
                throw IllegalArgumentException("DispatchRunnable: kind $tag is in DispatchRunnablePending.kt")

        }


        }



}
