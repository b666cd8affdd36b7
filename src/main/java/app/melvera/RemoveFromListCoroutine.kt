/*
 * Removes a bookmarked planner food by key. The removal runs on Dispatchers.IO; on success the
 * matching entries are dropped from the shown list, and on error the message is only printed.
 */
package app.melvera

import androidx.compose.runtime.toMutableStateList
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RechangeViewModel.removeFromListCoroutine(key: String) {
        val result = withContext(Dispatchers.IO) { fetchByKeyCoroutine(key) } as Response<*>
        when (result) {
                is Response.Success<*> -> {
                        val data = result.data
                        val plannerFoods = selectedPlannerFoodsLiveData
                        // The current list is copied first, and the copy is assigned back, so
                        // observers see a new value rather than an in-place edit.
                        val mutableList = plannerFoods.value.toMutableStateList()
                        // An entry is dropped when either its key or its objectID equals the given
                        // key.
                        mutableList.removeIf { plannerFood -> plannerFood.key == key }
                        mutableList.removeIf { plannerFood -> plannerFood.objectID == key }
                        plannerFoods.value = mutableList
                        println((data as Boolean).toString())
                }

                is Response.Error -> println(result.failure.message)

        }
}
