/*
 * Deletes a custom serving through the repository, then removes every entry with the same
 * documentID from both the full and the filtered in-memory lists.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing

suspend fun DatabaseViewModel.removeCustomServing(servingCustom: CustomServing) {
    servingRepository.deleteCustomServing(servingCustom)
    val matcher: (Any?) -> Boolean = ServingMatcher(servingCustom, kind = 0)
    customServings.value.removeIf(matcher)
    val filteredMatcher: (Any?) -> Boolean = ServingMatcher(servingCustom, kind = 1)
    filteredCustomServings.value.removeIf(filteredMatcher)
    println("servingCustom ${customServings.value.map { it.toString() }}")
    customServings.value = customServings.value
}
