/*
 * One LiveData observer whose behaviour is picked by the branch index given at construction. Each
 * branch casts value and the four captured arguments (owner, payload, secondArg, thirdArg) to its
 * own types, so the caller must pass a matching combination or the first failing cast throws
 * ClassCastException. Branch 0 reloads plan days that have no meal items and chains another
 * observer. Branch 1 confirms a food added from the database tab. Branch 2 refreshes the plan
 * screen after a response, branch 3 builds share text for a callback, and every other index starts
 * a paywall purchase.
 */
package app.mealplan

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlanner
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlannerType
import app.plan.PlanViewModel
import app.plan.banner.PlanUiState
import app.sharing.ShareBottomSheet
import app.util.getAppContext
import app.util.getMonthName
import extensions.showToast
import extensions.visible
import app.ui.callbacks.ChangeDispatcher
import app.meal.sync.ExportType
import app.database.tab.DelayedRunnable
import app.support.MessageType
import app.support.emitMessage
import app.text.TextBuilder
import app.text.TextJoiner
import app.logging.LogBuilder
import app.paywall.PurchaseResultHandler
import java.util.Calendar
import java.util.Date
import androidx.compose.runtime.MutableState
import app.weight.data.DateUtils
import com.google.common.reflect.collectMealItemsFromMeals

