/*
 * Uploads an audio file through repository.regularItemsServices and records the result in one of
 * two ways: by amending the error-audio entry held in UserSession, or by building a SearchEvent
 * and passing it to sendLogFail. The success data becomes the id in either record. An Error
 * response does not stop the recording step; the id is simply null.
 */
package app.healthconnect2

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import app.tallaria.sync.SearchEvent
import app.healthconnect.UserSession
import java.io.File

class TallariaAudioUploadCoroutine(
    private val repository: MealRepository2,
    private val audioFile: File,
    private val tallariaId: String,
    private val uploadName: String,
    private val updateGlobalState: Boolean,
    private val audioTag: String
) {
    suspend fun execute() {
        val response =
            repository.regularItemsServices.uploadTallariaAudioError(audioFile, tallariaId, uploadName)

        // Every Error maps to null, so a failed upload still runs the recording step below with a
        // null id.
        val data = when (response) {
            is Response.Success<*> -> response.data
            is Response.Error -> null
        }

        // This only updates an existing entry. If tallariaErrorAudiosJSON is null, it stays null.
        if (!updateGlobalState) {
            UserSession.tallariaErrorAudiosJSON =
                UserSession.tallariaErrorAudiosJSON?.copy(
                    id = data,
                    isUploaded = audioTag
                )
        } else {
            // entryPoint "Voice", statusCode -1 and an empty logEvent are fixed; audioTag is
            // stored in isUploaded and tallariaId is carried through.
            val json =
                SearchEvent(
                    entryPoint = "Voice",
                    statusCode = -1,
                    logEvent = "",
                    imageUrl = null,
                    id = data,
                    isUploaded = audioTag,
                    error = null,
                    feedback = null,
                    tallariaId = tallariaId
                )
            repository.sendLogFail(json)
        }
    }
}
