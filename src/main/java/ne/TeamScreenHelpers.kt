package ne

import android.content.Context
import androidx.fragment.app.Fragment
import extensions.canShowDialog

/*
 * Small helpers the teams screens (CreateTeam, InviteTeamFragment, WaitingRoomTeams) call from
 * package ne, each joined to the app's own helper that does the same work.
 */

/** The string resource [id] in [context]'s locale (the create-team spinners' labels). */
fun resolveString(id: Int, context: Context): String = context.getString(id)

/** Puts [text] on [clipboardContext]'s clipboard as plain text (utils.copyToClipboard). */
fun Context.copyToClipboard(text: String?, clipboardContext: Context) {
    utils.copyToClipboard(this, text, clipboardContext)
}

/** Whether [fragment] may show a dialog now (extensions.canShowDialog: the fragment is active). */
fun Fragment.canShow(fragment: Fragment): Boolean = canShowDialog(fragment)
