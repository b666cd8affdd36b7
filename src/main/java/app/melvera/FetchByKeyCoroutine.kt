/*
 * Passes the key to the data source's removeBookmark and returns the result untyped.
 */
package app.melvera

suspend fun RechangeViewModel.fetchByKeyCoroutine(key: String): Any? {
        return plannerFoodRepository.dataSource.removeBookmark(key, "")
}
