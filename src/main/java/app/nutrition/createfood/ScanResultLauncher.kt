/*
 * Serves as an activity-result or unit-selection callback chosen by caseIndex. Cases 0 and 1 read
 * a front-package scan or a nutrition-label scan from a successful result, merge it into viewModel
 * and report a copy with the scan title and a case flag through onResult. Other cases toggle the
 * sodium-or-salt unit between milligrams and grams, converting the entered amount.
 */
package app.nutrition.createfood

import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResult
import coach.IntentArgs
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import app.utils.AppUtils

class ScanResultLauncher(
    private val viewModel: CreateFoodUIState,
    private val context: Context,
    private val onResult: (CreateFoodUIState) -> Unit,
    private val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) = when (caseIndex) {
        0 -> {
            val data = (result as ActivityResult).data
            // -1 is Activity.RESULT_OK; a cancelled result or a missing intent produces no
            // callback.
            if (data != null && result.resultCode == -1) {
                // API 33 and above read through IntentArgs; older versions use
                // getSerializableExtra with a safe cast, so a wrong type yields null.
                val p = if (Build.VERSION.SDK_INT >= 33) IntentArgs.getRalveVelPackageArg(data)
                    else data.getSerializableExtra("SCAN_FOOD_PACKAGE") as? RalveVelFrontPackageWithImage
                val b = p as RalveVelFrontPackageWithImage?
                if (b?.data != null) {
                    val s = viewModel.applyFrontPackageScan(b, context)
                    onResult(s.copy(title = context.getString(R.string.create_recipe_scan_details_label), isAddRa = true))
                }
            }
            Unit
        }

        1 -> {
            val data = (result as ActivityResult).data
            if (data != null && result.resultCode == -1) {
                val p = if (Build.VERSION.SDK_INT >= 33) IntentArgs.getRalveVelNutritionalLabelArg(data)
                    else data.getSerializableExtra("SCAN_FOOD_NUTRITIONAL_LABEL") as? RalveVelNutritionLabelWithImage
                val b = p as RalveVelNutritionLabelWithImage?
                if (b?.data != null) {
                    val s = viewModel.applyNutritionLabelScan(b, context)
                    onResult(s.copy(title = context.getString(R.string.create_recipe_scan_details_label), isSodiumLabel = true))
                }
            }
            Unit
        }

        else -> {
            // Here result must be the chosen unit label as a String; nothing happens if it equals
            // the current unit's label.
            val selectedUnit = result as String
            val cfo = viewModel.nutrientsTextField
            if (selectedUnit != (if (cfo.isSodOrSalInMg()) context.getString(R.string.create_food_sodium_milligrams) else context.getString(R.string.create_food_sodium_grams)))
                // From mg the amount is multiplied by 0.00254, otherwise divided by it, e.g. 1000
                // gives 2.54 before roundToOneDecimal; blank, unparsable or zero results become an
                // empty size, and the unit flips.
                onResult(viewModel.copy(nutrientsTextField = cfo.copy(sodOrSal = cfo.sodOrSal.copy(
                    size = if (cfo.sodOrSal.size.isBlank()) "" else if (cfo.isSodOrSalInMg()) cfo.sodOrSal.size.parseFloatOrNull()?.toDouble()?.times(0.00254)?.let { AppUtils.roundToOneDecimal(it) }?.takeIf { it != 0.0 }?.toString() ?: "" else cfo.sodOrSal.size.parseFloatOrNull()?.toDouble()?.div(0.00254)?.let { AppUtils.roundToOneDecimal(it) }?.takeIf { it != 0.0 }?.toString() ?: "",
                    unit = if (cfo.isSodOrSalInMg()) NutrientUnit.G else NutrientUnit.MG,
                ))))
            Unit
        }
    }
}
