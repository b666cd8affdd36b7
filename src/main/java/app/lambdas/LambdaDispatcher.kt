/*
 * Routes many small UI callbacks through one Function1 whose behaviour is picked by the integer
 * kind fixed at construction. Each kind casts its argument and up to three captured values to the
 * types that kind expects. A caller must pair the kind with matching captures, or the cast throws
 * ClassCastException. The kinds cover Compose drawing, text field and toggle handlers, activity
 * and Health Connect results, error forwarding to base screens and an adapter click. Most kinds
 * return Unit, while the error-forwarding kinds and kind 17 return whatever their delegated call
 * returns.
 */
package app.lambdas

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.liveData
import androidx.navigation.fragment.findNavController
import app.callbacks.FamilyPlanLoadCoroutine
import app.callbacks.ProfileResultObserver
import app.food.detail.FoodViewModel
import app.healthconnect.ConnectionError
import app.healthconnect.HealthConnectResult
import app.healthconnect.PermissionsGranted
import app.healthconnect.PermissionsRequired
import app.healthconnect.ResourceProvider
import app.healthconnect.ServiceUnavailable
import app.healthconnect.UpdateRequired
import app.melvera.MealBottomSheetFragment
import app.menu.MenuSharedViewModel
import app.menu.UserRefreshBlock
import app.database.migrations.AppPreferences
import app.recipe.RecipeDetailViewModel
import app.recipe.RecipeOptionsBottomSheet
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlanMember
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlanner
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlannerType
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RecipesBookmark
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsInterestFragment
import java.util.regex.Pattern
import planTab.rechanges.adapter.PremiumCallback
import planTab.rechanges.adapter.RechangeMealAdapter
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SheetState
import kotlinx.coroutines.launch

/**
 * The three captures are untyped here and only get a type inside the branch that field selects, so
 * a slot a branch never casts may hold anything, including null.
 */
