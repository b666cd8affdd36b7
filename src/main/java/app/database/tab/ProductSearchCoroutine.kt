/*
 * Returns, untyped, the repository's product search for a query and search source.
 */
package app.database.tab

class ProductSearchCoroutine(val viewModel: DatabaseViewModel, val query: String, val searchSource: String) {

    suspend fun invoke(): Any? = viewModel.searchProductsUseCase.repository.searchProducts(query, searchSource)
}
