/*
 * Applies the same pattern to strings: submit forwards the value, and equality and hashing
 * delegate to the wrapped lambda.
 */
package app.plan2

class StringSuspendAdapter(
    val callback: suspend (String) -> Unit
) : StringSuspendAction {

    override suspend fun submit(value: String) {
        callback(value)
    }

    override fun equals(other: Any?): Boolean =
        other is StringSuspendAdapter && callback == other.callback

    override fun hashCode(): Int = callback.hashCode()
}
