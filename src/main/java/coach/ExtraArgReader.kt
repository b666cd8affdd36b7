/*
 * Reads one launch extra from the owning activity's intent, picked by the arity number fixed at
 * construction, and returns it as Any?. Arity 0 gives the sub source, 1 the custom chat id, 2 and
 * 3 both the insights request, 4 the progress insights parameter, and any other value the chat
 * source. Each serializable case uses the class-typed getSerializableExtra on API 33 and up and
 * the untyped form with a safe cast below it, so a missing or wrongly typed extra comes back as
 * null. Each call reads the intent afresh.
 */
package coach

import android.os.Build
import coach.chat.ui.CoachChatSource
import coach.chat.ui.SubSource
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateDayInsightParam
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity

/**
 * As a Function0 it fits anywhere a no-argument provider is expected, such as a lazy initializer.
 */
class ExtraArgReader(
    private val __owner: DraletoCoachActivity,
    private val arity: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (arity) {
            0 -> {
                val intent = __owner.intent
                val serializable = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("ARGS_SUB_SOURCE", SubSource::class.java)
                } else {
                    intent.getSerializableExtra("ARGS_SUB_SOURCE") as? SubSource
                }
                // This cast only narrows the platform type; the branch above already yields a
                // SubSource or null.
                serializable as? SubSource
            }
            // -1 is the default for a missing extra and is mapped to null, so an absent id and a
            // stored -1 both give null.
            1 -> (__owner.intent.getLongExtra("ARGS_CUSTOM_CHAT_ID", -1L)
                .takeIf { it != -1L })
            2 -> {
                val intent = __owner.intent
                val serializable = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("ARGS_IS_INSIGHTS", CreateChatAndReplyRequest::class.java)
                } else {
                    intent.getSerializableExtra("ARGS_IS_INSIGHTS") as? CreateChatAndReplyRequest
                }
                serializable as? CreateChatAndReplyRequest
            }
            3 -> {
                val intent = __owner.intent
                val serializable = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("ARGS_IS_INSIGHTS", CreateChatAndReplyRequest::class.java)
                } else {
                    intent.getSerializableExtra("ARGS_IS_INSIGHTS") as? CreateChatAndReplyRequest
                }
                serializable as? CreateChatAndReplyRequest
            }
            4 -> {
                val intent = __owner.intent
                val serializable = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("ARGS_PROGRESS_INSIGHTS", CreateDayInsightParam::class.java)
                } else {
                    intent.getSerializableExtra("ARGS_PROGRESS_INSIGHTS") as? CreateDayInsightParam
                }
                serializable as? CreateDayInsightParam
            }
            else -> {
                val intent = __owner.intent
                val serializable = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("ARGS_SOURCE", CoachChatSource::class.java)
                } else {
                    intent.getSerializableExtra("ARGS_SOURCE") as? CoachChatSource
                }
                serializable as? CoachChatSource
            }
        }
    }
}
