package tallaria

/**
 * State the voice logging (Tallaria) keeps across its screens: [laLogTag] is the download url of
 * the last error audio RegularItemsServices.uploadTallariaAudioError uploaded (empty before any).
 */
object TallariaVoiceState {
    @JvmStatic
    var laLogTag: String = ""
}
