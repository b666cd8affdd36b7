/*
 * Draws the wrapped composable's content while DrawWithContentLambda records a GraphicsLayer.
 * Every branch of invoke calls drawContent on the outer scope, so lambdaId does not change the
 * output.
 */
package progress.photo

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws the original content while a graphics layer is being recorded.
 */
internal class RecordContentLambda(private val drawScope: ContentDrawScope, private val lambdaId: Int) :
    Function1<DrawScope, Unit> {
    /**
     * recordScope is unused because drawContent exists only on ContentDrawScope, so the outer
     * drawScope is called instead. This runs inside record, so its drawing lands in the layer.
     */
    override fun invoke(recordScope: DrawScope) {
        when (lambdaId) {
            0 -> {
                drawScope.drawContent()
            }

            1 -> {
                drawScope.drawContent()
            }

            2 -> {
                drawScope.drawContent()
            }

            3 -> {
                drawScope.drawContent()
            }

            4 -> {
                drawScope.drawContent()
            }

            5 -> {
                drawScope.drawContent()
            }

            6 -> {
                drawScope.drawContent()
            }

            7 -> {
                drawScope.drawContent()
            }

            8 -> {
                drawScope.drawContent()
            }

            else -> {
                drawScope.drawContent()
            }
        }
    }
}
