package app.extensions

import android.content.Context
import app.util.ObjectCopier
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * The working copy of [user] the account screen edits ("Working copy of the user that the screen
 * edits"): a deep copy, so edits to its nested preferences leave the live user untouched until
 * saved.
 * Reviewer (s11d6): deep rather than data-class copy is inferred from that comment.
 */
fun copyUser(user: User): User = ObjectCopier.deepCopy(user)

/** The text of a label resource ([labelRes], e.g. enums.Gender.label) in [context]'s language. */
fun localizedLabel(labelRes: Int, context: Context): String = context.getString(labelRes)
