/*
 * Click action that first reports a section name to the caller and then opens a step with the
 * captured context and launcher, with kind choosing both.
 */
package app.nutrition.createfood

import android.content.Context
import androidx.activity.result.ActivityResultLauncher

class ScanActionLambda(
    private val onSectionSelected: Function1<String, Unit>,
    private val context: Context,
    private val launcher: ActivityResultLauncher<android.content.Intent>,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // Kind 0 reports nutrition but opens the name-and-brand step, and kind 1 reports
            // foodDetails and opens the nutritional label step.
            0 -> {
                onSectionSelected("nutrition")
                openNameAndBrandStep(context, launcher)
            }
            1 -> {
                onSectionSelected("foodDetails")
                openNutritionalLabelStep(context, launcher)
            }
            else -> {
                onSectionSelected("micronutrients")
                openNameAndBrandStep(context, launcher)
            }
        }
    }
}
