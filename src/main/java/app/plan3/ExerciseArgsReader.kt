/*
 * Reads one value from the fragment's arguments, chosen by kind. Kind 0 returns the Date stored
 * under ARGS_DATE. Kind 1 returns the recurrent flag. Any other kind returns the update flag. Both
 * flags are false when the arguments or the key are missing.
 */
package app.plan3

import android.os.Build
import app.food.detail.BundleUtils
import java.util.Date

/**
 * Reads the date and the recurrent/update flags from the arguments of [PlanDialogFragment].
 */
class ExerciseArgsReader(
    private val fragment: PlanDialogFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val args = fragment.arguments
                val d = if (args != null) {
                    // On API 33 and above the date comes from BundleUtils.getSerializable. Below
                    // that, the deprecated getSerializable with key ARGS_DATE is used, and a value
                    // that is not a Date becomes null.
                    val raw = if (Build.VERSION.SDK_INT >= 33) {
                        BundleUtils.getSerializable(args)
                    } else {
                        @Suppress("DEPRECATION")
                        args.getSerializable("ARGS_DATE") as? Date
                    }
                    raw as Date?
                } else {
                    null
                }
                // Missing arguments or a missing date throw a NullPointerException here instead of
                // returning null.
                return d!!
            }
            1 -> {
                val args = fragment.arguments
                return args?.getBoolean("ARGS_IS_RECURRENT_EXERCISE", false) ?: false
            }
            else -> {
                val args = fragment.arguments
                return args?.getBoolean("ARGS_IS_UPDATE_EXERCISE", false) ?: false
            }
        }
    }
}
