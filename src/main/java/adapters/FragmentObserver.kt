package adapters

import account.AccountScreen
import app.compare.foods.CompareFoodsPickerFragment
import app.tasks.failure.CrashReporter
import app.database.tab.DatabaseViewModel
import documents.DocumentSnapshotData
import extensions.canShowDialog
import extensions.deepCopy
import extensions.isActive
import extensions.navigateToRecipe
import extensions.setBlockingLoaderVisible
import extensions.setButtonLoadingVisible
import extensions.setLoadingVisible
import extensions.setVisible
import extensions.showAlert
import extensions.showRetryAlert
import extensions.showSnackbar
import extensions.showToast
import melbenex.MelbeNexFragment
import app.interop.InteropHelpers
import app.progress2.UserSelectionDialog
import app.database.migrations.AppPreferences
import restaurants.MealItemFragment
import sync.DialogMealPhotoBottomSheetScreen
import app.dialogs.MessageInputFragment
import app.dialogs.SyncDialogFragment
import app.dialogs.SyncStatusDialogFragment
import app.navigation.NavigationTab
import units.isKjUnit

import android.app.LocaleManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataScale
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.updateDescription.UpdateDescriptionFragment
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodFragment
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderBlockFiveFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginPasswordFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialCreateAccountSignInOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingNotificationFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingActivityDataUserAdicFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingActivityDataUserFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingMealPlanLoadingFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dialog.MealPhotoBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.progress.account.AccountFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ChangeProviderFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ConfirmYourIdentityFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.UpdatePasswordFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.languageUnits.LanguageUnitsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsInterestFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsUserProfileFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.Serializable
import java.util.Locale

import kotlin.math.roundToInt
import app.utils.AppUtils

/**
 * Each caseIndex expects one owner type and one value type, and casts both without checks, so a
 * mismatched pair throws ClassCastException. Any index outside 0 to 28 lands in the else branch,
 * which expects a LanguageUnitsFragment.
 */
