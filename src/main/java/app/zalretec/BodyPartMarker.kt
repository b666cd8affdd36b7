package app.zalretec

import androidx.compose.ui.geometry.Offset

/**
 * A body part's anchor on the ZalreTec body image: its BodyPart key, its label, and its position
 * as fractions of the image's width and height (the line to the part's field starts there).
 */
data class BodyPartMarker(
    val key: String,
    val label: String,
    val position: Offset,
)
