/*
 * Packs a deferred action into one Runnable: the constructor stores an owner, two arguments and an
 * integer kind, and run() switches on the kind, casting the three stored values to the types that
 * branch expects before acting on them. Branches cover meal-plan long presses, a barcode search
 * result, a blocking request completed through a CompletableFuture, a tutorial meal selection,
 * delivery and tracing updates, and by default an event relayed to a listener. A listed set of
 * kinds throws IllegalArgumentException, and a value of the wrong type for its kind fails with
 * ClassCastException at the cast.
 */
package app.runner

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import arrayutils.ArrayUtils
import barcode.BarcodeResult
import capture.CaptureKey
import com.google.common.reflect.G_2
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import dispatch.DeliveryHandler
import dispatch.DeliveryPayload
import dispatch.DeliveryTarget
import dispatch.PendingDelivery
import eventdata.EventMetadata
import logging.DebugLog
import mealplan.HeaderMealViewHolder
import mealplan.MealItemViewHolder
import mealplan.MealPlanAdapter
import relay.ListenerRelay
import requests.ApiRequest
import requests.RequestExecutor
import search.SearchQuery
import tracing.TraceItem
import tracing.TraceState
import tracing.TraceUpdateCallback
import java.io.IOException
import java.util.concurrent.CompletableFuture

/**
 * Runs one of several deferred tasks; [taskId] selects the task and the other
 * three values are its captured arguments.
 */
class DispatchRunnable(val owner: Any?, val firstArg: Any?, val secondArg: Any?, val taskId: Int) : Runnable {

