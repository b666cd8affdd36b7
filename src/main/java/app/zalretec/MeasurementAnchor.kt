/*
 * Immutable value that pairs a measurement's id and name with its Offset anchor point.
 */
package app.zalretec

import androidx.compose.ui.geometry.Offset

data class MeasurementAnchor(
    val id: String,
    val name: String,
    val anchorPoint: Offset,
)
