package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import com.google.gson.annotations.SerializedName as JsonField // guess: JsonField = Gson SerializedName (field names of the error body)

/**
 * Every field is nullable, so an error body that lacks any key still maps to this class.
 */
data class TallariaErrorResponse(
    @field:JsonField("message") val message: String?,
    @field:JsonField("transcription") val transcription: String?,
    @field:JsonField("code") val code: Int?
)
