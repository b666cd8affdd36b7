/*
 * Suspends while the loader's repository remote source fetches the value for key.
 */
package adapters

class PageLoadContinuation(
    val loader: DependencyViewModel,
    val key: String,
) {
    suspend operator fun invoke(): Any? =
        loader.repository.remoteSource.fetch(key)
}
