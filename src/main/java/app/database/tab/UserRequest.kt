/*
 * Passes the user and message to userRepository.sendRequest and returns its result unchanged.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

suspend fun DatabaseViewModel.userRequest(user: User, message: String) =
    userRepository.sendRequest(user, message)
