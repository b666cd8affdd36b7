/*
 * Immutable value pairing a title and content string with an optional PermissionResultHandler.
 */
package app.callbacks

import app.healthconnect.PermissionResultHandler

data class TroubleshootSection(
    val title: String,
    val content: String,
    val onClickText: PermissionResultHandler?
)
