package tallaria.voice

/**
 * The observer of the voice recording's submit result (launchMealLogLoader, kind 1): it is
 * TallariaStateObserver, whose variants other than 0 handle that recording response on the
 * TallariaVoiceDialog.
 */
typealias VoiceIntentResultObserver = TallariaStateObserver
