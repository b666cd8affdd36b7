/*
 * Generic search response that wraps the list of Hit entries for payload type T.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

data class ResponseGeneralSearch<T>(
    val hits: List<Hit<T>>
)
