package com.dalrivo.technologies.Draleto.refactor.core.bases

/**
 * Result of a repository or service call: the data on success, or the exception that stopped it.
 */
sealed class Response<out T> {

    data class Success<out T>(val data: T) : Response<T>()

    data class Error(val failure: Exception) : Response<Nothing>()
}
