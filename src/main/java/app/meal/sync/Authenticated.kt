/*
 * Wraps a signed-in Firebase user as a SuspendKeyBase subtype.
 */
package app.meal.sync

import com.google.firebase.auth.FirebaseUser

internal data class Authenticated(
    val user: FirebaseUser
) : SuspendKeyBase()
