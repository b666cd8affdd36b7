/*
 * Performs one screen action chosen by classId. Its inputs come from the three untyped slots
 * first, second and third, and each kind casts them to the types it expects, so a slot holding the
 * wrong type fails with ClassCastException when the callback runs. The actions cover haptics,
 * widget drag end, health sync, serving selection, paywall product observation, image viewing,
 * coach message sending and template food removal. Kind 6 instead returns a new CachedMappedFlow;
 * all other kinds return Unit.
 */
package app.ui.compose2

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.activity.ActivityRef
import coach.CoachChatViewModel
import coach.CoachMessageSendCoroutine
import coach.PredicateAdapter
import app.data.cache.CachedMappedFlow
import app.data.enums.DataSource
import app.data.mapping.CacheMapper
import app.data.schema.TableMetadata
import app.mealplan.MealPlanBuilderViewModel
import app.nutrition.progress.ActiveWidgetsSyncCoroutine
import app.nutrition.progress.ProgressTrackerViewModel
import paywall.PaywallViewModel
import app.plan.PlanViewModel
import app.plan.recipe.MealItemMatcher
import app.purchase.PurchaseResultHandler
import app.healthconnect2.AnalyticsTracker
import app.utils.CopyUtils
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing
import coach.chat.ui.ChatBlockMessage
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.chatItems.data.ChatMessage
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.TeamViewImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import teamsmodel.TeamViewModel

/**
 * Zero-argument callback shared by several screens; [classId] selects the action
 * and [first], [second] and [third] hold the captured values.
 */
class WidgetActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Int
) : () -> Any? {

    /**
     * Reorders its arguments into the slots kind 6 reads: mapper goes to first, metadata to second
     * and dataSource to third, matching the casts in that branch.
     */
    constructor(dataSource: DataSource, mapper: CacheMapper, metadata: TableMetadata) :
        this(mapper, metadata, dataSource, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                (first as AnalyticsTracker).performHaptic(13)
                (second as (TeamViewModel) -> Any?).invoke(third as TeamViewModel)
                return Unit
            }
            1 -> {
                Log.d("Widget", "onDragStopped")
                val hasChanges = third as MutableState<Boolean>
                val viewModel = second as ProgressTrackerViewModel?
                if (hasChanges.value) {
                    val selectedWidgets = first as SnapshotStateList<Any?>
                    val widgetIds: Collection<Any?> = selectedWidgets.toList()
                    if (!widgetIds.isEmpty() && viewModel != null) {
                        viewModel.currentUserSelectedIDWidgets.value = widgetIds.toList()
                    }
                    selectedWidgets.clear()
                    hasChanges.value = false
                }
                // Dragging is switched off and the widget sync coroutine is launched on IO after
                // every drag end that has a view model, whether or not the selection changed.
                if (viewModel != null) {
                    viewModel.setDragging(false)
                }
                if (viewModel != null) {
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = ActiveWidgetsSyncCoroutine(viewModel, null))
                }
                return Unit
            }
            2 -> {
                val viewModel = first as ProgressTrackerViewModel?
                if (viewModel != null) {
                    viewModel.analyticsManager?.logHealthSyncClicked("widget")
                }
                // The paywall is shown only for a loaded user who is not premium. When the state
                // or its user is null, the code falls through to starting the sync, as it does for
                // a premium user. The click is logged first whenever a view model is present.
                val userState = second as MutableState<User?>?
                if (userState != null) {
                    val user = userState.value
                    if (user != null && !user.isPremium) {
                        // Non-premium users are sent to the paywall instead of syncing.
                        val activity = third as ActivityRef?
                        if (activity != null) {
                            ViewUtils.openPaywall(activity, null, null, "HEALTH_SYNC", 7)
                        }
                        return Unit
                    }
                }
                if (viewModel != null) {
                    // copy(true) sets the first constructor property of the current UI state; if
                    // that state is null, null is passed to updateSyncHealthDataUIState.
                    val state = viewModel.syncHealthDataUIState.value?.copy(true)
                    viewModel.updateSyncHealthDataUIState(state)
                }
                return Unit
            }
            3 -> {
                (third as MutableState<Boolean>).value = true
                val databaseViewModel = (first as ComposeParams).databaseViewModel!!
                databaseViewModel.selectedCustomServing.value = second as CustomServing
                return Unit
            }
            4 -> {
                // Repetitive item updates reach the builder only when the plan allows editing
                // them; otherwise the call does nothing.
                if ((first as PlanViewModel).canEditRepetitiveItems) {
                    val item = third as RepetitiveRegularItem
                    (second as MealPlanBuilderViewModel).onRepetitiveItemUpdated(item)
                }
                return Unit
            }
            5 -> {
                val products = (third as MutableState<ArrayList<ProductBillingClient>?>).value
                if (products != null) {
                    // Only the product whose storeID is P1Y_0 is used; when the list is not loaded
                    // yet or lacks that product, nothing happens. The result is observed with the
                    // fragment's viewLifecycleOwner, so LiveData drops the observer when the
                    // fragment's view is destroyed.
                    val client = products.firstOrNull { it.storeID == "P1Y_0" } ?: return Unit
                    val params = first as ComposeParams
                    val activity = params.fragment!!.requireActivity()
                    val paywallViewModel = second as PaywallViewModel
                    val data = paywallViewModel.observeProduct(activity, client)
                    val viewLifecycleOwner = params.fragment!!.viewLifecycleOwner
                    data.observe(viewLifecycleOwner, PurchaseResultHandler(paywallViewModel, activity, params))
                    return Unit
                }
                return Unit
            }
            6 -> return CachedMappedFlow(third as DataSource, first as CacheMapper, second as TableMetadata)
            7 -> {
                println("clicklable")
                val url = first as String?
                if (url != null && url.length > 0) {
                    println("clicklabletrue")
                    val intent = Intent(second as Context, TeamViewImage::class.java)
                    intent.putExtra("urlPhoto", url)
                    (third as ComposeParams).fragment!!.startActivity(intent)
                }
                return Unit
            }
            8 -> {
                // The view model is read from the Ref wrapper at call time, so whatever element it
                // holds then is used; sending runs in a coroutine on IO in the view model's scope.
                val viewModel = (first as Ref.ObjectRef<*>).element as CoachChatViewModel
                val message = second as ChatMessage.GeminiConfirmChanges
                val geminiGroupMessage = third as ChatBlockMessage
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = CoachMessageSendCoroutine(message, viewModel, geminiGroupMessage, null)
                )
                return Unit
            }
            else -> {
                val shareAsTemplateViewModel = (first as ComposeParams).shareAsTemplateViewModel
                if (shareAsTemplateViewModel != null) {
                    val item = second as MealItem
                    val meal = third as Meal
                    shareAsTemplateViewModel.analyticsManager.logSharePlanDeleteFood()
                    val templateData = shareAsTemplateViewModel.dailyRecordTemplate
                    val template = templateData.value
                    if (template != null) {
                        val dailyrecord = template.dailyrecord
                        if (dailyrecord != null) {
                            // Work on a copy so the current template is untouched until it is posted.
                            val record = CopyUtils.deepCopy(dailyrecord) as DailyRecord
                            val meals = record.mealProgress?.meals
                            if (meals != null) {
                                // Only the first meal whose meal type id matches is edited. The
                                // item is removed from that meal's planner foods, foods, recipes
                                // and quick items, each list using its own matcher kind.
                                val targetMeal = meals.firstOrNull {
                                    it.mealTypeModel.id == meal.mealTypeModel.id
                                }
                                if (targetMeal != null) {
                                    targetMeal.plannerFoods.removeIf(PredicateAdapter(MealItemMatcher(item, 4), 9))
                                    targetMeal.foods.removeIf(PredicateAdapter(MealItemMatcher(item, 5), 10))
                                    targetMeal.recipes.removeIf(PredicateAdapter(MealItemMatcher(item, 6), 11))
                                    targetMeal.quickItems.removeIf(PredicateAdapter(MealItemMatcher(item, 3), 6))
                                }
                            }
                            // Even when no meal matches, isUpdating is set and a template is
                            // posted. The new template keeps the current record's other fields and
                            // takes only mealProgress from the edited copy. postValue hands it to
                            // observers later on the main thread, not at once.
                            shareAsTemplateViewModel.isUpdating.value = true
                            val updatedRecord = templateData.value?.dailyrecord?.copy(mealProgress = record.mealProgress)
                            val updatedTemplate = templateData.value?.copy(dailyrecord = updatedRecord!!)
                            templateData.postValue(updatedTemplate)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