class FragmentObserver(val owner : Any, val caseIndex: Int, ) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(caseIndex){
            0 -> {
                val fragment = owner as UpdateDescriptionFragment
                val data = t as List<DocumentSnapshotData>
                fragment.binding!!.loadingLayout.loadingGroup.setVisible(false)
                for (document in data) {
                    val map = document.data
                    // A null data map or a missing key yields the string "null" rather than
                    // skipping the entry. Every document appends to all three lists, so they stay
                    // the same length.
                    fragment.titles.add(map?.get("title").toString())
                    fragment.bodies.add(map?.get("body").toString())
                    fragment.imageUrls.add(map?.get("imageURL").toString())
                }
                // The fragment lists are not cleared here, so each emission adds to what earlier
                // emissions added. The adapter, by contrast, is cleared and then refilled with the
                // full accumulated lists.
                if (fragment.titles.isNotEmpty()) {
                    val adapter = fragment.viewpagerAdapter
                    adapter.titles.clear()
                    adapter.bodies.clear()
                    adapter.imageUrls.clear()
                    adapter.titles.addAll(fragment.titles)
                    adapter.bodies.addAll(fragment.bodies)
                    adapter.imageUrls.addAll(fragment.imageUrls)
                    adapter.notifyDataSetChanged()
                    fragment.binding!!.circleIndicator.setViewPager(fragment.binding!!.viewPager)
                    // More than one title selects the plural label; exactly one selects the
                    // singular.
                    if (fragment.titles.size > 1) {
                        fragment.binding!!.seeChangesText.text = fragment.getString(R.string.dialog_button_update_description_see_changes)
                    } else {
                        fragment.binding!!.seeChangesText.text = fragment.getString(R.string.dialog_button_update_description_see_change)
                    }
                }
            }
            1 -> {
                val fragment = owner as MealPlanBuilderBlockFiveFragment
                val user = t as User?
                if(!fragment.isBound){
                    fragment.isBound = true
                    fragment.setupViews()
                    fragment.setupListeners()
                }
            }
            2 -> {
                val fragment = owner as CompareFoodFragment
                val isVisible = t as Boolean
                if (isVisible) {

                    // Filters are reset only for non-premium users, and this happens before foods
                    // are loaded.
                    if(!fragment.mUserViewModel!!.isPremium){
                        fragment.databaseViewModel.resetFilters()
                    }
                    fragment.databaseViewModel.loadFoods()

                    println("compare food date 2 -> ${fragment.mPlanViewmodel.selectedDate.value}")
                    fragment.setupRecyclersView()
                    fragment.setupViews()
                    fragment.setupListeners()
                    fragment.mPlanViewmodel.combinedDateSource?.value = null

                    // A missing extra is treated as an empty string. After handling, the extra is
                    // overwritten with "", so later true emissions never replay the click.
                    val openViewFromIntent =
                        fragment.activity?.intent?.getStringExtra("openView") ?: ""
                    if(openViewFromIntent != ""){
                        val openViewFromIntent =
                            fragment.activity?.intent?.getStringExtra("openView") ?: ""
                        NavigationTab.PLAN_TAB
                        if (openViewFromIntent == "calculateFoodSize") {
                            fragment.binding!!.calculateFoodSizeButton.performClick()
                        }
                        fragment.activity?.intent?.putExtra("openView", "")
                    }

                }
            }
            3 -> {
                val fragment = owner as CompareFoodsPickerFragment
                val user = t as User?

                println("compare food UserUpdated")
                // The emitted user object itself is marked premium before the result is sent. A
                // null user produces a result of false.
                user?.isPremium = true
                println("compare food User premium = ${user?.isPremium}")
                val result = Bundle().apply {
                    putBoolean("COMPARE_FOOD_UPDATE_PREMIUM",user?.isPremium?: false)
                }
                // The result key and the bundle key are the same string, which the receiver reads.
                InteropHelpers.showFragmentResult(result, fragment, "COMPARE_FOOD_UPDATE_PREMIUM")
                fragment.dialog?.dismiss()
            }
            4 -> {
                val fragment = owner as MelbeNexFragment
                fragment.mUserViewModel!!.isPremium = true
                fragment.dismiss()
                // The view model is marked premium before the dismiss, so whoever receives
                // "forceViews" already sees the premium state.
                InteropHelpers.showFragmentResult(Bundle(),fragment, "forceViews")
            }
            5 -> {
                val fragment = owner as WelcomeFragment
                val token = t as String?
                token?.let { fragment.authenticateWithToken(it,false) }
            }
            6 -> {
                val dialog = owner as UserSelectionDialog
                val user = t as User?
                user?.let {
                    val isKJUnit = it.isKjUnit()

                    // Work on a copy so the plan's daily record is left untouched
                    val dailyRecord = deepCopy(dialog.mPlanViewmodel.dailyRecordByDate.value!! as Serializable) as DailyRecord
                    // Order matters: defaults and goal calories are applied to the copied record
                    // before the macros are recalculated, and the targets below are read from that
                    // copy afterwards.
                    it.preferences?.caloriesAndMacrosPreference?.setDefaultCaloriesPrefencesValues(it,dailyRecord,dialog.requireContext())
                    it.preferences?.caloriesAndMacrosPreference?.calculateGoalCalories(it,dailyRecord)
                    CaloriesAndMacrosPreferences.recalculateMacros(it, context = dialog.requireContext())

                    val oldUser = dialog.selectedUser
                    // The carb label comes from the previously selected user and is read before
                    // selectedUser is replaced below. The fat and calorie labels come from the
                    // newly emitted user.
                    val carbLabelJoin = oldUser?.preferences?.carbOneLetterLabel ?: "C"
                    //recomendations calculated
                    val targetCalories = dailyRecord.mealProgress.targetCalories
                    // The value is passed through j_2.C only when isKjUnit is true, and rounding
                    // happens after that call.
                    val calories = (if (isKJUnit) AppUtils.kcalToKj(targetCalories) else targetCalories).roundToInt()
                    val proteins = dailyRecord.mealProgress.targetProteins.roundToInt()
                    val carbs = dailyRecord.mealProgress.targetCarbs.roundToInt()
                    val fats = dailyRecord.mealProgress.targetFats.roundToInt()
                    val caloriesUnit = it.preferences?.kcalLabel ?: "kcal"
                    val fatLabelJoin = it.preferences?.fatOneLetterLabel ?: "F"

                    // Example: targets of 2000.4, 149.6, 200.2 and 66.5 render as "2000 kcal | 150
                    // g P | 200 g C | 67 g F" when the default labels are used.
                    dialog.binding!!.currentMacrosText.text = "$calories $caloriesUnit | $proteins g P | $carbs g $carbLabelJoin | $fats g $fatLabelJoin"

                    //goal
                    dialog.selectedUser = it
                    // From here on preferences must be non-null. The ?. calls above skip quietly
                    // on null, but these throw.
                    val caloriesGoalValue = it.preferences!!.caloriesAndMacrosPreference.caloriesGoal
                    val caloriesGoal = (if (isKJUnit) AppUtils.kcalToKj(caloriesGoalValue) else caloriesGoalValue).roundToInt()
                    val proteinsGoal = it.preferences!!.caloriesAndMacrosPreference.proteinsGoal.roundToInt()
                    val carbsGoal = it.preferences!!.caloriesAndMacrosPreference.carbsGoal.roundToInt()
                    val fatsGoal = it.preferences!!.caloriesAndMacrosPreference.fatsGoal.roundToInt()
                    dialog.binding!!.goalMacrosText.text = "$caloriesGoal $caloriesUnit | $proteinsGoal g P | $carbsGoal g $carbLabelJoin | $fatsGoal g $fatLabelJoin"

                }
            }
            7 -> {
                val fragment = owner as LoginOptionsFragment
                val state = t as Response<User>
                when (state) {
                    is Response.Error -> {
                        val analytics = FirebaseAnalytics.getInstance(fragment.requireContext())
                        val bundle = Bundle()
                        bundle.putString("Error", state.failure.toString())
                        analytics.logEvent("LoggingErrorUI", bundle)
                        CrashReporter.getInstance().log("LoggingErrorUI", state.failure.toString())
                        CrashReporter.getInstance().recordFailure(state.failure)
                        when(state.failure){
                            is Failure.UserSessionsError -> {
                                val title = fragment.getString(R.string.dialog_lottie_session_expired_title)
                                val textButton = fragment.getString(R.string.dialog_lottie_session_expired_button)

                                // The positive button deletes the stored auth and then finishes
                                // every activity in the task.
                                fun dismissPositive() {
                                    fragment.viewModel.authenticationRepository.deleteAuth()
                                    fragment.activity?.finishAffinity()
                                }

                                fun dismissNegative() {
                                    println("Regresaste")
                                }

                                val alertDialog =

                                            AlertDialobOject(
                                                title = title,
                                                subtitle = "",
                                                imageResource = R.drawable.ic_session_expired,
                                                textButton = textButton,
                                                buttonPositiveFun = ::dismissPositive,
                                                buttonNegativeFun = ::dismissNegative
                                            )

                                fragment.showAlert(
                                    alertDialobObject = alertDialog
                                )
                            }
                            is Failure.DataNotFound -> {
                                // Returning here leaves onChanged entirely, so the loading-dialog
                                // dismissal after the outer when does not run for this failure
                                // when no dialog can be shown.
                                if(!fragment.canShowDialog(fragment)) return
                                fragment.showRetryAlert(
                                    title = fragment.getString(R.string.dialog_title_error_title),
                                    subtitle = fragment.getString(R.string.dialog_subtitle_something_wrong),
                                    textButton = fragment.getString(R.string.dialog_button_text_error)
                                ) {

                                }
                            }
                            else -> {

                            }
                        }


                    }
                    is Response.Success -> {
                        println("successs")
                        val intent = Intent(fragment.requireContext(), MenuActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK leaves MenuActivity as the only
                        // activity, so back cannot return to login.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        intent.putExtra("ARGS_IS_FROM_LOGIN", true)
                        fragment.startActivity(intent)
                        fragment.activity?.finish()
                    }
                }
                // The dialog is dismissed only while the fragment is active and the dialog is
                // added. dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss
                // throws after the state has been saved.
                if(fragment.isActive()){
                    if (fragment.loadingDialog?.isAdded() == true) {
                        fragment.loadingDialog?.dismissAllowingStateLoss()
                        fragment.loadingShown = false
                    }
                }
            }
            8 -> {
                val fragment = owner as LoginPasswordFragment
                val state = t as Response<Boolean>
                when (state) {
                    is Response.Error -> {
                        var message = fragment.getString(R.string.common_error)
                        // Only this exact message text maps to the not-registered string. Any
                        // other wording falls back to common_error.
                        if (state.failure.localizedMessage == "There is no user record corresponding to this identifier. The user may have been deleted.") {
                            message = fragment.getString(R.string.dialog_text_user_not_registered)
                        }
                        fragment.showAlert(
                            alertDialobObject = AlertDialobOject(
                                title = fragment.getString(R.string.dialog_subtitle_error_title),
                                subtitle = message,
                                textButton = fragment.getString(R.string.dialog_button_text_ok),
                                isError = true
                            )
                        )

                    }
                    is Response.Success -> {
                        fragment.showSnackbar (
                            view = fragment.binding!!.root,
                            message = fragment.getString(R.string.email_reset_password_popup)
                        )
                    }
                }

                // The progress bar is hidden for both Error and Success.
                fragment.binding!!.progressBar.setVisible(false)

            }
            9 -> {
                val fragment = owner as CountCaloriesTutorialFragment
                val isFinish = t as Boolean
                fragment.plannerViewModel.loadState()
                fragment.setupViews()
                fragment.setupObservers()
                // idleData is cleared only after setupObservers has run.
                fragment.recordViewModel.idleData?.value = null
                fragment.setupListeners()


            }
            10 -> {
                val bottomSheet = owner as LogItemBottomSheet
                val recipe = t as Recipe?

                if (recipe != null) {
                    bottomSheet.navigateToRecipe(
                        recipe,
                        false,
                        fragment = "plan"
                    )
                    // postValue applies asynchronously, so the bottom sheet is hidden after
                    // navigation has already been requested.
                    bottomSheet.mMenuSharedViewModels.logItemVisible.postValue(false)

                }

            }
            11 -> {
                val fragment = owner as ExerciseLevelFragment
                val dailyRecord = t as DailyRecord?

                if(!fragment.levelViewModel.isUpdating){
                    if(fragment.mPlanViewmodel.dailyRecordByDate.value!=null){
                        fragment.levelViewModel.setSearchResults(fragment.mPlanViewmodel.dailyRecordByDate.value!!.fetchRecurrentExercises())
                        fragment.levelViewModel.isUpdating = true
                    }else{
                        fragment.startActivity(Intent(fragment.requireContext(),SplashActivity::class.java))
                    }
                }
            }
            12 -> {
                val fragment = owner as AccountFragment
                val state = t as User?
                fragment.binding!!.g.setContent {
                    AccountScreen(
                        user = state,
                        params = fragment.buildComposeParams()
                    )
                }

                // The snackbar appears on every emission, including a null user.
                fragment.buildComposeParams().fragment!!.showSnackbar(
                    view = fragment.buildComposeParams().fragment!!.requireView(),
                    message = fragment.requireContext().getString(R.string.congratulations_message),
                    iconResId = R.drawable.clap
                )
            }
            13 -> {
                val fragment = owner as MealItemFragment
                val user = t as User?

                if(user!=null && user.isPremium){
                    fragment.mUserViewModel!!.isPremium = true
                    Log.d("RestaurantsDraletoDialog", "user is premium ${fragment.mUserViewModel!!.isPremium}")
                    val result = Bundle().apply {
                        putBoolean(
                            "USER_IS_PREMIUM_AFTER_PURCHASE",
                            true
                        )
                    }
                    InteropHelpers.showFragmentResult(result, fragment,
                        "USER_IS_PREMIUM_AFTER_PURCHASE")

                    fragment.dismiss()

                }
            }
            14 -> {
                val fragment = owner as InitialCreateAccountSignInOptionsFragment
                val state = t as Response<User>
                when (state) {
                    is Response.Error -> {
                        fragment.signInViewModel.changeStateFailure(state.failure)
                        fragment.signInViewModel.setLoading(false)
                        println(state.failure.message)

                    }
                    is Response.Success -> {
                        // Success keeps loading on, while Error turns it off after the failure
                        // state has been recorded.
                        fragment.signInViewModel.setLoading(true)

                    }
                }
            }
            15 -> {
                val fragment = owner as InitialOnBoardingNotificationFragment
                val state = t as Response<User>
                // Navigation happens whatever the Response is, whether Success or Error.
                val intent = Intent(fragment.requireContext(), MenuActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                fragment.startActivity(intent)
                fragment.activity?.finish()
            }
            16 -> {
                val fragment = owner as InitialOnboardingActivityDataUserAdicFragment
                val foods = t as List<PlannerFoodRecyclerItem>
                val foodData = fragment.onboardingViewModel.currentFoodData()
                val scaleData = OnBoardingUserDataScale(true, foodData)
                // The same scaleData instance is stored before its items are set, so the view
                // model sees the item IDs too.
                fragment.onboardingViewModel.userDataScale = scaleData
                // Item IDs keep the order of the emitted food list.
                scaleData.foodData.items = foods.map { it.firebaseID }
                fragment.saveScaleAndNavigate(scaleData)
            }
            17 -> {
                val fragment = owner as InitialOnboardingActivityDataUserFragment
                val foods = t as List<PlannerFoodRecyclerItem>
                val foodData = fragment.viewModel.currentFoodData()
                val scaleData = OnBoardingUserDataScale(true, foodData)
                scaleData.foodData.items = foods.map { it.firebaseID }
                fragment.submitScaleData(scaleData)
                fragment.setButtonLoadingVisible(false)

            }
            18 -> {
                val fragment = owner as InitialOnboardingMealPlanLoadingFragment
                val discount = t as TemporaryDiscount?

            }
            19 -> {
                val fragment = owner as ChangeProviderFragment
                val user = t as User?

                fragment.setupViews()
                fragment.setupListeners()

            }
            20 -> {
                val fragment = owner as ConfirmYourIdentityFragment
                val user = t as User?
                fragment.viewModel.value.verificationCode = ""
                fragment.logAnalyticsEvent(null, "debug_confirm_identity_screen")
                fragment.setupViews()
                fragment.setupListeners()
            }
            21 -> {
                val fragment = owner as UpdatePasswordFragment
                val user = t as User?

                fragment.setupViews()
                fragment.setupListeners()
            }
            22 -> {
                val viewModel = owner as DatabaseViewModel
                val repetitiveRegularItem = t as RepetitiveRegularItem
                // This runs on the IO dispatcher inside viewModelScope, so the save is cancelled
                // if the view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.saveRepetitiveItem(repetitiveRegularItem)
                }
            }
            23 -> {
                val userState = t as User?
                val dialog = owner as MealPhotoBottomSheet

                lateinit var args: ComposeParams
                args = ComposeParams(
                    fragment = dialog,
                    mMenuSharedViewModels = dialog.mMenuSharedViewModels,
                    mPlanViewmodel = dialog.mPlanViewmodel
                )


                // A null user leaves the compose content unset, but the listeners below are still
                // attached.
                userState?.let { user ->
                    dialog.binding!!.composeView.setContent {
                        DialogMealPhotoBottomSheetScreen(
                            composeParams = args,
                            dialog = dialog,
                            uiState = user,

                            )
                    }
                }
                dialog.setupListeners()

            }
            24 -> {
                val dialog = owner as MessageInputFragment
                val success = t as Response<*>
                dialog.binding!!.loadingOverlay.container.setVisible(false)
                dialog.dismiss()
            }
            25 -> {
                val dialog = owner as SyncDialogFragment
                val value = t as Boolean
                // When the value is true, the failure animation, message and provider switch are
                // applied. The dialog is dismissed right afterwards in both cases.
                if (value){

                    dialog.binding!!.animationView.setAnimation(R.raw.lottie_failure)
                    dialog.binding!!.messageText.setText(dialog.getString(R.string.this_action_may_delete_some_of_your_ai_generated_items))
                    dialog.planViewModel.value.switchProvider({}, {})
                    dialog.binding!!.progressText.text = "100 %"
                }

                dialog.dismiss()
            }
            26 ->{
                val dialog = owner as SyncStatusDialogFragment
                val value = t as Boolean
                if (value){
                    // switchProvider is called with empty callbacks, so nothing here reacts to its
                    // outcome.
                    dialog.planViewModel.value.switchProvider({}, {})
                    dialog.binding!!.progressText.text = "100 %"
                }

                dialog.dismiss()
            }
            27 ->{
                val fragment = owner as TeamsInterestFragment
                val value = t as Boolean
                println(value.toString())
                fragment.apply {
                    if(value){
                        println("team creado")
                        // The save runs in lifecycleScope and is cancelled if the fragment's
                        // lifecycle is destroyed. The loading UI below is reset immediately,
                        // without waiting for the save.
                        fragment.lifecycleScope.launch {
                            saveTeamInrerest(interest = "Custom",
                                customInterest = "")
                        }
                    }else{
                        fragment.showToast(getString(R.string.error_code_404))
                    }
                    fragment.setLoadingVisible(false)
                    binding!!.loadingProgressBar.setVisible(false)
                    binding!!.continueButton.setEnabled(true)
                    binding!!.continueButton.setAlpha(1f)
                }


            }
            28 ->{
                val fragment = owner as TeamsUserProfileFragment
                val value = t as Boolean
                fragment.apply {
                    binding!!.progressBar.setVisible(false)
                    if(value){
                        menuViewModel.loadUserData()

                        println("Se actualizo el nombre correctamente")
                        (teamsHolder.value.repository.localSource.preferences as AppPreferences).sharedPreferences.edit()
                            .putBoolean("userHasInterestSelected", true).apply()
                        val bundle = Bundle()

                        findNavController().navigate(R.id.action_global_feedFrament, bundle, null)
                    }
                }
            }
            else -> {
                val fragment = owner as LanguageUnitsFragment
                val success = t as Boolean
                fragment.apply {
                    setBlockingLoaderVisible(false)
                    setLoadingVisible(false)
                    if(success){
                        // API 33 and above set the per-app locale through LocaleManager; older
                        // versions go through AppCompatDelegate. Both receive the lowercased
                        // language tag.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requireContext().getSystemService(LocaleManager::class.java)?.applicationLocales = LocaleList(Locale.forLanguageTag(sharedPreferences.language.lowercase()))
                        } else {
                            val appLocale = LocaleListCompat.forLanguageTags(sharedPreferences.language.lowercase())
                            AppCompatDelegate.setApplicationLocales(appLocale)
                        }
                        // This scope is not tied to the fragment's lifecycle, so syncUser keeps
                        // running after the fragment is gone.
                        CoroutineScope(Dispatchers.IO).launch {
                            fragment.syncUser()

                        }
                    }else{
                        showToast(message = getString(R.string.error_code_404))
                    }
                }
            }
        }
    }
}
