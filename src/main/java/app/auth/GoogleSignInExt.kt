package app.auth

import android.content.Context
import app.analytics.UserPropertiesLogger
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The last step of GoogleSignInHandler.signInWithGoogle, run detached: sets the analytics user from
 * the user as read before the record steps (its id) and as re-read after them (its properties).
 * GUESS: only the call shows this (a merged name; app.ui.lists.CoachSheet is unrelated). The email
 * and Facebook sign-ins call logUserProperties(tracker, user.userID, rereadUser, method) at the
 * same step with the same two users, so this is taken to be the Google form of it.
 */
@Suppress("FunctionName")
fun CoachSheet(context: Context, user: User, updatedUser: User) =
    UserPropertiesLogger.logUserProperties(FirebaseAnalytics.getInstance(context), user.userID, updatedUser, "google")
