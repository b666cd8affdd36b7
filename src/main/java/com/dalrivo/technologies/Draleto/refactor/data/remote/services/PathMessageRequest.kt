/*
 * Request body that carries only a single type string.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services

data class PathMessageRequest(
    val type: String
)
