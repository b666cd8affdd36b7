/*
 * Listens to daily items and, for each settled emission, saves a daily record built from them and
 * publishes plan state for the view. After the first such emission it completes a deferred, so a
 * waiting caller learns that the first data is ready. Repeated equal emissions are dropped, and
 * bursts within 250 ms collapse to the last one. collectLatest cancels unfinished work when a
 * newer emission arrives. Collection keeps running after the deferred completes.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

private suspend fun PlanViewModel.startFirebaseRealTimeSyncAndAwaitFirstData(firstDataReady: CompletableDeferred<Unit>) {
    var isFirstEmission = true
    var receivedUpdate = false


    Log.d("Firebasado", "startFirebaseRealTimeSyncAndAwaitFirstData -> daily items listener started")
    listenDailyItems(serviceHolder.dependency)
        .distinctUntilChanged()
        .debounce(250)
        .onEach {
            // Once the caller has been released, later emissions are plain updates
            if (firstDataReady.isCompleted) isFirstEmission = false
        }
        .collectLatest { dailyItems ->
            val recordToSave = service.getDailyRecordFromMealData(dailyItems)
            dailyRecordSaver.save(recordToSave)

            val stateForView = prepareStateForView(
                date = dailyItems.selectedDate,
                user = User(userLoader.getCurrentUserId()),
                meals = dailyItems.meals,
                steps = dailyItems.stepsFromDailyRecord,
                stepsGoal = dailyItems.stepsGoal,
                mealGoals = dailyItems.mealsGoals
            )
            _planState.value = stateForView

            // receivedUpdate makes sure completion happens only once. After the deferred is
            // completed, onEach clears isFirstEmission, so later emissions skip this block.
            if (isFirstEmission && !receivedUpdate) {
                receivedUpdate = true
                Log.d("Firebasado", "startFirebaseRealTimeSyncAndAwaitFirstData -> first data ready")
                firstDataReady.complete(Unit)
            }
        }
}
