package app.graphics

/** A brush of one color (the text fields' cursor): compose-ui's SolidColor. */
typealias SolidBrush = androidx.compose.ui.graphics.SolidColor
