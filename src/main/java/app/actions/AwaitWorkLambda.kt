/*
 * Suspends on the FastingViewModel's execute call and returns its result.
 */
package app.actions

import fasting.FastingViewModel

internal class AwaitWorkLambda(
    private val worker: FastingViewModel,
) : Function<Any?> {
    suspend operator fun invoke() = worker.execute()
}
