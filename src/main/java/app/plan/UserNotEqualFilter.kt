/*
 * Returns true when the two users are not equal.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

internal fun User.isTheSameUser(user: User): Boolean  = this != user
