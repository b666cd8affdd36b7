/*
 * Holds the arguments for CoroutineUtils.ProfileHeader and, when invoked inside a composition,
 * emits that header with six of them in declaration order.
 */
package app.actions

import androidx.compose.runtime.Composable
import app.header.CoroutineUtils
import app.paywall.ProviderSwitch

class ProfileHeaderComposable(
    private val title: String,
    private val kind: LazyInitializer,
    private val progress: Float,
    private val colors: ProviderSwitch,
    private val onProfileClick: () -> Unit,
    private val onFireClick: () -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        CoroutineUtils.ProfileHeader(
            title,
            kind,
            progress,
            colors,
            onProfileClick,
            onFireClick
        )
    }

}
