/*
 * Draws one of two composables, chosen by kind, from the same stored title, description, enabled
 * flag and callback; the changed argument is never stored or read.
 */
package activitylevel

import androidx.compose.runtime.Composable

class DialogContentLambda2(
    private val title: String,
    private val description: String,
    private val enabled: Boolean,
    private val onValueChange: () -> Unit,
    changed: Int,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Kind 0 draws TitleWithDescription; other kinds pass the same four arguments elsewhere.
        when (kind) {
            0 -> TitleWithDescription(title, description, enabled, onValueChange)
            else -> com.facebook.appevents.n_2.e(title, description, enabled, onValueChange)
        }
    }
}
