package com.dalrivo.technologies.Draleto.refactor.core.bases

/** A value a LiveData hands out once: the first reader gets it, later readers get null. */
class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