    /**
     * Each branch reads owner, firstArg and secondArg in its own order, so the creator must pass
     * values matching the kind; for example kind 15 needs a RequestExecutor owner, a
     * CompletableFuture as firstArg and an ApiRequest as secondArg.
     */
    override fun run() {
        when (taskId) {
            // Long-press popup path: marks the press as handled, then measures the root layout's
            // screen position only when none is cached, so later runs on the same holder reuse the
            // first measurement.
            3 -> {
                val holder = owner as MealItemViewHolder
                val adapter = firstArg as MealPlanAdapter
                val item = secondArg as MealItemAdapter
                val mealItem = holder.mealItem
                DebugLog.log("Long press MUY LARGO detectado -> Mostrando popup UNIQUE ID ", mealItem?.uniqueID, "MEALITEMMOTION")
                holder.longPressTriggered = true
                if (holder.locationOnScreen == null) {
                    // getLocationOnScreen fills this two-element array with x at index 0 and y at
                    // index 1; the array is stored on the holder before it is filled.
                    val location = IntArray(2)
                    holder.locationOnScreen = location
                    val binding = holder.binding
                    (binding.rootLayout as ConstraintLayout).getLocationOnScreen(location)
                    if (adapter.popupListener != null) {
                        item.meal
                        ArrayUtils.copyOf(holder.locationOnScreen!!) as IntArray
                    }
                }
                adapter.hostFragment.planViewModel
            }
            4 -> {
                val holder = owner as MealItemViewHolder
                val adapter = firstArg as MealPlanAdapter
                val draggedHolder = secondArg as MealItemViewHolder
                val mealItem = holder.mealItem
                DebugLog.log("Long press CORTO detectado -> Iniciando modo drag UNIQUE ID ", mealItem?.uniqueID, "MEALITEMMOTION")
                holder.longPressTriggered = true
                // Drag starts only when the adapter's drag state allows it, but longPressTriggered
                // is set first in either case, so the press counts as consumed even when dragging
                // is disabled.
                if (!adapter.getDragState().isDragDisabled()) {
                    holder.isDragging = true
                    adapter.itemTouchHelper.startDrag(draggedHolder)
                }
            }
            5 -> {
                val holder = owner as HeaderMealViewHolder
                val adapter = firstArg as MealPlanAdapter
                val header = secondArg as HeaderMeal
                Log.d("HEADERMEAL", "Long press MUY LARGO detectado -> Mostrando popup UNIQUE ID ")
                if (adapter.popupListener != null) {
                    val texto = holder.binding.headerView
                    header.meal
                }
                // Clears the holder's stored long-press reference once this branch has run,
                // whether or not a popup listener is present.
                holder.pendingLongPress = null
            }
            14 -> {
                val fragment = owner as BarcodeAndDraletoBelderiaFragment
                val result = firstArg as BarcodeResult
                val barcodeResponse = secondArg as String
                // The scanned code becomes the search query before the raw response is stored and
                // the scanned flag is set; isProcessingBarcode is reset only after the view model
                // has been updated.
                fragment.searchViewModel.setSearchQuery(SearchQuery(result.barcode.code.toString()))
                fragment.searchViewModel.setBarcodeResponse(barcodeResponse)
                fragment.searchViewModel.setBarcodeScanned(true)
                fragment.isProcessingBarcode = false
                // Analytics logging is skipped when the manager is null.
                fragment.draletoAnalyticManager?.logSearch("search", barcodeResponse)
            }
            15 -> {
                val future = firstArg as CompletableFuture<Any?>
                val request = secondArg as ApiRequest
                val executor = owner as RequestExecutor
                // An IOException or a runtime exception completes the future exceptionally, so
                // callers waiting on it are released.
                try {
                    // Runs the request on the calling thread and completes the future with its
                    // result; a Throwable that is neither an IOException nor a RuntimeException is
                    // not caught here and leaves the future incomplete.
                    future.complete(
                        executor.execute(request)
                    )
                } catch (ex: IOException) {
                    future.completeExceptionally(ex)
                } catch (ex: RuntimeException) {
                    future.completeExceptionally(ex)
                }
            }
            17 -> {
                val fragment = owner as CountCaloriesTutorialFragment
                val mealItem = firstArg as MealItem
                val meal = secondArg as Meal
                val adapter = fragment.mealPlanAdapter
                // Nothing happens when the fragment has no adapter.
                adapter?.let { MealPlanAdapter.onMealItemSelected(it, mealItem, meal) }
            }
            20 -> {
                (owner as G_2).J(firstArg as CaptureKey, secondArg as Map.Entry<*, *>)
            }
            26 -> {
                val delivery = owner as PendingDelivery
                // The index and payload come from the PendingDelivery owner, while the handler is
                // firstArg and the target is secondArg.
                val index = delivery.index
                val target = secondArg as DeliveryTarget
                (firstArg as DeliveryHandler).deliver(index, delivery.payload as DeliveryPayload, target)
            }
            28 -> {
                val stateHolder = (owner as TraceUpdateCallback).stateHolder
                val str = firstArg as String
                val state = stateHolder.value as TraceState
                // The name is written to the current trace state before the entry lookup, so it is
                // updated even when no entry is found.
                state.currentName = str
                val item = secondArg as TraceItem
                val keyFromMetricName = item.getEntry()
                val renderer = state.renderer
                // A null entry leaves the registry and the dirty flag unchanged, but invalidate()
                // runs in both cases.
                if (keyFromMetricName != null) {
                    renderer.model.registry.entries.put(item.getId(), keyFromMetricName)
                    renderer.isDirty = true
                }
                renderer.invalidate()
            }
            // Library kinds are in DispatchRunnablePending.kt.
            0, 1, 2, 6, 7, 8, 9, 10, 11, 12, 13, 16, 18, 19, 21, 22, 23, 24, 25, 27 ->
                throw IllegalArgumentException("DispatchRunnable: kind $taskId is in DispatchRunnablePending.kt")
            else -> {
                // Default for every kind not listed above, including negative ones: forwards the
                // event and metadata to the relay's listener, and drops the event when the relay
                // is disposed. The event is passed without a cast, so any type or null reaches the
                // listener.
                val relay = owner as ListenerRelay
                val event = firstArg
                val metadata = secondArg as EventMetadata
                if (relay.isDisposed) {
                    return
                }
                relay.listener.onEvent(event, metadata)
            }
        }
    }
}
