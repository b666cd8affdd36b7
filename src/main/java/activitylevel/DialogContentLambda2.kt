package activitylevel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class DialogContentLambda2(
    private val title: String,
    private val description: String,
    private val enabled: Boolean,
    private val onValueChange: () -> Unit,
    changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Kind 0 draws TitleWithDescription; other kinds pass the same four arguments elsewhere
        // with different fixed flags.
        when (kind) {
            0 -> ExerciseComposablesKt.TitleWithDescription(title, description, enabled, onValueChange, p1, updateChangedFlags(3073))
            else -> com.facebook.appevents.n_2.e(title, description, enabled, onValueChange, p1, updateChangedFlags(1))
        }
    }
}
