package app.ui.compose

import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportUiData

/**
 * Whether the Health Connect weights are imported: the toggle SetImportWeightUnitEnabled flips
 * (stored as weightUnitEnabled). ActionLambda case 0 inverts it; ScreenComposable reads it next to
 * canImportBodyMeasures.
 */
val ImportUiData.canImportWeights: Boolean
    get() = weightUnitEnabled
