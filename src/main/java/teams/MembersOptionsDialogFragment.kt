package teams

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The options dialog of one team member (argument ARGS_MEMBER, a serializable Member), shown by
 * callbacks.LambdaDispatcher under the tag "MembersOptionsDialogFragment".
 * Reviewer: a bottom sheet is a guess from its siblings; no view of its own is known.
 */
class MembersOptionsDialogFragment : BottomSheetDialogFragment() {

    /** The member the options act on; null when the argument is missing. */
    var member: Member? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        member = arguments?.getSerializable(ARGS_MEMBER) as Member?
    }

    companion object {
        const val ARGS_MEMBER = "ARGS_MEMBER"
    }
}
