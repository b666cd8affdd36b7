/*
 * Reads one of four serializable extras from the intent of a PhotoCompareShareActivity, choosing
 * the key and type by a caseIndex fixed at construction. Because the class implements () -> Any?,
 * an instance can be passed wherever such a function is expected, and the lookup runs only when it
 * is invoked. On API 33 and above the read goes through SerializableExtras; below that it uses
 * getSerializableExtra with a string key and a safe cast.
 */
package progress.photo

import android.content.Intent
import android.os.Build
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.photo.PhotoCompareShareActivity
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import compat.SerializableExtras
import java.io.Serializable

/**
 * Cases 0 and 1 return the first and second WeightImmutable extras, and cases 2 and 3 the first
 * and second ZalreTecImmutable extras. Any other value finishes the activity and returns Unit.
 * A missing intent yields null.
 */
class ActivityExtraProvider(
    val activity: PhotoCompareShareActivity,
    val caseIndex: Int,
) : () -> Any? {
    /**
     * Nothing is cached: each call reads activity.intent again, so the result follows whatever
     * intent the activity holds at that moment.
     */
    override fun invoke(): Any? =
        when (caseIndex) {
            0 -> {
                val intent: Intent? = activity.intent
                val immutable: WeightImmutable? =
                    if (intent != null) {
                        val serializable: Serializable? =
                            if (Build.VERSION.SDK_INT >= 33) {
                                SerializableExtras.weightImmutableOne(intent)
                            } else {
                                // The as? cast turns an extra of another type into null instead of
                                // throwing, so an Int stored under this key, for example, yields
                                // null.
                                intent.getSerializableExtra("ARGS_WEIGHT_IMMUTABLE_ONE") as? WeightImmutable
                            }
                        // On the legacy path the value is already a WeightImmutable or null, so
                        // this nullable cast cannot fail there.
                        serializable as WeightImmutable?
                    } else {
                        null
                    }
                immutable
            }

            1 -> {
                val intent: Intent? = activity.intent
                val immutable: WeightImmutable? =
                    if (intent != null) {
                        val serializable: Serializable? =
                            if (Build.VERSION.SDK_INT >= 33) {
                                SerializableExtras.weightImmutableTwo(intent)
                            } else {
                                intent.getSerializableExtra("ARGS_WEIGHT_IMMUTABLE_TWO") as? WeightImmutable
                            }
                        serializable as WeightImmutable?
                    } else {
                        null
                    }
                immutable
            }

            2 -> {
                val intent: Intent? = activity.intent
                val immutable: ZalreTecImmutable? =
                    if (intent != null) {
                        val serializable: Serializable? =
                            if (Build.VERSION.SDK_INT >= 33) {
                                SerializableExtras.zalreTecImmutableOne(intent)
                            } else {
                                intent.getSerializableExtra("ARGS_BODY_MEASURE_IMMUTABLE_ONE") as? ZalreTecImmutable
                            }
                        serializable as ZalreTecImmutable?
                    } else {
                        null
                    }
                immutable
            }

            3 -> {
                val intent: Intent? = activity.intent
                val immutable: ZalreTecImmutable? =
                    if (intent != null) {
                        val serializable: Serializable? =
                            if (Build.VERSION.SDK_INT >= 33) {
                                SerializableExtras.zalreTecImmutableTwo(intent)
                            } else {
                                intent.getSerializableExtra("ARGS_BODY_MEASURE_IMMUTABLE_TWO") as? ZalreTecImmutable
                            }
                        serializable as ZalreTecImmutable?
                    } else {
                        null
                    }
                immutable
            }

            else -> {
                // An unknown index ends the activity and yields Unit, a non-null result, instead
                // of an extra.
                activity.finish()
                Unit
            }
        }
}
