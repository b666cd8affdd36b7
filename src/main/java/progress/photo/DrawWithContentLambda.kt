/*
 * Records a composable's content into a GraphicsLayer and then draws that layer in its place, so
 * the same layer can later be read back as a bitmap. invoke picks a branch by lambdaId. One id
 * only redraws the layer. Every other id first records through a RecordContentLambda, whose id is
 * remapped here.
 */
package progress.photo

import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer

/**
 * Records the drawn content into [graphicsLayer] and then draws the layer.
 */
internal class DrawWithContentLambda(
    private val graphicsLayer: GraphicsLayer,
    private val lambdaId: Int
) : Function1<ContentDrawScope, Unit> {
    /**
     * Ids map to RecordContentLambda ids as 0→0, 2→1, 3→2, 4→4, 5→6, 6→8, 7→5, 8→7 and 9→3, and
     * any other value, negatives included, maps to 9. Every RecordContentLambda branch draws the
     * content the same way, so each of these ids gives the same picture.
     */
    override fun invoke(drawScope: ContentDrawScope) {
        when (lambdaId) {
            0 -> {
                with(drawScope) {
                    // record is called with drawScope as its receiver. Recording alone puts
                    // nothing on screen, so the drawLayer right after it is what makes the content
                    // visible.
                    graphicsLayer.record(block = RecordContentLambda(drawScope, 0))
                }
                drawScope.drawLayer(graphicsLayer)
            }

            1 -> {
                // Draws the layer without recording again, so it shows whatever an earlier call
                // last recorded. Content changes since then do not appear, and a layer that was
                // never recorded has none of the content to show.
                drawScope.drawLayer(graphicsLayer)
            }

            2 -> {
                with(drawScope) {
                    graphicsLayer.record(block = RecordContentLambda(drawScope, 1))
                }
                drawScope.drawLayer(graphicsLayer)
            }

            3 -> {
                with(drawScope) {
                    graphicsLayer.record(block = RecordContentLambda(drawScope, 2))
                }
                drawScope.drawLayer(graphicsLayer)
            }

            4 -> {
                with(drawScope) {
                    graphicsLayer.record(block = RecordContentLambda(drawScope, 4))
                }
                drawScope.drawLayer(graphicsLayer)
            }

            5 -> {
                with(drawScope) {
                    graphicsLayer.record(block = RecordContentLambda(drawScope, 6))
                }
                drawScope.drawLayer(graphicsLayer)
            }

            6 -> {
                with(drawScope) {
                    graphicsLayer.record(block = RecordContentLambda(drawScope, 8))
                }
                drawScope.drawLayer(graphicsLayer)
            }

            7 -> {
                with(drawScope) {
                    graphicsLayer.record(block = RecordContentLambda(drawScope, 5))
                }
                drawScope.drawLayer(graphicsLayer)
            }

            8 -> {
                with(drawScope) {
                    graphicsLayer.record(block = RecordContentLambda(drawScope, 7))
                }
                drawScope.drawLayer(graphicsLayer)
            }

            9 -> {
                with(drawScope) {
                    graphicsLayer.record(block = RecordContentLambda(drawScope, 3))
                }
                drawScope.drawLayer(graphicsLayer)
            }

            else -> {
                with(drawScope) {
                    graphicsLayer.record(block = RecordContentLambda(drawScope, 9))
                }
                drawScope.drawLayer(graphicsLayer)
            }
        }
    }
}
