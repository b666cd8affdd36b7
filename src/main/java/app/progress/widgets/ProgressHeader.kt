package app.progress.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Top item of the progress list (progressHeaderItem in ProgressItemRenderer.kt).
 *
 * Guess for review: the twin list in progressTab/progress/compose (ProgressHeaderLambdaCache) uses
 * as its HEADER item ProgressComposableFactory.SPACER_SMALL, a 9 dp spacer, next to a 100 dp footer
 * that matches bottomSpacerItem here; so the header is taken to be the same 9 dp gap.
 */
@Composable
fun ProgressHeader() {
    Spacer(Modifier.height(9.dp))
}
