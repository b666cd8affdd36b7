package app.tallaria.sync

import java.io.Serializable

/**
 * A failure log of an AI search, sent to the log service: where the search started (entryPoint,
 * "Voice" …), the status code and event, the photo or audio it used (imageUrl, id of the
 * uploaded file and its upload tag in isUploaded), the error and the user's feedback, the AI
 * search id, the meal it was for (keyMeal) and where the failure came from (source: "backend",
 * "noFoods" …).
 */
data class SearchEvent(
    val entryPoint: String = "",
    val statusCode: Int = -1,
    val logEvent: String = "",
    val imageUrl: String? = null,
    val id: Any? = null,
    val isUploaded: String? = null,
    val error: String? = null,
    val feedback: String? = null,
    val tallariaId: String? = null,
    val keyMeal: String? = null,
    var source: String? = null
) : Serializable
