/*
 * Replaces the user's custom note tags by passing the progress store a copy of the user with the
 * new list and a one-field change map, then reports the outcome as a Response. Any exception
 * becomes Response.Error instead of propagating.
 */
package app.meal.sync

import app.healthconnect2.UserRepository as ProgressStore
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag

class CustomNoteTagsUpdater(
    private val preferences: ProgressStore
) {
     suspend fun updateCustomNoteTags(
        currentUser: User,
        // The tags as User.customNoteTags holds them (callers pass user.customNoteTags + or - one tag).
        customNoteTags: List<NoteTag.CustomTag>
    ): Response<Boolean> {
        return try {
            val updatedUser = currentUser.copy(
                customNoteTags = customNoteTags
            )
            // The map names only the changed field, while updatedUser carries the whole new state;
            // currentUser itself is left unmodified.
            preferences.updateUser(
                hashMapOf("customNoteTags" to customNoteTags),
                updatedUser)

            return Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
