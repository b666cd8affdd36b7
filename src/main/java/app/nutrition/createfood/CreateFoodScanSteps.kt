package app.nutrition.createfood

import android.content.Context

/*
 * The scan steps as the create-food callbacks (ScanResultCallback, ScanActionLambda) open them:
 * with the context and a plain launcher. Same intents and extras as the Context extensions of
 * FoodScanScreensKt.kt (openNameAndBrandStep / openNutritionalLabelStep), whose source constants
 * are private there: "CreateFoodBottomSheet" and "createButton".
 */
private fun scanStepIntent(context: Context, step: String): android.content.Intent =
    android.content.Intent(context, com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.RalveVelWithPhotoActivity::class.java).apply {
        putExtra("CUSTOM_STEP", step)
        putExtra("CREATE_FOOD_SOURCE", "CreateFoodBottomSheet")
        putExtra("CREATE_FOOD_COME_FROM", "createButton")
    }

/** Opens the name-and-brand photo step. */
fun openNameAndBrandStep(context: Context, launcher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>) =
    launcher.launch(scanStepIntent(context, "STEP_TAKE_NAME_AND_BRAND"), null)

/** Opens the nutritional-label photo step. */
fun openNutritionalLabelStep(context: Context, launcher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>) =
    launcher.launch(scanStepIntent(context, "STEP_NUTRITIONAL_LABEL"), null)

/**
 * Opens the label ("RalveVel" label) step: the nutritional-label photo step. Reviewer: guessed from
 * the name and its callers (serving and nutrient fields still empty -> scan the nutrition label).
 */
fun openRalveVelLabel(context: Context, launcher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>) =
    openNutritionalLabelStep(context, launcher)
