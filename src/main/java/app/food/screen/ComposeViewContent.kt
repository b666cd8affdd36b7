package app.food.screen

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView

class ComposeViewContent(
    val enabled: Boolean,
    val containerColor: Long,
    val contentColor: Long,
    val contentBuilder: (Any?) -> Unit
) : Function1<ComposeView, Unit> {
    /**
     * Each call replaces the view's whole content with ShimmerFavoriteIcon built from the fixed
     * constructor values.
     */
    override fun invoke(view: ComposeView) {
        view.setContent {
            // ShimmerFavoriteIcon is a Java (Composer, Int) body; it is run with this composer.
            ShimmerFavoriteIcon(
                enabled,
                containerColor,
                contentColor,
                contentBuilder
            ).invoke(currentComposer, 0)
        }
    }
}
