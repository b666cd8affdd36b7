package com.dalrivo.technologies.Draleto.refactor.core.bases

/**
 * Result of a repository or service call: the data on success, or the exception that stopped it.
 */
sealed class Response<out T> {

    data class Success<out T>(val data: T) : Response<T>()

    data class Error(val failure: Exception) : Response<Nothing>()
}

/**
 * Hands a result a LiveData emitted to [successBlock] (a Success's data, or any other value as it
 * is) or to [errorBlock] (an Error's exception).
 */
fun Any?.handleData(successBlock: (Any?) -> Unit, errorBlock: (Exception) -> Unit) {
    when (this) {
        is Response.Success<*> -> successBlock(data)
        is Response.Error -> errorBlock(failure)
        else -> successBlock(this)
    }
}
