/*
 * Stores where one body-part component was laid out in a shared map of coordinates and reports it
 * through onSelect when it is the selected part. The switch value picks the map key: 0 ForeArm, 1
 * Thigh, 2 Neck, 3 Waist, 4 Hip, 5 Calf, 6 Chest, and any other value Arm. These keys are the same
 * ids that MeasureLineDrawer looks up in its coordinate map.
 */
package app.zalretec

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

public class BodyPartSelectListener(public final val bodyPart: String, public final val onSelect: (String, LayoutCoordinates) -> Unit, public final val componentCoordinates: MutableState<Map<String, LayoutCoordinates>>, public final val switch: Int) : (LayoutCoordinates) -> Unit {
    /**
     * Each call assigns a new map built with plus, so observers of the MutableState see a change.
     * A second call for the same key replaces the older coordinates.
     */
    public override fun invoke(layoutCoordinates: LayoutCoordinates): Unit {
        when (switch) {
            0 -> {
                componentCoordinates.value = componentCoordinates.value.plus("ForeArm" to layoutCoordinates)
                // onSelect fires only when bodyPart matches this branch's key. For example, switch
                // 1 with bodyPart "Thigh" calls onSelect("Thigh", coords), while switch 1 with
                // bodyPart "Neck" only updates the map.
                if (bodyPart == "ForeArm") {
                    onSelect("ForeArm", layoutCoordinates)
                }

            }
            1 -> {
                componentCoordinates.value = componentCoordinates.value.plus("Thigh" to layoutCoordinates)
                if (bodyPart == "Thigh") {
                    onSelect("Thigh", layoutCoordinates)
                }

            }
            2 -> {
                componentCoordinates.value = componentCoordinates.value.plus("Neck" to layoutCoordinates)
                if (bodyPart == "Neck") {
                    onSelect("Neck", layoutCoordinates)
                }

            }
            3 -> {
                componentCoordinates.value = componentCoordinates.value.plus("Waist" to layoutCoordinates)
                if (bodyPart == "Waist") {
                    onSelect("Waist", layoutCoordinates)
                }

            }
            4 -> {
                componentCoordinates.value = componentCoordinates.value.plus("Hip" to layoutCoordinates)
                if (bodyPart == "Hip") {
                    onSelect("Hip", layoutCoordinates)
                }

            }
            5 -> {
                componentCoordinates.value = componentCoordinates.value.plus("Calf" to layoutCoordinates)
                if (bodyPart == "Calf") {
                    onSelect("Calf", layoutCoordinates)
                }

            }
            6 -> {
                componentCoordinates.value = componentCoordinates.value.plus("Chest" to layoutCoordinates)
                if (bodyPart == "Chest") {
                    onSelect("Chest", layoutCoordinates)
                }

            }
            else -> {
                // Every switch value outside 0..6, negatives included, lands here and is stored
                // under "Arm".
                componentCoordinates.value = componentCoordinates.value.plus("Arm" to layoutCoordinates)
                if (bodyPart == "Arm") {
                    onSelect("Arm", layoutCoordinates)
                }

            }
        }
    }

}