// The branch index selects which of the captured observer bodies runs.
class MultiBranchObserver(private val owner: Any?, private val payload: Any?, private val secondArg: Any?, private val thirdArg: Any?, private val branch: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                // Here payload is the record to load, and secondArg and thirdArg are the start and
                // end dates forwarded to the chained observer.
                val datesToUpdate = value as List<DailyRecord>
                val fragment = owner as MealPlanBuilderDayFragment
                val dailyRecordModel = payload as DailyRecord
                val startDate = secondArg as Date
                val endDate = thirdArg as Date
                // Logs each record's meal item count and target calories before the filter, so the
                // log shows days that are later skipped.
                datesToUpdate.forEach { dailyRecord ->
                    Log.d("DATES_TO_UPDATE", "${dailyRecord.dailyRecordID} : mealprogress not empty ${dailyRecord.mealProgress.meals.collectMealItemsFromMeals().size}\ntargetCalories ${dailyRecord.mealProgress.targetCalories}")
                }
                // Only records without any meal items are reloaded.
                val filteredDates = datesToUpdate.filter { it.mealProgress.meals.collectMealItemsFromMeals().isEmpty() }
                Log.d("DATES_TO_UPDATE", filteredDates.toString())
                // Only the empty days are passed as datesToUpdate, with updateFromApi true and
                // addMode false. If every day has meals, an empty list is passed.
                val data = fragment.planViewModel.loadDailyRecordLiveData(item = dailyRecordModel, updateFromApi = true, addMode = false, datesToUpdate = filteredDates, lifecycle = fragment.lifecycle, compareVersion = 7, source = ExportType.MPB)
                // Observing with the fragment's view lifecycle owner ties the chained observer to
                // the view, and it receives the same start and end dates.
                data.observe(fragment.viewLifecycleOwner, ChangeDispatcher(fragment, startDate, endDate, 1))
            }
            1 -> {
                // A null record skips the toast and the planner update, but the delayed runnable
                // below is still posted.
                val dailyRecord = value as DailyRecord?
                val databaseFragment = owner as DatabaseFragment
                val databaseMeal = payload as Meal
                val parentLayout = thirdArg as RecyclerView
                dailyRecord?.let { record ->
                    databaseFragment.showToast("Comida ingresada a " + databaseMeal.mealTypeModel.name)
                    databaseFragment.databaseViewModel.updateRecentDatabaseMeals()
                    // secondArg is cast to Meal only inside this block, so it is never cast when
                    // the record is null.
                    databaseFragment.databaseViewModel.setMealItemPlannerResponse(ResponseMealItemPlanner(null, meal = secondArg as Meal, dailyRecord = record, type = ResponseMealItemPlannerType.INSERT_MANY))
                }
                // Posted to the main looper 300 ms later, whether or not a record arrived.
                Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable(parentLayout, 0), 300L)
            }
            2 -> {
                val result = value as Response<*>
                val planViewModel = owner as PlanViewModel
                val dailyRecord = payload as DailyRecord
                val context = secondArg as Context
                val state = thirdArg as MutableState<*>
                when (result) {
                    is Response.Error -> {
                        // The record is re-read from the current UI state, not from payload. If it
                        // or its ID is null, return leaves onChanged and the loading flags at the
                        // end are not cleared.
                        val currentState = state.value as PlanUiState
                        val currentDailyRecord = currentState.dailyRecord ?: return
                        val currentDailyRecordId = currentDailyRecord.dailyRecordID ?: return
                        planViewModel.refreshDailyRecord(currentDailyRecordId)
                        // The error message is emitted after the refresh request.
                        context.getString(R.string.hubo_un_error_intenta_m_s_tarde).also { planViewModel.messages.emitMessage(it, MessageType.INFORMATION) }
                    }
                    is Response.Success -> {
                        // The UI state decides the path: reload by the payload record's
                        // registration date, or refresh the state's current record by ID.
                        if ((state.value as PlanUiState).shouldReloadByDate()) planViewModel.loadDailyRecordByDate(dailyRecord.realRegistrationDate)
                        else {
                            val currentState = state.value as PlanUiState
                            val currentDailyRecord = currentState.dailyRecord ?: return
                            // As on the error path, a missing record or ID returns before the
                            // loading flags are cleared.
                            val currentDailyRecordId = currentDailyRecord.dailyRecordID ?: return
                            planViewModel.refreshDailyRecord(currentDailyRecordId)
                        }
                    }
                }
                (state.value as PlanUiState).dashboardState?.let { currentPlanData -> planViewModel.updateUiState(currentPlanData.copy(isLoading = false)) }
                // Loading is cleared twice, in a copy of the dashboard state and through
                // setLoading. Both steps run only when no early return fired.
                planViewModel.setLoading(false)
            }
            3 -> {
                val result = value as Response<*>
                val shareBottomSheet = owner as ShareBottomSheet
                val timeRange = secondArg as String
                val callback = thirdArg as (String?) -> Unit
                // The loading dialog is dismissed first, for success and error alike.
                if (shareBottomSheet.loadingDialog.isAdded || shareBottomSheet.loadingDialog.isVisible) shareBottomSheet.loadingDialog.dismiss()
                when (result) {
                    is Response.Success -> {
                        val currentViewModel = shareBottomSheet.sharePlanViewModel
                        // Both the current record and the user view model are force-unwrapped, so
                        // a null here throws NullPointerException.
                        val plan = shareBottomSheet.mPlanViewmodel.dailyRecordFlow.value!!
                        val userModel = shareBottomSheet.mUserViewModel!!
                        val linkId = result.data as String
                        val context = getAppContext()
                        val calendar = Calendar.getInstance()
                        // Falls back to the current time when the record has no registration date.
                        calendar.time = plan.realRegistrationDate ?: Date()
                        val weekDay = DateUtils.weekdayName(calendar.get(Calendar.DAY_OF_WEEK), context)
                        val date = calendar.get(Calendar.DAY_OF_MONTH)
                        // Calendar.MONTH is zero-based, so January reaches getMonthName as 0.
                        val monthName = calendar.get(Calendar.MONTH).getMonthName(context)
                        // For language "EN" the day, month name, a space and "th" go to
                        // TextBuilder.concat. Every other language joins the day, " de " and the
                        // month name.
                        val formattedDate = when (userModel.language) {
                            "EN" -> TextBuilder.concat(date, monthName, " ", "th")
                            else -> TextJoiner.join(date, " de ", monthName)
                        }
                        var text = ""
                        // timeRange "day" picks the daily template with the weekday. Any other
                        // value picks the shared plan template, where payload gives the meal type
                        // (0 when null) and its name is lower-cased.
                        if (timeRange == "day") context.getString(R.string.daily_message, userModel.fetchName(), weekDay, formattedDate, linkId).also { text = it }
                        else context.getString(R.string.shared_plan_text, userModel.fetchName(), MealType.fetchMealNameWithSelectedLanguage(context, userModel, payload as Int? ?: 0).lowercase(), formattedDate, linkId).also { text = it }
                        // The callback gets the built text on success and null on error.
                        callback(text)
                    }
                    is Response.Error -> callback(null)
                }
            }
            else -> {
                val result = value as Response<*>
                val payWall = owner as PayWallActivity
                val productDetails = payload as Purchase
                val freeTrialWeeks = secondArg as String?
                val purchaseArgs = thirdArg as PurchaseArguments?
                if (payWall.paywallOrigin.name == "TALLARIA_VOICE" && payWall.userState != null) {
                    val analyticsManager = payWall.draletoAnalyticsManager
                    val user = payWall.userState!!
                    // Built only for that paywall origin and when userState is set. It carries the
                    // premium flag, both languages and the country for the logged event.
                    val bundle = Bundle()
                    bundle.putBoolean("premium", user.isPremium)
                    bundle.putString("database_language", user.databaseLanguage)
                    bundle.putString("language", user.language)
                    bundle.putString("country", user.country)
                    LogBuilder.finishAndLog(StringBuilder("========== setTallariaVoicePurchase ").append(bundle), " =========", "LogEvent", analyticsManager).logEvent(bundle, "tallariaVoicePurchase")
                }
                // The purchase is marked completed, the group hidden and the sheet shown before
                // purchaseProduct is even called.
                payWall.paywallViewModel.isPurchaseCompleted.value = true
                (payWall.binding.g as Group).visible(false)
                payWall.paywallViewModel.setSheetVisible(true)
                // products.first() takes the Purchase's first product ID and throws
                // NoSuchElementException if the list is empty.
                payWall.userViewModel.purchaseProduct(productDetails = productDetails, subscribe = productDetails.products.first(), freeTrialWeeks = freeTrialWeeks, purchaseArgument = purchaseArgs, onResult = PurchaseResultHandler(15))
            }
        }
    }
}
