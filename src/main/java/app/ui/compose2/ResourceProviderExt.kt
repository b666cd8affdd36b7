package app.ui.compose2

import androidx.compose.ui.graphics.Color
import app.healthconnect.ResourceProvider

/** The boxes' outline colour as a property (PlanExportUi), the same colour as border(). */
val ResourceProvider.border: Color get() = border()
