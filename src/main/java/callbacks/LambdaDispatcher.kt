/*
 * Routes one single-argument callback to many unrelated handlers, chosen by an integer kind. Each
 * LambdaDispatcher holds a captured receiver, and invoke picks the branch for its kind, casts both
 * the captured object and the argument to the types that branch expects, and runs it. The same
 * class serves as toggle listener, date comparator, click handler, preference transform, list
 * filter, string formatter, LiveData mapper and LiveData observer. The creator must therefore pair
 * each kind with the matching captured type and argument type. Some branches hand the flow on by
 * building further dispatchers (IndexedLambdaDispatcher, ListItemLambdaDispatcher,
 * FlagLambdaDispatcher).
 */
package callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.rive.runtime.kotlin.core.CDNAssetLoader
import app.rive.runtime.kotlin.core.FileAsset
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RepetitiveMealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.UserWithRelations
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.dalrivo.technologies.Draleto.refactor.ui.activities.MigrationLoadingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.RalveVelWithPhotoActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.dataclass.RalveVelReportedData
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.dataclass.ResponseCheckUserIsLogged
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseSearchMenu
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsSeetings.TeamsSettingsFragment
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.databinding.MigrationProgressBinding
import exercises.ExerciseListFragment
import exercises.ExerciseSearchFragment
import app.nutrition.ui.ExerciseUiState
import flagged.FlagLambdaDispatcher
import fragments.FragmentUtils
import indexed.IndexedLambdaDispatcher
import java.time.LocalDate
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects
import kotlin.math.ceil
import kotlin.math.min
import l0.K2_2
import listactions.ListItemLambdaDispatcher
import com.dalrivo.technologies.Draleto.databinding.LoadingOverlayBinding
import outline.Outlines
import prefs.DailyPreferences
import app.plan.banner.ShortCutUtils
import teams.MembersOptionsDialogFragment
import toggles.BooleanAction
import uploads.UploadProductDialogFragment
import uploads.UploadProductTask
import uploads.UploadProductViewModel
import utils.DialogKeyListener
import utils.ViewUtils
import water.WaterNotificationHourDialog
import kotlin.jvm.internal.Ref
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.progress.chart.DelegatingFunctionRef

/**
 * captured is the receiver a branch acts on, such as a fragment, activity, dialog, set or map;
 * kind selects the branch and never changes. A mismatch between kind and captured type only
 * surfaces as a ClassCastException at the first invoke.
 */