class LambdaDispatcher(
    val capture0: Any?,
    val capture1: Any?,
    val capture2: Any?,
    val field: Int
) : Function1<Any?, Any?> {
    /**
     * The branch is chosen from field on every call. Any kind not listed below, including negative
     * numbers, falls into the final else branch and is handled as the recipe share toggle.
     */
    override fun invoke(arg: Any?): Any? = when (field) {
        // Library kinds (Compose material3, datastore, lifecycle, runtime-saveable) are in LambdaDispatcherPending.kt.
        0, 1, 5, 7, 8, 9, 10, 11, 18 ->
            throw IllegalArgumentException("LambdaDispatcher: kind $field is in LambdaDispatcherPending.kt")
        // Stroked outer circle plus a filled circle with an animated radius.
        2 -> {
            val scope = arg as DrawScope
            val animatable = capture0 as Animatable
            val bars = capture1 as ResourceProvider
            val animatedColor = capture2 as State<*>
            // The first call uses a fixed size of 8 passed through ViewUtils.toPixels and the
            // colour held in the animated state. The second takes its size from the animatable and
            // its colour from bars, so only the second shape's size changes over time.
            s1.g_2.E(
                scope,
                (animatedColor.getValue() as Color).a,
                ViewUtils.toPixels(8),
                0L,
                0.0f,
                s1.k_2(4.0F, 0.0F, 0, 0, null, 30),
                108
            )
            s1.g_2.E(
                scope,
                bars.color(),
                ViewUtils.toPixels(animatable.d() as Number),
                0L,
                0.0f,
                s1.j_2.a,
                108
            )
            Unit
        }
        3 -> {
            val booleanValue = arg as Boolean
            val foodViewModel = capture0 as FoodViewModel
            val uiState = capture1 as FoodUiState
            val textFieldValueState = capture2 as MutableState<*>
            // The toggle is written into a copy of the UI state before the text field is reset, so
            // the view model holds the new flag first.
            foodViewModel.updateUiState(uiState.copy(goToServingSize = booleanValue))
            // Turning serving-size mode on empties the field. Turning it off restores the chosen
            // servings text, defaulting to "1.0", and passes its length twice, so "2.5" yields 3
            // and 3.
            if (booleanValue) {
                textFieldValueState.setValue(
                    Z1.w_2("", U1.s_2.c(0, 0), 4)
                )
            } else {
                val serving = uiState.selectedNumberOfServingsText ?: "1.0"
                textFieldValueState.setValue(
                    Z1.w_2(serving, U1.s_2.c(serving.length, serving.length), 4)
                )
            }
            Unit
        }
        4 -> {
            val item = arg as DropDownItem
            val uiState = capture0 as FoodUiState
            val serving = capture1 as String
            val expanded = capture2 as MutableState<*>
            // The captured serving string goes to the state's spinner handler, then the menu
            // collapses by setting expanded to false.
            uiState.onClickSpinnerServing(serving)
            expanded.setValue(false)
            Unit
        }
        6 -> {
            val success = arg as Boolean
            val fragment = capture0 as TeamsInterestFragment
            val foods = capture1 as ArrayList<String>
            val activities = capture2 as ArrayList<String>
            // Interests are saved, the shared user is updated and navigation happens only on
            // success. The lines after this block run either way, so a failed request still ends
            // loading and re-enables confirm. mUserViewModel must be non-null, or the !! throws.
            if (success) {
                fragment.mUserViewModel!!.setInterestFood(foods)
                fragment.mUserViewModel!!.setInterestActivities(activities)
                (fragment.userViewModel as MenuSharedViewModel).updateUser(fragment.mUserViewModel!!)
                fragment.findNavController().navigate(
                    2131362093, Bundle(), null
                )
            }
            // binding must be non-null here. The progress bar is hidden and the confirm button is
            // restored to enabled at full opacity.
            ViewUtils.setVisible(fragment.binding!!.progressBar as ProgressBar, false)
            (fragment.binding!!.tvConfirm as TextView).isEnabled = true
            (fragment.binding!!.tvConfirm as TextView).alpha = 1.0f
            Unit
        }
        12 -> {
            val tfv = arg as TextFieldValue
            val user = capture0 as User
            val onCaloriesChange = capture1 as Function1<String, Any?>
            val onCarbsGramsChange = capture2 as Function1<String, Any?>
            // Non-premium users never change the value: the first callback receives the fixed
            // settings key instead of any text.
            if (!user.isPremium()) {
                onCaloriesChange.invoke("CALORIES_AND_MACROS_SETTINGS")
            } else {
                // Premium input is kept only when, after trimming, it is all digits or empty. So
                // "120" and "" reach the callback, while "1.5" or "12a" are dropped without any
                // call.
                val regex = Pattern.compile("^\\d+$")
                val input = am.p_2.G1(tfv.a.e, " ").trim().toString()
                if (regex.matcher(input).matches() || input.length == 0) {
                    onCarbsGramsChange.invoke(input)
                }
            }
            Unit
        }
        13 -> {
            val checked = arg as Boolean
            val user = capture0 as User
            val onCheckedChange = capture1 as Function1<Boolean, Any?>
            val composeParams = capture2 as ComposeParams
            // Premium users toggle directly. Others are sent to the premium screen from
            // composeParams.fragment, which must be non-null or the !! throws.
            if (user.isPremium()) {
                onCheckedChange.invoke(checked)
            } else {
                val fragment = composeParams.fragment!!
                ViewUtils.openPremiumScreen(fragment, null, null, "CALORIES_AND_MACROS_SETTINGS", 7)
            }
            Unit
        }
        14 -> {
            val error = arg as Throwable
            // The captures are handed to the shared error handler in this order, and its return
            // value becomes the result of invoke instead of Unit.
            BaseBottomSheet.handleRequestError(
                capture0 as Function0<Any?>, capture1, capture2 as BaseBottomSheet, error
            )
        }
        15 -> {
            val error = arg as Throwable
            // Forwards like kind 14, but to the rounded bottom sheet base.
            BaseBottomSheetRounded.handleRequestError(
                capture0 as Function0<Any?>, capture1, capture2 as BaseBottomSheetRounded, error
            )
        }
        16 -> {
            val error = arg as Throwable
            // Here the fragment is the first argument and an AlertDialobOject the third, matching
            // this handler's parameter order rather than kind 14's.
            BaseFragment.handleRequestError(
                capture0 as BaseFragment,
                capture1,
                capture2 as AlertDialobOject,
                error
            )
        }
        17 -> {
            val scope = arg as T0.L
            val dispatcher = capture0 as e.z_2
            val owner = capture1 as LifecycleOwner
            val callback = capture2 as f.c_2
            // The captured owner and callback go to dispatcher.a first. The value of the following
            // call with the callback and 9 is what invoke returns.
            dispatcher.a(owner, callback)
            D0.k_2(callback, 9)
        }
        19 -> {
            val dr = arg as DailyRecord?
            val frag = capture0 as RecipeOptionsBottomSheet
            val recipeItem = capture1 as Recipe
            // A null DailyRecord leaves everything untouched, and the sheet stays open.
            if (dr != null) {
                // A DELETE change for this recipe and meal is published first; the day is then
                // refreshed and the recipe–meal pair removed before dismissing. capture2 must be a
                // Meal for both casts.
                frag.mealPlannerViewModel.setPlanner(
                    ResponseMealItemPlanner(
                        recipeItem,
                        meal = capture2 as Meal,
                        dailyRecord = dr,
                        typeChange = ResponseMealItemPlannerType.DELETE
                    )
                )
                frag.mPlanViewmodel.refreshDailyRecord(dr)
                frag.mPlanViewmodel.removeMealItem(Pair(recipeItem, capture2 as Meal))
                frag.dismiss()
            }
            Unit
        }
        20 -> {
            val result = arg as ActivityResult
            val composeParams = capture0 as ComposeParams
            val context = capture1 as Context
            val success = capture2 as MutableState<*>
            // -1 is Activity.RESULT_OK, so cancelled results are ignored.
            if (result.resultCode == -1) {
                // Missing data or extras give null, and an absent key gives "". Neither matches a
                // branch below, so nothing happens.
                val answer: String? = result.data?.extras?.getString("ARGS_CHANGE_PROVIDER_RESULT", "")
                if (answer == "CHANGE_PASSWORD_SUCCESS") {
                    val fragment = composeParams.fragment!!
                    ViewUtils.showSnackbar(
                        fragment,
                        composeParams.fragment!!.requireView(),
                        context.getString(2132020572),
                        2131232913,
                        false,
                        null,
                        80,
                        88
                    )
                } else if (answer == "CHANGE_EMAIL_SUCCESS") {
                    val menuSharedViewModel = composeParams.menuSharedViewModel!!
                    // Builds a LiveData that runs UserRefreshBlock in the view model's coroutine
                    // context once it has an active observer.
                    val livedata = liveData(
                        menuSharedViewModel.coroutineContext,
                        block = UserRefreshBlock(menuSharedViewModel, null)
                    )
                    // Observing with the view lifecycle owner stops delivery when the fragment's
                    // view is destroyed. ProfileResultObserver then gets the refreshed result
                    // along with the context and the success state.
                    livedata.observe(
                        composeParams.fragment!!.viewLifecycleOwner,
                        ProfileResultObserver(context, success, composeParams)
                    )
                }
            }
            Unit
        }
        21 -> {
            val member = arg as FamilyPlanMember
            val coroutinescope = capture0 as CoroutineScope
            val modalState = capture2 as SheetState
            // launch returns at once, so the member callback below runs without waiting for
            // FamilyPlanLoadCoroutine to finish with the sheet state.
            coroutinescope.launch(
                block = FamilyPlanLoadCoroutine(modalState, null)
            )
            (capture1 as Function1<FamilyPlanMember, Any?>).invoke(member)
            Unit
        }
        22 -> {
            val result = arg as HealthConnectResult
            val onSuccessAction = capture0 as Function0<Any?>
            val onPermissionsRequired = capture1 as Function0<Any?>
            val context = capture2 as Context
            // Each Health Connect outcome maps to one reaction. The else throws for any result
            // that is none of these five types.
            when (result) {
                is PermissionsGranted -> onSuccessAction.invoke()
                is PermissionsRequired -> onPermissionsRequired.invoke()
                is ServiceUnavailable -> {
                    // Both unavailable and update-required open the store page for the package
                    // named in this market URI.
                    val uri = Uri.parse("market://details?id=com.google.android.apps.healthdata")
                    context.startActivity(Intent("android.intent.action.VIEW", uri))
                }
                is UpdateRequired -> {
                    val uri = Uri.parse("market://details?id=com.google.android.apps.healthdata")
                    context.startActivity(Intent("android.intent.action.VIEW", uri))
                }
                is ConnectionError -> {
                    // Length 0 is Toast.LENGTH_SHORT. The throwable carried by the result is also
                    // logged with its stack trace under the HealthConnect tag.
                    Toast.makeText(context, context.getString(2132018416), 0).show()
                    Log.e("HealthConnect", "Error: ", result.error)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
        23 -> {
            val bool = arg as Boolean
            val animateExerciseSecondary = capture0 as MutableState<*>
            val recordOnTrue = capture1 as Function1<Boolean, Any?>
            val recordOnFalse = capture2 as Function1<Boolean, Any?>
            // The secondary animation flag is set before either callback runs. Both callbacks then
            // get the same value, in this order.
            animateExerciseSecondary.setValue(true)
            recordOnTrue.invoke(bool)
            recordOnFalse.invoke(bool)
            Unit
        }
        24 -> {
            val bool = arg as Boolean
            val animateLifestyleSecondary = capture0 as MutableState<*>
            val recordOnTrue = capture1 as Function1<Boolean, Any?>
            val recordOnFalse = capture2 as Function1<Boolean, Any?>
            // Same order as kind 23, for the lifestyle animation flag.
            animateLifestyleSecondary.setValue(true)
            recordOnTrue.invoke(bool)
            recordOnFalse.invoke(bool)
            Unit
        }
        // Maps the tapped position to a character and forwards its markdown annotation.
        25 -> {
            val offset = arg as Offset
            val annotatedText = capture0 as U1.g_2
            val textLayoutResult = capture1 as MutableState<*>
            // The layout state is null until the text has been laid out, so taps before that are
            // ignored.
            val layoutResult = textLayoutResult.getValue() as U1.T_2?
            if (layoutResult != null) {
                val position = offset.a
                val symbolStart = layoutResult.b.g(position)
                // symbolStart is passed as both bounds with the CLICKABLE_MARKDOWN_TAG key, and
                // only the first result is used. A tap with no result does nothing.
                val annotationRange = annotatedText.b(
                    symbolStart, symbolStart, "CLICKABLE_MARKDOWN_TAG"
                ).firstOrNull() as U1.e_2?
                if (annotationRange != null) {
                    (capture2 as Function1<Any?, Any?>).invoke(annotationRange.a)
                }
            }
            Unit
        }
        26 -> {
            val view = arg as View
            val adapter = capture0 as RechangeMealAdapter
            val rechangesBookmark = capture1 as RecipesBookmark
            val recipe = capture2 as Recipe
            // Premium users go either through cooking-mode handling or to the meal sheet. Everyone
            // else gets the premium screen with a PremiumCallback.
            if (adapter.user.isPremium()) {
                val preferences = AppPreferences(adapter.context)
                val cooking = preferences.isCookingMode()
                if (cooking) {
                    ViewUtils.handleCookingMode(adapter.bottomSheet, preferences, adapter.planViewModel)
                } else {
                    adapter.rechangeViewModel.isRefreshing = true
                    adapter.planViewModel.uniqueIdValue = rechangesBookmark.getUniqueId()
                    val regularItems = K7.e_2.V(recipe)
                    val mealBottomSheetFragment = MealBottomSheetFragment()
                    val bundle = Bundle()
                    // The list is copied into an ArrayList because putSerializable needs a
                    // Serializable value.
                    bundle.putSerializable(
                        "ARGS_REGULAR_ITEM_LIST", ArrayList(regularItems as Collection<Any?>)
                    )
                    bundle.putBoolean("ARGS_IS_FROM_RECIPE_RECHANGE", true)
                    bundle.putBoolean(
                        "ARGS_IS_FROM_PLAN_FRAGMENT", adapter.isRechangeEnabled
                    )
                    mealBottomSheetFragment.arguments = bundle
                    mealBottomSheetFragment.show(
                        adapter.bottomSheet.parentFragmentManager,
                        "InsertRechangeWithCalendarBottomSheet"
                    )
                    // selectedDayLiveData must already hold a Meal. A null value throws at the !!
                    // after the sheet has been shown.
                    adapter.analyticManager.logRechangeEvent(
                        "saved",
                        ((adapter.rechangeViewModel.selectedDayLiveData.value!! as Meal).mealTypeForRechangesToLogEvent)
                    )
                }
            } else {
                ViewUtils.openPremiumScreen(adapter.bottomSheet, null, PremiumCallback(adapter, 3), "RECIPE_RECPLACEMENT", 3)
            }
            Unit
        }
        27 -> {
            val newValue = arg as TextFieldValue
            val uiState = capture0 as RecipeUiState
            val updateDiffList = capture1 as MutableState<*>
            val readOnly = capture2 as MutableState<*>
            // Changed text is stored and sent to actionEditName only when readOnly is false. While
            // read-only, the stored value stays as it was, so typing has no effect.
            if (newValue.text != (updateDiffList.getValue() as TextFieldValue).text) {
                if (!(readOnly.getValue() as Boolean)) {
                    updateDiffList.setValue(newValue)
                    uiState.actionEditName.invoke(newValue.text)
                }
            } else {
                // When the text is equal and only the selection or composition differs, the new
                // value is always stored, so cursor moves work even in read-only mode.
                updateDiffList.setValue(newValue)
            }
            Unit
        }
        // The packed size holds the width in the high 32 bits and the height in the low 32 bits.
        28 -> {
            val size = arg as h2.l
            val density = capture0 as Density
            val heightBox = capture1 as MutableState<*>
            val itemWidthPx = capture2 as MutableFloatState
            // Example: if size.a packs width 300 and height 200, the low bits give 200 here, which
            // density.X converts before the 0.95 scale. The high bits give 300 for the width.
            val newHeight = density.X(
                (size.a and 0xffffffffL).toInt()) * 0.95f
            heightBox.setValue(
                h2.f_2(
                    newHeight
                )
            )
            Y6.a_2.t("newHeight =", h2.f_2.d((heightBox.getValue() as Dp).d), "FoodHeight")
            // The width is stored as the raw high 32 bits, without the 0.95 factor applied to the
            // height.
            itemWidthPx.j((size.a shr 32).toInt())
            Unit
        }
        else -> {
            // Mirrors kind 3, but sets flagActivateShare through RecipeDetailViewModel. On false
            // it restores the servings text, defaulting to "1.0", with its length passed twice.
            val booleanValue = arg as Boolean
            val recipeDetailViewModel = capture0 as RecipeDetailViewModel
            val uiState = capture1 as RecipeUiState
            val textFieldValueState = capture2 as MutableState<*>
            recipeDetailViewModel.updateUiState(uiState.copy(flagActivateShare = booleanValue))
            if (booleanValue) {
                textFieldValueState.setValue(
                    Z1.w_2("", U1.s_2.c(0, 0), 4)
                )
            } else {
                val serving = uiState.selectedNumberOfServingsText ?: "1.0"
                textFieldValueState.setValue(
                    Z1.w_2(serving, U1.s_2.c(serving.length, serving.length), 4)
                )
            }
            Unit
        }
    }
}
