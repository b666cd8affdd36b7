/*
 * Reloads the attendance list into itemsState. The loading flags are set first, then
 * loadItemsUseCase is called, and its data is sorted and mapped to labels. On success the state
 * stores the labels and sets isNewValueSaved. An Error sets isLoadingError instead. A response
 * that is neither throws.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.flow.update

suspend fun progressStateUpdate(viewModel: ProgressTrackerViewModel) {
    // Loading is set and the saved and error flags are cleared before the request starts. They
    // stay as they are while the state is null.
    viewModel.itemsState.update {
        it?.copy(
            isLoading = true,
            isNewValueSaved = false,
            isLoadingError = false
        )
    }
    val response = viewModel.loadItemsUseCase.execute()
    if (response is Response.Success<*>) {
        // Sorts descending by sortKey, so keys 3, 7, 5 become 7, 5, 3; sortedWith is stable, so
        // equal keys keep their incoming order.
        val lista = (response).data.sortedWith(Comparator<AttendanceRegister> { progressTrackerViewModel, attendanceRegister ->
            val registro1 = progressTrackerViewModel as AttendanceRegister
            val registro2 = attendanceRegister as AttendanceRegister
            compareByDescending<AttendanceRegister> { a -> a.sortKey }
                .compare(registro1, registro2)
        })
        // Labels are taken after sorting, so attendanceItems keeps the descending order.
        val arrayList = lista.map { it.label() }
        viewModel.itemsState.update {
            it?.copy(
                isLoading = false,
                isNewValueSaved = true,
                attendanceItems = arrayList
            )
        }
    } else {
        if (response !is Response.Error) {
            // Throwing here leaves itemsState with isLoading still true from the first update.
            throw NoWhenBranchMatchedException()
        }
        // Only the two flags change, so attendanceItems keeps the list from the last successful
        // load.
        viewModel.itemsState.update {
            response.failure
            it?.copy(
                isLoading = false,
                isLoadingError = true
                )
        }
    }
}
