/*
 * Fetches a value from valueSource and stores it in fetchedValue.
 */
package app.database.tab

suspend fun DatabaseViewModel.forwardValue() {
    fetchedValue.value = valueSource.fetchValue()
}
