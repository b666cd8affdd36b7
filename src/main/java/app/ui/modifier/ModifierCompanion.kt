package app.ui.modifier

import androidx.compose.ui.Modifier

/** The empty Modifier (Modifier.Companion) AnimatedPlanContent starts its chains from. */
typealias ModifierCompanion = Modifier.Companion