class LambdaDispatcher(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * The return value depends on the branch. Most return Unit, kind 7 returns the comparison
     * result, 18 returns true, 19 returns null, 21 a Boolean, 22 a String and 23 a
     * MutableLiveData. Any kind above 28 and not listed falls through to the member-options branch
     * at the end.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 6 treat the argument as a Boolean and forward it to the captured
            // callable; a null or non-Boolean argument fails the cast.
            0 -> { (captured as BooleanAction).invoke(o as Boolean); Unit }
            1 -> { (captured as DelegatingFunctionRef).invoke(o as Boolean); Unit }
            2 -> { (captured as DelegatingFunctionRef).invoke(o as Boolean); Unit }
            3 -> { (captured as DelegatingFunctionRef).invoke(o as Boolean); Unit }
            4 -> { (captured as DelegatingFunctionRef).invoke(o as Boolean); Unit }
            5 -> { (captured as DelegatingFunctionRef).invoke(o as Boolean); Unit }
            6 -> { (captured as DelegatingFunctionRef).invoke(o as Boolean); Unit }
            // Both the captured value and the argument must be LocalDate; the result is whatever
            // WeightModel.compareDates returns for that pair.
            7 -> WeightModel.compareDates(captured as LocalDate, o as LocalDate)
            // Library kinds (Compose border drawing, scrolling, snapshot observer, drag detector,
            // Navigation3 entry provider) are in LambdaDispatcherPending.kt.
            8, 9, 10, 11, 16, 17, 24 ->
                throw IllegalArgumentException("LambdaDispatcher: kind $kind is in LambdaDispatcherPending.kt")
            // Click handler for the water-hour dialog: the View argument is cast only to check its
            // type and is otherwise unused.
            12 -> {
                o as View
                val dialog = captured as WaterNotificationHourDialog
                val bundle = Bundle()
                // The same string is used as the bundle key and the result key, so a listener
                // registered under that key can read the hour straight back out of the bundle.
                bundle.putString("WATER_NOTIFICATION_HOUR_RESULT", dialog.selectedHour)
                FragmentUtils.setResult(bundle, dialog, "WATER_NOTIFICATION_HOUR_RESULT")
                // Dismissing after setResult ensures the result is posted before the dialog goes
                // away.
                dialog.dismiss()
                Unit
            }
            // Adds a searched exercise to the plan from the search screen. Unlike kind 14, it
            // first forces the selection's duration to 30.0, so the built exercise starts from
            // that duration.
            13 -> {
                val selected = o as ExerciseSearchMenu
                val fragment = captured as ExerciseSearchFragment
                selected.setDuration(30.0)
                val newState = ExerciseUiState()
                // mUserViewModel must already be set, or the !! throws a NullPointerException
                // before anything is added.
                val userContext = fragment.mUserViewModel!!
                val context = fragment.requireContext()
                val searchedExercise = newState.withSearchedExercise(selected, userContext, context)
                fragment.mPlanViewmodel.addExercise(searchedExercise)
                Unit
            }
            // Same flow as kind 13 for the list screen, but the selection keeps whatever duration
            // it already had.
            14 -> {
                val selected = o as ExerciseSearchMenu
                val fragment = captured as ExerciseListFragment
                val newState = ExerciseUiState()
                val userContext = fragment.mUserViewModel!!
                val context = fragment.requireContext()
                val searchedExercise = newState.withSearchedExercise(selected, userContext, context)
                fragment.mPlanViewmodel.addExercise(searchedExercise)
                Unit
            }
            // Stores the tapped index even when no dialog is shown. The dialog appears only when
            // the batch list exists and the index is below its size; for example, index 3 with 3
            // batches stores 3 and does nothing else.
            15 -> {
                val selectedIndex = o as Int
                val fragment = captured as FasticHistoryFragment
                fragment.mCurrentIndex = selectedIndex
                val batches = fragment.fastingIntervalBatcheList
                if (batches != null && selectedIndex < batches.size) {
                    val title = fragment.getString(2132022501)
                    val positiveText = fragment.getString(2132018284)
                    val cancelText = fragment.getString(2132017596)
                    // The positive button is routed through IndexedLambdaDispatcher kind 4 with
                    // the fragment and index. The negative button goes through
                    // ListItemLambdaDispatcher kind 2, which also receives the batch list.
                    val onPositive = IndexedLambdaDispatcher(fragment, selectedIndex, 4)
                    val onNegative = ListItemLambdaDispatcher(fragment, batches, selectedIndex, 2)
                    ViewUtils.showDialog(
                        fragment,
                        AlertDialobOject(
                            title = title,
                            msg = " ",
                            positiveButtonTitle = positiveText,
                            negativeButtonTitle = cancelText,
                            onPositiveButtonClickListener = onPositive,
                            onNegativeButtonClickListener = onNegative,
                        )
                    )
                }
                Unit
            }
            // Pointer predicate: it throws NullPointerException when the captured object's u is
            // null, and otherwise always returns true.
            18 -> {
                o as Offset
                Objects.requireNonNull((captured as K2_2).u)
                true
            }
            // Preference edit that trims day-keyed sets to today. Every Set-valued entry that
            // contains today's formatted day is replaced, through e, by a one-element set holding
            // only today; every other Set-valued entry is passed to d. Non-set entries are left
            // alone.
            19 -> {
                val preferences = o as MutablePreferences
                val store = captured as DailyPreferences
                var matchedCount = 0L
                for (entry in preferences.a().entries) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as Preferences.Key<*>
                        val value = entry.value as Set<*>
                        // Today is recomputed per entry from the current clock, so an edit that
                        // runs across midnight could compare different entries against different
                        // days.
                        val today = store.formatDay(System.currentTimeMillis())
                        if (value.contains(today)) {
                            // The set always starts empty with one element added, so the duplicate
                            // check below can never fire in practice.
                            val singleSet = HashSet<Any>(1)
                            val element: Any = Objects.requireNonNull(today)
                            if (!singleSet.add(element)) {
                                throw IllegalArgumentException("duplicate element: $element")
                            }
                            preferences.e(key, Collections.unmodifiableSet(singleSet))
                            matchedCount += 1L
                            continue
                        }
                        preferences.d(key)
                    }
                }
                // The count of sets kept for today is stored under countKey; with none kept, the
                // key is passed to d instead. Example: three set entries, two holding today, gives
                // two e calls, one d call and a stored count of 2.
                val countKey = DailyPreferences.countKey
                if (matchedCount == 0L) {
                    preferences.d(countKey)
                } else {
                    preferences.e(countKey, matchedCount)
                }
                null
            }
            // Hands the asset and its downloaded bytes to CDNAssetLoader.e and returns its result
            // unchanged.
            20 -> CDNAssetLoader.e(captured as FileAsset, o as ByteArray)
            // List filter: an item matches when the mealUID of the first food, quick, recipe or
            // planner item is in the captured id set. Only the first element of each list is
            // checked, and an item whose lists are all empty never matches.
            21 -> {
                val item = o as RepetitiveMealModel
                @Suppress("UNCHECKED_CAST")
                val ids = captured as HashSet<String>
                val mealUids = listOfNotNull(
                    item.foodItems.firstOrNull()?.mealUID,
                    item.quickItems.firstOrNull()?.mealUID,
                    item.recipeItems.firstOrNull()?.mealUID,
                    item.plannerFoodItems.firstOrNull()?.mealUID
                )
                mealUids.any { matchUid -> ids.contains(matchUid) }
            }
            // Builds a one-line summary of a food as name, raw serving count and serving name. A
            // name that is a key of the captured map gets an extra marker; for example, name Rice,
            // 2 servings of cup gives "Rice 2 cup -", or the marked form when Rice is a key.
            22 -> {
                val food = o as Food
                @Suppress("UNCHECKED_CAST")
                val recipeGeneratedWithIAIngredientsModified = captured as Map<String, *>
                if (recipeGeneratedWithIAIngredientsModified.keys.contains(food.name)) {
                    "${food.name} ${food.selectedNumberOfServingsRaw} ${food.selectedServing.name} EDITADO - "
                } else {
                    "${food.name} ${food.selectedNumberOfServingsRaw} ${food.selectedServing.name} -"
                }
            }
            // Maps a possibly null UserWithRelations to LiveData; a null input yields LiveData
            // holding null.
            23 -> {
                val userWithRelations = o as UserWithRelations?
                val repository = captured as UserRepository
                val user = userWithRelations?.toUser()
                if (user != null) {
                    val shortCuts = user.shortCuts
                    // Only an empty shortcut list is replaced with the defaults; a null list is
                    // kept as null.
                    if (shortCuts != null && shortCuts.isEmpty()) {
                        user.shortCuts = ShortCutUtils.defaultShortCuts(repository.context)
                    }
                }
                MutableLiveData(user)
            }
            // Click handler for the upload-product dialog's send button. The key listener is
            // installed first, so it stays even when validation stops the upload.
            25 -> {
                o as View
                val fragment = captured as UploadProductDialogFragment
                fragment.dialog?.setOnKeyListener(DialogKeyListener(true))
                // Outside edit mode, both picture URLs must be non-empty; otherwise a message is
                // shown and nothing is uploaded. A null URL here throws a NullPointerException
                // through the !! rather than showing the message.
                if (!fragment.isEditMode()) {
                    val nutritionLabelPictureURL = fragment.uploadedProduct().nutritionLabelPictureURL!!
                    val picturesPresent = nutritionLabelPictureURL.length != 0 &&
                        fragment.uploadedProduct().packagePictureURL!!.length != 0
                    if (!picturesPresent) {
                        ViewUtils.showMessage(fragment, fragment.getString(2132018432))
                        return Unit
                    }
                }

                val loadingBinding = fragment.binding!!
                // The progress overlay is shown before the upload starts; hiding it is left to the
                // observer attached at the end.
                ViewUtils.setVisible((loadingBinding.loadingLayout as LoadingOverlayBinding).progressGroup as Group, true)

                val product = fragment.uploadedProduct()
                val notesBinding = fragment.binding!!
                // Notes are copied from the input into the product before upload, with surrounding
                // whitespace trimmed.
                product.notes = (notesBinding.notesInput as EditText).text.toString().trim()

                val user = fragment.mUserViewModel!!
                // An analytics event with the barcode is logged only for freelancer users whose
                // product has a non-empty barcode.
                if (user.isFreelancer) {
                    val barcode = fragment.uploadedProduct().barcode
                    if (barcode != null && barcode.length > 0) {
                        val analyticManager = fragment.draletoAnalyticManager
                        val sentBarcode = fragment.uploadedProduct().barcode ?: ""
                        val bundle = Bundle()
                        bundle.putString("barcode", sentBarcode)
                        Outlines.logAndGetAnalytics(
                            "---------- setFoodSentFreelancer ",
                            bundle,
                            "==============",
                            "logEvent",
                            analyticManager
                        ).logEvent(bundle, "foodSentFreelancer")
                    }
                }

                fragment.sharedViewModel().setUclMessage("")

                // The product counts as coming from a report when foodReported is set and both
                // picture URLs are non-empty. That flag is passed to the observer below as well as
                // deciding the launch.
                val isFromReport = fragment.uploadedProduct().foodReported != null &&
                    fragment.uploadedProduct().packagePictureURL != null &&
                    fragment.uploadedProduct().nutritionLabelPictureURL != null &&
                    !fragment.uploadedProduct().packagePictureURL.isNullOrEmpty() &&
                    !fragment.uploadedProduct().nutritionLabelPictureURL.isNullOrEmpty()

                if (isFromReport) {
                    val context = fragment.requireContext()
                    val intent = Intent(context, RalveVelWithPhotoActivity::class.java)
                    val nutritionLabelUrl = fragment.uploadedProduct().nutritionLabelPictureURL ?: ""
                    val packageUrl = fragment.uploadedProduct().packagePictureURL ?: ""
                    val reportID = fragment.uploadedProduct().reportID
                    intent.putExtra("ARGS_IS_FROM_REPORT_FOOD", RalveVelReportedData(nutritionLabelUrl, packageUrl, reportID))
                    // Launches the scan activity with the report data through the fragment's
                    // launcher. The upload below still runs, since this branch does not return.
                    fragment.scanLauncher.a(intent, null)
                }

                val viewModel = fragment.uploadViewModelLazy.value as UploadProductViewModel
                val uploadFoodList = fragment.uploadedProduct()
                val isUpdate = fragment.isUpdate
                @Suppress("UNCHECKED_CAST")
                val data = liveData(
                    context = viewModel.coroutineContext,
                    block = UploadProductTask(viewModel, uploadFoodList, isUpdate, null) as suspend LiveDataScope<Any?>.() -> Unit,
                )
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                // Results are observed with the view lifecycle, so emissions stop once the
                // fragment's view is destroyed. Handling is delegated to FlagLambdaDispatcher kind
                // 3 with the report flag.
                data.observe(viewLifecycleOwner, FlagLambdaDispatcher(3, fragment, isFromReport))
                Unit
            }
            26 -> {
                (captured as h1.s_2).remove(o)
                Unit
            }
            // Observer for migration progress. Success with 100 opens the menu and finishes; any
            // other value is shown as a percentage, for example 42 shows "42 %".
            27 -> {
                @Suppress("UNCHECKED_CAST")
                val response = o as Response<Int>?
                val activity = captured as MigrationLoadingActivity
                if (response != null) {
                    when (response) {
                        is Response.Success -> {
                            if ((response.data as Number).toInt() == 100) {
                                println("Se realizo la migracion correctamente")
                                activity.startActivity(Intent(activity, MenuActivity::class.java))
                                activity.finish()
                            } else {
                                (activity.binding.progressLayout as MigrationProgressBinding).progressText.text =
                                    "${response.data} %"
                            }
                        }
                        is Response.Error -> {
                            // Inconsistent-data failures send the user to onboarding. Every other
                            // failure shows a cancelable dialog containing the failure text and
                            // keeps the activity open.
                            if (response.failure is Failure.RealmIconsistentData) {
                                activity.startActivity(Intent(activity, OnBoardingActivity::class.java))
                                activity.finish()
                            } else {
                                val title = activity.getString(2132017305)
                                val message = response.failure.toString()
                                val positiveText = activity.getString(2132017217)
                                ViewUtils.showActivityDialog(
                                    activity,
                                    AlertDialobOject(
                                        title = title,
                                        msg = message,
                                        icon = 2131232100,
                                        positiveButtonTitle = positiveText,
                                        isCancelable = true,
                                    ),
                                    false
                                )
                                println(response.failure)
                            }
                        }
                    }
                }
                // Runs after every emission, including null and the ones that finish the activity,
                // so keep-screen-on is cleared as soon as the first update arrives.
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                Unit
            }
            // Observer for the splash login check. A null response reaches the else branch and
            // throws NoWhenBranchMatchedException.
            28 -> {
                @Suppress("UNCHECKED_CAST")
                val response = o as Response<ResponseCheckUserIsLogged>?
                val activity = captured as SplashActivity
                when (response) {
                    is Response.Success -> {
                        // The onboarding paywall takes priority when redirects are allowed, the
                        // preference asks for it and the user is not premium. It is started
                        // without finishing the splash.
                        if (!activity.skipRedirects && activity.sharedPreferences.shouldShowOnboardingPaywall() &&
                            !response.data.user.isPremium
                        ) {
                            val intent = Intent(activity.applicationContext, PayWallActivity::class.java)
                            intent.putExtra("FROM_ONBOARDING", true)
                            activity.startActivity(intent)
                        } else {
                            if (!activity.skipRedirects) {
                                val onboardingState = activity.sharedPreferences.onboardingState()
                                // The doLater, incompleted and paywall onboarding states return to
                                // onboarding and stop here. The go-to-paywall extra is true only
                                // for the paywall state.
                                if (onboardingState == "doLater" ||
                                    activity.sharedPreferences.onboardingState() == "incompleted" ||
                                    activity.sharedPreferences.onboardingState() == "paywall"
                                ) {
                                    val intent = Intent(activity, OnBoardingActivity::class.java)
                                    activity.addLaunchExtras(intent)
                                    intent.putExtra("ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL", true)
                                    println("paywall ${activity.sharedPreferences.onboardingState() == "paywall"}")
                                    intent.putExtra(
                                        "ARGS_IS_FORCING_GO_TO_PAYWALL",
                                        activity.sharedPreferences.onboardingState() == "paywall"
                                    )
                                    activity.startActivity(intent)
                                    return Unit
                                }
                            }
                            // Resuming the meal plan builder needs a draft or saved progress, plus
                            // the resume preference. Like the other early checks, it is skipped
                            // when skipRedirects is set.
                            if (!activity.skipRedirects &&
                                (activity.sharedPreferences.mealPlanBuilderDraft() != null ||
                                    activity.sharedPreferences.hasMealPlanBuilderProgress()) &&
                                activity.sharedPreferences.shouldResumeMealPlanBuilder()
                            ) {
                                val intent = Intent(activity.applicationContext, MealPlanBuilderActivity::class.java)
                                intent.putExtra("IS_FROM_SPLASH_ACTIVITY", true)
                                activity.startActivity(intent)
                            } else if (activity.sharedPreferences.prefs.getBoolean("forceSubscriptionExpiredAndCancel", false)) {
                                val intent = Intent(activity.applicationContext, PayWallActivity::class.java)
                                intent.putExtra("SHOW_SUBSCRIPTION_EXPIRED", true)
                                intent.putExtra("IS_FROM_SPLASH", true)
                                activity.startActivity(intent)
                            } else if (ViewUtils.isOnline(activity)) {
                                activity.sharedPreferences.markOnlineLaunch()
                                activity.navigateNext()
                            } else {
                                activity.navigateNext()
                            }
                        }
                    }
                    is Response.Error -> {
                        // Room and inconsistent-data failures open onboarding, and a migration
                        // requirement opens the migration screen. Any other failure is only
                        // printed, leaving the splash in place.
                        println(response.failure)
                        if (response.failure is Failure.RoomDatabaseError ||
                            response.failure is Failure.RealmIconsistentData
                        ) {
                            val intent = Intent(activity, OnBoardingActivity::class.java)
                            activity.addLaunchExtras(intent)
                            activity.startActivity(intent)
                        }
                        if (response.failure is Failure.RequireMigration) {
                            activity.startActivity(Intent(activity, MigrationLoadingActivity::class.java))
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            else -> {
                // Default branch for every other kind: opens the member options dialog for the
                // given Member, passed as a serializable argument, on the fragment's parent
                // fragment manager.
                val member = o as Member
                val fragment = captured as TeamsSettingsFragment
                val bundle = Bundle()
                bundle.putSerializable("ARGS_MEMBER", member)
                val dialog = MembersOptionsDialogFragment()
                dialog.arguments = bundle
                dialog.show(fragment.parentFragmentManager, "MembersOptionsDialogFragment")
                Unit
            }
        }
    }
}
