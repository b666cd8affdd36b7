/*
 * Routes every value a flow emits to one handler, chosen once by the integer kind passed at
 * construction, so a given instance always runs the same branch of emit. Each handler casts the
 * value and the target to the types it expects, then updates views, view-model fields, navigation
 * or activity results. Many handlers ignore null and, after acting, write null back into the
 * view-model field that produced the event, so the same value is not handled again when collection
 * restarts. A kind paired with the wrong target or value type fails with a cast exception inside
 * emit, which reaches the collecting coroutine, and any kind not matched by a branch falls through
 * to the referral handler in else.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.liveData
import app.utils.AppUtils
import ui.configureplan.ConfigurationPlanViewModel
import app.dialogs.ComposeBottomSheetFragment
import app.dialogs.SpinnerDialogFragment
import app.food.detail.SheetHost
import app.fenvovan.FenvoVanFragment
import app.fenvovan.RecipeReplacementFragment
import app.melvera.MealBottomSheetFragment
import app.melvera.MealSuggestionBottomSheetFragment
import app.mealplan.BackActionCallback
import navigation.NavigationHelper
import app.plan.PlanPagerFragment
import app.plan2.VisibleShareState
import app.records.GetDailyRecordsMapContinuation
import app.records.RecordType
import app.records.SessionData
import app.referral.ui.ReferralBottomSheetFragment
import app.tallaria.TallariaFragment
import app.sheets.MultipleBottomSheetFragment
import app.state.ValueHolder
import app.tasks.CompletedState
import app.tasks.DailyRecordTask
import app.textinput.TextInputModel
import app.ui.progress.ProgressHolder
import app.utils.AnimationUtils
import utils.ViewUtils
import com.google.firebase.auth.FirebaseUser
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSwitchOneYearCancellingFragment
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultActivity
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CheckImageFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.LoggedDaysStreakFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginEmailFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.NPSOnboardingFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RecipesBookmark
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RegularItemBookmark
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.SimpleFoodsBookmark
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.CheckYourEmailVerificationFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ProfileActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils

/**
 * Flow collector shared by several screens; [kind] selects which handler runs for the collected value
 * and [target] is the screen or holder the handler works on.
 */
class UiEventCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Binds a fasting-history fragment to kind 26, the branch that fills its history list and
     * chart.
     */
    constructor(scope: CoroutineScope, fragment: FasticHistoryFragment) : this(fragment, 26)

    /**
     * Called by the flow for each value on the collector's coroutine; kinds 9 and 22 suspend here
     * (withContext and delay), so the flow's next value waits until they finish.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val date = value as Date?
                if (date != null) {
                    // The calendar uses the default time zone, so the day and month shown follow
                    // the device's zone rather than UTC.
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = date.time
                    val day = cal.get(Calendar.DAY_OF_MONTH)
                    // Calendar.MONTH counts from 0, so a date in the third month gives 2, and
                    // monthName receives that zero-based index.
                    val month = cal.get(Calendar.MONTH)
                    val fragment = target as PayWallSwitchOneYearCancellingFragment
                    val context = fragment.requireContext()
                    val monthStr = AppUtils.toTitleCase(DateUtils.monthName(month, context))
                    val year = cal.get(Calendar.YEAR)
                    // The single format argument is built as "<Month> <day>, <year>", with the
                    // month name title-cased first.
                    val text = fragment.getString(R.string.free_trial_active, "$monthStr $day, $year")
                    // The one text the fragment keeps besides the three prices (PayWallCancellingViews).
                    (fragment.binding!!.firstText as TextView).text = text
                    // The text is set before the view is made visible, so it never appears with
                    // its previous content.
                    ViewUtils.setVisible(fragment.binding!!.firstText as TextView, true)
                }
            }
            1 -> {
                // A null value means no scan result yet; nothing is returned to the caller.
                val ralveVelNutritionLabelWithImage = value as RalveVelNutritionLabelWithImage?
                if (ralveVelNutritionLabelWithImage != null) {
                    val activity = target as CameraDefaultActivity
                    // The view model's animation flag is cleared before the activity ends.
                    activity.cameraViewModel.value.showAnim.value = null
                    val data = Intent().apply {
                        // Both extras come from the same object, its string form and the object
                        // itself; putExtra only compiles for it because the type is Parcelable or
                        // Serializable.
                        putExtra("ARGS_URI", ralveVelNutritionLabelWithImage.toString())
                        putExtra("SCAN_FOOD_DATA_SUCCESS", ralveVelNutritionLabelWithImage)
                    }
                    // RESULT_OK plus finish hands the scan data to whichever screen started this
                    // activity for a result.
                    activity.setResult(Activity.RESULT_OK, data)
                    activity.finish()
                }
            }
            2 -> {
                // The cast is to non-null Boolean, so a null emission throws instead of being
                // skipped.
                val state = value as Boolean
                if (state) {
                    val fragment = target as CheckImageFragment
                    val viewModel = fragment.viewModel.value
                    // The flag is reset before popping, so a later re-collection of the same state
                    // does not pop a second screen.
                    viewModel.navToCheckTips.value = false
                    NavigationHelper.navController(fragment).popBackStack()
                }
            }
            3 -> {
                val state = value as Boolean
                if (state) {
                    val fragment = target as LoggedDaysStreakFragment
                    val viewModel = fragment.onboardingViewModel
                    viewModel.navToInfoOnBoardingFinal.value = false
                    // The button is made visible first so the animation, started with no delay,
                    // has something to show.
                    ViewUtils.setVisible(fragment.binding!!.actionButton as AppCompatButton, true)
                    AnimationUtils.animateView(fragment.binding!!.actionButton as AppCompatButton, 0L, 7)
                }
            }
            // Library kinds 4, 5, 6 and 14 are in UiEventCollectorPending.kt.
            4, 5, 6, 14 -> throw IllegalArgumentException("UiEventCollector: kind $kind is in UiEventCollectorPending.kt")
            7 -> {
                (target as TextInputModel).pending.value = false
            }
            8 -> {
                val state = value as Boolean?
                println("forceCloseMultipleBottomsheet $state")
                if (state != null) {
                    val sheet = target as MultipleBottomSheetFragment
                    // Only true dismisses the sheet, but true and false both reset the shared flag
                    // to null afterwards.
                    if (state) {
                        sheet.dismiss()
                    }
                    sheet.sharedViewModel().forceCloseMultipleBottomsheet.value = null
                }
            }
            9 -> {
                val bool = value as Boolean?
                if (bool != null) {
                    val fragment = target as TallariaFragment
                    if (bool) {
                        // recordingStartCheck is switched onto the main dispatcher, whatever
                        // thread the flow emits on.
                        withContext(Dispatchers.Main) { fragment.recordingStartCheck() }
                    }
                    fragment.tallariaViewModel.recordingState.value = null
                }
            }
            10 -> {
                // Any Number is accepted, e.g. Int 3 becomes 3.0f; a null value throws.
                val price = (value as Number).toFloat()
                (target as ProgressHolder).progress.floatValue = price
            }
            11 -> {
                // Comparing Any? with true skips null and non-Boolean values without a cast.
                if (value == true) {
                    val fragment = target as LoginEmailFragment
                    val email = fragment.sharedPreferencesBackup.backupEmail()
                    // A null or empty backup email leaves the screen as it is.
                    if (email != null && email.length > 0) {
                        // The credentials pair carries the email with an empty second part.
                        val pair = Pair(email, "")
                        (fragment.binding!!.emailInput as EditText).setText(email)
                        fragment.viewModel().credentials = pair
                        // The event is cleared before navigating so returning to this screen does
                        // not trigger the jump again.
                        fragment.viewModel().checkEmailEvent.value = null
                        NavigationHelper.navController(fragment).navigate(R.id.action_global_phone, Bundle(), null)
                    }
                }
            }
            12 -> {
                val show = value as Boolean?
                if (show != null) {
                    val fragment = target as ExerciseLevelFragment
                    // The event field is reset before acting, for true and false alike.
                    fragment.levelViewModel.value = null
                    if (show) {
                        // The null check keeps at most one spinner dialog open across repeated
                        // true values.
                        if (fragment.spinnerDialog == null) {
                            fragment.spinnerDialog = SpinnerDialogFragment()
                            fragment.spinnerDialog!!.show(fragment.parentFragmentManager, "")
                        }
                    } else if (fragment.spinnerDialog != null) {
                        // Close the dialog
                        fragment.spinnerDialog!!.dismiss()
                        // Dropping the reference lets the next true value create and show a fresh
                        // dialog.
                        fragment.spinnerDialog = null
                    }
                }
            }
            13 -> {
                val nextPageState = value as VisibleShareState
                // States from pages that are not the current one are ignored, so only the visible
                // page moves the pager.
                if (nextPageState.isCurrentPage) {
                    val nextPagetId = nextPageState.visibleMealId
                    val nextPageIsTop = nextPageState.isAtTop
                    (target as PlanPagerFragment).onVisiblePageChanged(nextPagetId, nextPageIsTop)
                }
            }
            15 -> {
                val sessionData = value as SessionData
                val getDailyRecordsMapContinuation = target as GetDailyRecordsMapContinuation
                // The session is stored on the continuation before loading, so loadDailyRecords
                // runs with the new session set.
                getDailyRecordsMapContinuation.session = sessionData
                val sessonId = sessionData.info.id
                // Records are loaded for this session's id with the GENERAL record type.
                GetDailyRecordsMapContinuation.loadDailyRecords(getDailyRecordsMapContinuation, sessonId, RecordType.GENERAL)
            }
            16 -> {
                // Any non-null value, true or false, marks the NPS question answered and moves on.
                val navToHome = value as Boolean?
                if (navToHome != null) {
                    val fragment = target as NPSOnboardingFragment
                    fragment.viewModel.navigateNext.value = null
                    fragment.mSharedPreferences.setNpsAnswered(true)
                    NPSOnboardingFragment.handleNpsNavigation(fragment)
                }
            }
            17 -> {
                val it = value as Boolean?
                if (it != null) {
                    // The value only gates the call; draggable state is set to null whether it was
                    // true or false.
                    println("ISDRAGGABLE $it")
                    ((target as SheetHost).sharedViewModel.value).setDraggableState(null)
                }
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val data = value as List<WeightModel>
                val weights = (target as ConfigurationPlanViewModel).weights
                // Each WeightModel is converted with toWeight and the whole list replaces the
                // previous one; an empty list clears it.
                val data2 = data.map { it.toWeight() }
                weights.value = data2
            }
            19 -> {
                val user = value as FirebaseUser?
                if (user != null) {
                    val fragment = target as CheckYourEmailVerificationFragment
                    // The loading dialog is dismissed and forgotten first, so the screen stops
                    // showing progress before it closes.
                    val dialog = fragment.loadingDialog
                    if (dialog != null) {
                        dialog.dismiss()
                        fragment.loadingDialog = null
                    }
                    ViewUtils.setLoading(fragment, false)
                    Log.d("CheckYourEmail2", user.email.toString())
                    val bundle = Bundle().apply {
                        // Only the email length is logged as a bundle value; a null email logs 0.
                        putInt("email_length", user.email?.length ?: 0)
                    }
                    fragment.logAnalyticsEvent(bundle, "debug_check_email_verified")
                    val activity = fragment.activity
                    if (activity != null) {
                        val onBackPressedDispatcher = activity.onBackPressedDispatcher
                        val lifeCycleOwner = fragment.viewLifecycleOwner
                        // The back callback is tied to the view lifecycle owner, so it is removed
                        // when the fragment's view is destroyed.
                        onBackPressedDispatcher.addCallback(lifeCycleOwner, BackActionCallback(fragment, 17))
                    }
                    val data = Intent().apply {
                        putExtra("ARGS_CHANGE_PROVIDER_RESULT", "CHANGE_EMAIL_SUCCESS")
                    }
                    // The result code and CHANGE_EMAIL_SUCCESS extra reach the activity's caller
                    // once it finishes.
                    fragment.activity?.setResult(Activity.RESULT_OK, data)
                    fragment.activity?.finish()
                    // Clearing verifiedUser stops the same user object from re-running this
                    // handler.
                    fragment.viewModel.verifiedUser.value = null
                }
            }
            20 -> {
                val data = value as Boolean?
                if (data != null) {
                    val fragment = target as ComposeBottomSheetFragment
                    // False leaves the sheet open; both true and false reset closeBottomSheet to
                    // null.
                    if (data) fragment.dismiss()
                    fragment.mPlanViewmodel.closeBottomSheet.value = null
                }
            }

            21 -> {
                // The emitted value is ignored; each emission runs the task unless its current
                // state is CompletedState.
                val dailyRecordTask = target as DailyRecordTask
                if (dailyRecordTask.state.current() !is CompletedState) {
                    DailyRecordTask.execute(dailyRecordTask, true)
                }
            }
            22 -> {
                val isMyFoodAdded = value as Boolean
                @Suppress("UNCHECKED_CAST")
                val mutableState = target as ValueHolder<Boolean>
                // True is applied at once, while false is applied only after 500 ms, during which
                // this collector is suspended.
                if (isMyFoodAdded) {
                    mutableState.value = true
                } else {
                    delay(500)
                    mutableState.value = false
                }
            }
            23 -> {
                val bottomMessage = value as String?
                if (bottomMessage != null) {
                    val activity = target as ProfileActivity
                    ViewUtils.showSnackbar(
                        activity,
                        activity.binding.root,
                        bottomMessage,
                        R.drawable.ico_green_check_12,
                        70,
                        52
                    )
                    (activity.menuViewModel.value).setBottomMessage(null)
                }
            }
            24 -> {
                val isDismiss = value as Boolean?
                if (isDismiss != null) {
                    // Only false closes the sheet; true is ignored and closeEvent is not reset.
                    if (!isDismiss) {
                        val fragment = target as MealBottomSheetFragment
                        // isRechange is set to false before dismiss runs.
                        fragment.isRechange = false
                        fragment.dismiss()
                        (fragment.plannerViewModel).closeEvent.value = null
                    }
                }
            }
            25 -> {
                val state = value as Boolean?
                if (state != null) {
                    val fragment = target as MealSuggestionBottomSheetFragment
                    // The plan is refreshed through the profile view model only when the plan view
                    // model asks for it.
                    if (fragment.mPlanViewmodel.shouldRefresh) {
                        fragment.profileViewModel.value.refreshPlan(true)
                    }
                    // skip is cast to non-null Boolean; when it is true, suggestions are turned
                    // off in shared preferences before the sheet closes.
                    if (fragment.skip.value as Boolean) fragment.sharedPreferences.setShowSuggestion(false)
                    fragment.dismiss()
                    (fragment.plannerViewModel.value).dismissEvent.value = null
                }
            }
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val fetchedHistory = value as List<Fast>?
                println("------ fetch fasting history -------")
                val fragment = target as FasticHistoryFragment

                if (fetchedHistory != null) {
                    println("fetch fasting history size -> $fetchedHistory")
                    // Fasts with status "inProgress" are dropped, e.g. three fetched fasts with
                    // one in progress leave two history entries.
                    fragment.historyEntries = ArrayList(fetchedHistory.filterNot { it.status == "inProgress" })

                    val adapter = fragment.fastingHistoryAdapter
                    @Suppress("UNCHECKED_CAST")
                    val items = adapter.items as ArrayList<Fast>
                    // With no finished fasts the history container is hidden and the empty-state
                    // container shown; each visibility check skips setVisible when the view is
                    // already in the wanted state.
                    if (fragment.historyEntries!!.isEmpty()) {
                        if ((fragment.binding!!.historyContainer as ConstraintLayout).isVisible) {
                            ViewUtils.setVisible(fragment.binding!!.historyContainer as ConstraintLayout, false)
                        }
                        if (!(fragment.binding!!.emptyContainer as ConstraintLayout).isVisible) {
                            ViewUtils.setVisible(fragment.binding!!.emptyContainer as ConstraintLayout, true)
                        }
                        items.clear()
                        items.addAll(ArrayList())
                        adapter.notifyDataSetChanged()
                    } else {
                        // With entries present the containers swap the other way and the adapter
                        // list is filled with the filtered entries.
                        if (!(fragment.binding!!.historyContainer as ConstraintLayout).isVisible) {
                            ViewUtils.setVisible(fragment.binding!!.historyContainer as ConstraintLayout, true)
                        }
                        if ((fragment.binding!!.emptyContainer as ConstraintLayout).isVisible) {
                            ViewUtils.setVisible(fragment.binding!!.emptyContainer as ConstraintLayout, false)
                        }
                        items.clear()
                        items.addAll(fragment.historyEntries!!)
                        adapter.notifyDataSetChanged()
                    }
                    // The chart is rebuilt after the list is updated, from the stored
                    // historyEntries.
                    fragment.setupChart()
                } else {
                    println("fetch fasting history isEmpty")
                    // A null list resets historyEntries to empty but leaves views, adapter and
                    // chart as they were.
                    fragment.historyEntries = ArrayList()
                }
            }

            27 -> {
                @Suppress("UNCHECKED_CAST")
                val recipesBookMarks = value as List<RegularItemBookmark>?

                if (!recipesBookMarks.isNullOrEmpty()) {
                    recipesBookMarks.forEach { bookmarkedItem ->
                        val fragment = target as FenvoVanFragment
                        // Runs only when the food tab, not the recipe tab, is active.
                        if (fragment.viewModel.isRecipeTab.value == false) {
                            if (bookmarkedItem is SimpleFoodsBookmark) {
                                if (bookmarkedItem.objectId == bookmarkedItem.objectId) {
                                    // The icon state is true when any bookmark in the view model's
                                    // list is a SimpleFoodsBookmark matching the current food by
                                    // uniqueId or by fetchObjectID.
                                    val isMarked = (fragment.viewModel.bookmarks.value as Iterable<*>).any {
                                        it is SimpleFoodsBookmark && (it.uniqueId == fragment.foodRechange.uniqueId || it.objectId == fragment.foodRechange.fetchObjectID())
                                    }
                                    fragment.setBookmarkIcons(isMarked)
                                    (fragment.viewModel.bookmarksEvent).value = null
                                }

                            }
                        }
                    }
                }
            }
            28 -> {
                @Suppress("UNCHECKED_CAST")
                val recipesBookMarks = value as List<RegularItemBookmark>?

                if (!recipesBookMarks.isNullOrEmpty()) {
                    recipesBookMarks.forEach { bookmarkedRecipe ->
                        val fragment = target as RecipeReplacementFragment
                        // Runs only when the recipe tab is active.
                        if (fragment.viewModel.isRecipeTab.value == true) {
                            if (bookmarkedRecipe is RecipesBookmark){
                                // If recipeRechange or its recipe is null, the right side is null
                                // and the bookmark's objectId is compared with null.
                                if (bookmarkedRecipe.recipe.objectId == fragment.recipeRechange?.recipe?.objectId){
                                    fragment.setBookmarkedRecipe(bookmarkedRecipe.recipe)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val state = (value as ReferralCode?)
                val fragment = target as ReferralBottomSheetFragment
                // The note is the offer heading followed by "ref/" and the code; with no code it
                // ends in "ref/".
                fragment.note = fragment.getString(R.string.plans_offer_head) + "ref/" + (state?.code ?: "")
                fragment.label = state?.code ?: ""
                // Referral info is fetched only when a non-empty code arrived.
                if ((state?.code ?: "").isNotEmpty()) {
                    val viewModel = fragment.viewModel
                    // The liveData builder runs fetchReferralInfo in the view model's coroutine
                    // context once observed, and emits its result.
                    val data = liveData(viewModel.coroutineContext) {
                        emit(viewModel.fetchReferralInfo())
                    }
                    // The observer is bound to the view lifecycle, so onOfferingsSuccess is not
                    // called after the view is destroyed.
                    data.observe(fragment.viewLifecycleOwner, fragment::onOfferingsSuccess)
                }
                (fragment.binding!!.referralCodeText as TextView).text = fragment.label.uppercase()
            }
        }
    }

}
