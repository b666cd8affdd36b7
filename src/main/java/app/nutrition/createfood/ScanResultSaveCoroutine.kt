package app.nutrition.createfood

import P0.Z2

/**
 * Wraps the single suspend call repository.c() so it can be launched as its own coroutine.
 */
class ScanResultSaveCoroutine(private val repository: Z2) {
    suspend fun run() = repository.c()
}
