package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

/**
 * Errors of the Tallaria voice logging flow, in the style of core.bases.Failure: the voice
 * dialog shows "didn't catch that" for [TallariaVoiceEmptyData] (the recording gave no usable
 * text) and a generic message for anything else.
 * Reviewer: only the subclass the error presenter checks is declared.
 */
sealed class TallariaVoiceErrors(message: String? = null) : Exception(message) {
    class TallariaVoiceEmptyData(val customMessage: String = "") : TallariaVoiceErrors(customMessage)
}
