/*
 * Builds the Intent that opens DraletoCoachActivity with a source and optional extras, and
 * supplies a fixed list of tracked nutrients. The interface methods are minimal: c and e delegate
 * to CamcorderProfile, b returns its input, a returns a new empty list, d does nothing and p
 * returns false. The companion's mutable instance field is not assigned here.
 */
package app.coach

import android.content.Context
import android.content.Intent
import android.media.CamcorderProfile
import app.nutrition.rules.NutrientType
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateDayInsightParam
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity
import coach.chat.ui.CoachChatSource
import coach.chat.ui.SubSource
import o.k_2
import o.v_2
import androidx.compose.ui.graphics.BlendModeColorFilter

class CoachLauncher : v_2, v7.a_2, w.e_2, w8.c_2 {

    override fun a(): Any {
        return ArrayList<Any>()
    }

    override fun b(contentLength: Long): Long {
        return contentLength
    }

    override fun c(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    override fun d(videoCodec: k_2, bitDepth: Boolean) {
    }

    override fun e(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    override fun p(codec: k_2): Boolean {
        return false
    }

    companion object {
        /**
         * ARGS_SOURCE is written even when source is null, while every other extra is added only
         * when non-null, so the activity can use hasExtra to tell a missing optional value from a
         * present one. customChatId is stored as a primitive long.
         */
        fun createIntent(
            context: Context,
            source: CoachChatSource?,
            subSource: SubSource? = null,
            isInsights: CreateChatAndReplyRequest? = null,
            progressInsight: CreateDayInsightParam? = null,
            customChatId: Long? = null
        ): Intent {
            val intent = Intent(context, DraletoCoachActivity::class.java)
            intent.putExtra("ARGS_SOURCE", source)
            if (subSource != null) {
                intent.putExtra("ARGS_SUB_SOURCE", subSource)
            }
            if (isInsights != null) {
                intent.putExtra("ARGS_IS_INSIGHTS", isInsights)
            }
            if (progressInsight != null) {
                intent.putExtra("ARGS_PROGRESS_INSIGHTS", progressInsight)
            }
            if (customChatId != null) {
                intent.putExtra("ARGS_CUSTOM_CHAT_ID", customChatId)
            }
            return intent
        }

        fun createKey(key: Long): BlendModeColorFilter {
            return q1.k_2(key, 5)
        }

        /**
         * Returns a new list on each call, in fixed order: sugar, fiber, saturated fat, trans fat,
         * sodium.
         */
        fun getTrackedNutrients(): List<NutrientType> {
            return listOf(
                NutrientType.SUGAR,
                NutrientType.FIBER,
                NutrientType.SATURATED_FAT,
                NutrientType.TRANS_FAT,
                NutrientType.SODIUM
            )
        }

        /**
         * JvmField exposes this to Java as a plain static field, with no getter or setter.
         */
        @JvmField
        var instance: CoachLauncher? = null
    }


}
