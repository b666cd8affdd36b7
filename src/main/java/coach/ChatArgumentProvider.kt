/*
 * Reads one launch argument for the coach chat fragment, chosen by the fixed index, from the
 * hosting activity's intent, giving null when the fragment has no activity.
 */
package coach

import android.os.Build
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import coach.chat.ui.CoachChatSource
import coach.chat.ui.SubSource

internal class ChatArgumentProvider(
    private val fragment: DraletoCoachFragment,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        // From API 33 the typed lookup is used; older versions cast with as?, so a wrongly typed
        // extra reads as null.
        0 -> fragment.activity?.intent?.let { if (Build.VERSION.SDK_INT >= 33) it.getSerializableExtra("ARGS_IS_INSIGHTS", CreateChatAndReplyRequest::class.java) else it.getSerializableExtra("ARGS_IS_INSIGHTS") as? CreateChatAndReplyRequest }
        1 -> fragment.activity?.intent?.let { if (Build.VERSION.SDK_INT >= 33) it.getSerializableExtra("ARGS_IS_INSIGHTS", CreateChatAndReplyRequest::class.java) else it.getSerializableExtra("ARGS_IS_INSIGHTS") as? CreateChatAndReplyRequest }
        2 -> {
            val source = fragment.activity?.intent?.let { if (Build.VERSION.SDK_INT >= 33) it.getSerializableExtra("ARGS_SOURCE", CoachChatSource::class.java) else it.getSerializableExtra("ARGS_SOURCE") as? CoachChatSource }
            // Never null: the intent comes first, then the fragment arguments, then CENTRAL.
            source ?: fragment.arguments?.let { if (Build.VERSION.SDK_INT >= 33) it.getSerializable("ARGS_SOURCE", CoachChatSource::class.java) else it.getSerializable("ARGS_SOURCE") as? CoachChatSource } ?: CoachChatSource.CENTRAL
        }
        3 -> fragment.activity?.intent?.let { if (Build.VERSION.SDK_INT >= 33) it.getSerializableExtra("ARGS_SUB_SOURCE", SubSource::class.java) else it.getSerializableExtra("ARGS_SUB_SOURCE") as? SubSource }
        // The -1 default means the extra is missing and becomes null; a stored id of -1 reads the
        // same way.
        4 -> fragment.activity?.intent?.getLongExtra("ARGS_CUSTOM_CHAT_ID", -1L)?.takeIf { it != -1L }
        else -> {
            // Any other index finishes the activity and yields Unit.
            fragment.activity?.finish()
            Unit
        }
    }
}
