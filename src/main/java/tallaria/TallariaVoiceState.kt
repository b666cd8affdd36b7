package tallaria

/**
 * State of the Tallaria voice feature kept for the whole process: [laLogTag] is the download URL of
 * the last voice error recording uploaded (RegularItemsServices.uploadTallariaAudioError), null
 * before any upload succeeded.
 */
object TallariaVoiceState {
    @JvmStatic
    var laLogTag: String? = null
}
