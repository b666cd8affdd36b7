package app.ui

import androidx.compose.ui.Modifier

/**
 * The empty Modifier (Modifier's companion object) under the name the hand-driven layouts of
 * progress.photo (PagerItemContent, ProgressButtonLambda) start their chains from:
 * ModifierCompanion.INSTANCE.
 */
object ModifierCompanion {
    @JvmField
    val INSTANCE: Modifier = Modifier
}
