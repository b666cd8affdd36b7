package app.scan

import android.content.Intent
import androidx.annotation.RequiresApi
import coach.IntentArgs
import java.io.Serializable

/**
 * The food-scan results a scan screen returns in its result intent, read with the typed extras
 * lookups (API 33+ only; callers below 33 use getSerializableExtra). Null when absent or of
 * another type.
 */
object ScanExtras {
    /** The front-of-package scan ("SCAN_FOOD_PACKAGE"). */
    @RequiresApi(33)
    @JvmStatic
    fun frontPackage(intent: Intent): Serializable? = IntentArgs.getRalveVelPackageExtra(intent)

    /** The nutrition label scan ("SCAN_FOOD_NUTRITIONAL_LABEL"). */
    @RequiresApi(33)
    @JvmStatic
    fun nutritionLabel(intent: Intent): Serializable? = IntentArgs.getRalveVelNutritionLabelExtra(intent)
}
