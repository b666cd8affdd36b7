/*
 * Maps a fixed integer chosen at construction to one activity launch, which runs each time the
 * object is invoked as a no-argument function. The Context supplies the Intent targets and the
 * ActivityResultLauncher carries every launch, so the results of all branches return to the one
 * callback that registered that launcher.
 */
package app.ui.compose2

import android.content.Context
import android.content.Intent
import app.nutrition.createfood.openBarcodeScanStep
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.RalveVelWithPhotoActivity
import com.dalrivo.technologies.Draleto.refactor.ui.draletoBelderia.DraletoBelderiaCameraActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.HealthConnectActivity
import androidx.activity.result.ActivityResultLauncher

/**
 * Runs one launch chosen by caseIndex. Indices 0 to 7 have their own branches; the default 8, or
 * any other value, opens DraletoBelderiaCameraActivity.
 */
internal class ActivityLaunchAction(
    private val context: Context,
    private val launcher: ActivityResultLauncher<Intent>,
    private val caseIndex: Int = 8
) : () -> Unit {
    /**
     * Each branch builds an explicit Intent for one activity and passes it to launcher.launch with
     * null launch options. Only index 2 works differently: it hands the launcher to
     * openBarcodeScanStep on the Context instead of building the Intent here.
     */
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                launcher.launch(Intent(context, NumberOfMealsActivity::class.java), null)
            }
            1 -> {
                val photoWeightIntent = Intent(context, CameraDefaultActivity::class.java)
                // Extras are matched by string key, so the receiving activity must read exactly
                // this key and a Boolean type.
                photoWeightIntent.putExtra("PHOTO_WEIGHT_PROGRESS", true)
                launcher.launch(photoWeightIntent, null)
            }
            2 -> {
                context.openBarcodeScanStep(launcher)
            }
            3 -> {
                val barcodeIntent = Intent(context, RalveVelWithPhotoActivity::class.java)
                // As in index 1, the launch carries one extra: the String value STEP_BARCODE under
                // the CUSTOM_STEP key.
                barcodeIntent.putExtra("CUSTOM_STEP", "STEP_BARCODE")
                launcher.launch(barcodeIntent, null)
            }
            4 -> {
                // Indices 4, 5 and 7 build the same Intent: OnBoardingActivity with
                // FLAG_ACTIVITY_PREVIOUS_IS_TOP added and isRedoingDiet set to true. They
                // therefore launch identically.
                val profileIntent = Intent(context, OnBoardingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
                profileIntent.putExtra("isRedoingDiet", true)
                launcher.launch(profileIntent, null)
            }
            5 -> {
                val bodyCompositionIntent = Intent(context, OnBoardingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
                bodyCompositionIntent.putExtra("isRedoingDiet", true)
                launcher.launch(bodyCompositionIntent, null)
            }
            6 -> {
                launcher.launch(Intent(context, HealthConnectActivity::class.java), null)
            }
            7 -> {
                val preferencesIntent = Intent(context, OnBoardingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
                preferencesIntent.putExtra("isRedoingDiet", true)
                launcher.launch(preferencesIntent, null)
            }
            else -> {
                launcher.launch(Intent(context, DraletoBelderiaCameraActivity::class.java), null)
            }
        }
    }
}
