package com.dalrivo.technologies.Draleto.refactor.data.remote.services

/**
 * One attachment of a coach chat message as it is sent: its kind ("image" for the photos picked
 * in the chat) and where it is ([url], the photo's URI text or its uploaded address).
 */
data class CreateMessageAttachments(
    val type: String,
    val url: String,
)
