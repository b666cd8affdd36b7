/*
 * Cases of app.ui.compose2.ContextActionLambda2 moved here verbatim (never compiled) so that the class
 * can compile. Library code R8 merged into the class (the build uses the real library for it):
 * kinds 4 and 5 are the produceFile lambdas of Firebase Sessions (com.google.firebase:firebase-sessions,
 * FirebaseSessionsComponent.MainModule's session-configs and session data stores:
 * `{ appContext.dataStoreFile("aqs/sessionConfigsDataStore.data") }` and
 * `{ appContext.dataStoreFile("aqs/sessionDataStore.data") }`, with com.facebook.appevents.n_2.y standing
 * for androidx.datastore's Context.dataStoreFile). No app code constructs ContextActionLambda2.
 */
package app.ui.compose2

import android.content.Context

class ContextActionLambda2Pending(val context: Context, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (classId) {
            // Cases 4 and 5 differ only in the data file name passed.
            4 -> return com.facebook.appevents.n_2.y(context, "aqs/sessionConfigsDataStore.data")
            5 -> return com.facebook.appevents.n_2.y(context, "aqs/sessionDataStore.data")
            else -> throw IllegalArgumentException("ContextActionLambda2Pending: kind $classId")
        }
    }
}
