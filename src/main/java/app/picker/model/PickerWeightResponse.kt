package app.picker.model

import java.io.Serializable

/**
 * The weight picker's answer (result "ARGS_CALLBACK_WEIGHT", key "CALLBACK_PICKER_WEIGHT_RESPONSE"):
 * the id the caller opened it with (ARGS_ID; -1 none), the label shown ("72.5 kg"), the weight in
 * kg and whether the kg wheels were in use.
 */
data class PickerWeightResponse(
    val id: Int,
    val weightLabel: String,
    val weightInKg: Double,
    val isKg: Boolean
) : Serializable
