/*
 * Draws a dashed leader line from each measured body-part component to its anchor point on the
 * body image, ending in a white dot. For each MeasurementAnchor it reads the part's coordinates
 * and the "bodyImage" coordinates from the shared map and converts both into root space. It then
 * builds a path whose shape depends on the anchor id: some ids get a straight line and the others
 * get a three-segment elbow. Nothing is drawn until the root coordinates and both map entries
 * exist, so parts that are not yet laid out are skipped. When the requirement dialog state is set,
 * lines whose ids are not required are drawn faded.
 */
package app.zalretec

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import utils.ViewUtils
import app.zalretec.ZalreTecUIState as ZalreTecUiState

/**
 * componentCoordinatesState must hold a "bodyImage" entry as well as one entry per anchor id, or
 * no lines are drawn.
 */
public class MeasureLineDrawer(public final val measurements: List<MeasurementAnchor>, public final val rootCoordinates: MutableState<LayoutCoordinates?>, public final val color: Color, public final val userState: MutableState<ZalreTecUiState?>?, public final val measurementsRequired: List<String>, public final val componentCoordinatesState: MutableState<Map<String, LayoutCoordinates>>) : (DrawScope) -> Unit {
    public override fun invoke(drawScope: DrawScope): Unit {
        val currentRoot: LayoutCoordinates? = rootCoordinates.value
        // With no root coordinates yet, the whole draw pass draws nothing.
        if (currentRoot != null) {
            for (measurement: MeasurementAnchor in measurements) {
                val partCoords: LayoutCoordinates? = componentCoordinatesState.value.get(measurement.id)
                if (partCoords != null) {
                    val imageCoords: LayoutCoordinates? = componentCoordinatesState.value.get("bodyImage")
                    if (imageCoords != null) {
                        // Both positions are the top-left corners (Offset.Zero) mapped into the
                        // root's space, so the part and the image share one frame.
                        val partPos: Offset = currentRoot.localPositionOf(partCoords, Offset.Zero)
                        val imagePos: Offset = currentRoot.localPositionOf(imageCoords, Offset.Zero)
                        // Parts on the left of the image start their line at their right edge. For
                        // example, a part at x=20 with width 100 gives startX=120, while a
                        // right-side part starts at x=20.
                        val isLeftSide: Boolean = listOf("Chest", "Arm", "ForeArm", "Thigh").contains(measurement.id)
                        val startX: Float = if (isLeftSide) partPos.x + partCoords.size.width else partPos.x
                        // The line starts at the part's vertical center. For example, y=50 with
                        // height 40 gives startY=70.
                        val startY: Float = partCoords.size.height / 2f + partPos.y
                        // The anchor point is relative to the size of the body image
                        val endX: Float = imagePos.x + measurement.anchorPoint.x * imageCoords.size.width
                        // Example: anchor (0.5, 0.25) on an image at (40, 60) of size 300x600
                        // gives endX = 40 + 150 = 190 and endY = 150 + 60 = 210.
                        val endY: Float = measurement.anchorPoint.y * imageCoords.size.height + imagePos.y
                        // The elbow's horizontal reach is in raw pixels, unlike the dp-converted
                        // start offsets, so it does not scale with screen density.
                        val kinkSize: Float = 80f
                        val line: Path
                        // Arm, Calf, Neck and Waist get one straight segment. ForeArm, Chest, Hip,
                        // Thigh and any other id get an elbow: a horizontal step of kinkSize, a
                        // vertical run to endY, then a segment to the anchor.
                        line = when (measurement.id) {
                            "Arm" -> {
                                val path: Path = Path()
                                // The Arm line starts 15dp above the part's center.
                                path.moveTo(startX, startY - ViewUtils.dpToPx(15f))
                                path.lineTo(endX, endY)
                                path
                            }
                            "ForeArm" -> {
                                val path: Path = Path()
                                // The ForeArm elbow always steps right, which matches its
                                // left-side start at the part's right edge.
                                path.moveTo(startX, startY)
                                path.lineTo(startX + kinkSize, startY)
                                path.lineTo(startX + kinkSize, endY)
                                path.lineTo(endX, endY)
                                path
                            }
                            "Chest" -> {
                                val path: Path = Path()
                                path.moveTo(startX, startY)
                                if (isLeftSide) {
                                    path.lineTo(startX + kinkSize, startY)
                                } else {
                                    path.lineTo(startX - kinkSize, startY)
                                }

                                if (isLeftSide) {
                                    path.lineTo(startX + kinkSize, endY)
                                } else {
                                    path.lineTo(startX - kinkSize, endY)
                                }

                                path.lineTo(endX, endY)
                                path
                            }
                            "Hip" -> {
                                val path: Path = Path()
                                // "Hip" is not in the left-side list, so this elbow steps left.
                                // Example: startX=300 goes to 220, runs vertically to endY, then
                                // goes to endX.
                                path.moveTo(startX, startY)
                                if (isLeftSide) {
                                    path.lineTo(startX + kinkSize, startY)
                                } else {
                                    path.lineTo(startX - kinkSize, startY)
                                }

                                if (isLeftSide) {
                                    path.lineTo(startX + kinkSize, endY)
                                } else {
                                    path.lineTo(startX - kinkSize, endY)
                                }

                                path.lineTo(endX, endY)
                                path
                            }
                            "Calf" -> {
                                val path: Path = Path()
                                path.moveTo(startX, startY)
                                path.lineTo(endX, endY)
                                path
                            }
                            "Neck" -> {
                                val path: Path = Path()
                                // The Neck line starts 14dp below the part's center.
                                path.moveTo(startX, startY + ViewUtils.dpToPx(14f))
                                path.lineTo(endX, endY)
                                path
                            }
                            "Thigh" -> {
                                val path: Path = Path()
                                path.moveTo(startX, startY)
                                if (isLeftSide) {
                                    path.lineTo(startX + kinkSize, startY)
                                } else {
                                    path.lineTo(startX - kinkSize, startY)
                                }

                                if (isLeftSide) {
                                    path.lineTo(startX + kinkSize, endY)
                                } else {
                                    path.lineTo(startX - kinkSize, endY)
                                }

                                path.lineTo(endX, endY)
                                path
                            }
                            "Waist" -> {
                                val path: Path = Path()
                                // The Waist line starts 17dp below the part's center.
                                path.moveTo(startX, startY + ViewUtils.dpToPx(17f))
                                path.lineTo(endX, endY)
                                path
                            }
                            else -> {
                                val path: Path = Path()
                                // Ids outside the named cases are never in the left-side list, so
                                // their elbow steps left from the part's left edge.
                                path.moveTo(startX, startY)
                                if (isLeftSide) {
                                    path.lineTo(startX + kinkSize, startY)
                                } else {
                                    path.lineTo(startX - kinkSize, startY)
                                }

                                if (isLeftSide) {
                                    path.lineTo(startX + kinkSize, endY)
                                } else {
                                    path.lineTo(startX - kinkSize, endY)
                                }

                                path.lineTo(endX, endY)
                                path
                            }
                        }
                        // Lines of measurements that are not required are dimmed while the requirement is shown
                        val effectiveAlpha: Float = if (userState?.value?.showDialogWaistMeasureRequire != null) if (!measurementsRequired.contains(measurement.id)) 0.2f else 1f else 1f
                        // Example: with the dialog state non-null and measurementsRequired =
                        // ["Waist"], the Arm line draws at alpha 0.2 and the Waist line at 1. When
                        // userState or its value is null, every line draws at full opacity.
                        with(drawScope) {
                            // A 1dp stroke drawn as 10px dashes with 10px gaps, starting at phase
                            // 0.
                            drawPath(line, color.copy(alpha = effectiveAlpha), style = Stroke(width = 1.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)))
                            // The 4dp white dot marks the anchor end of the line.
                            drawCircle(Color.White, 4.dp.toPx(), Offset(endX, endY))
                        }
                    }
                }
            }
        }
    }

}
