package app.ui.compose4

import com.google.common.reflect.OutlinedProviderButton
import com.google.common.reflect.ProviderButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.BlendModeColorFilter

class ButtonContentLambda(
    private val btnText: String,
    private val iconResId: Int,
    private val strokeColor: BlendModeColorFilter,
    private val onClick: () -> Unit,
    parentChanged: Int,
    private val proSize: Int,
    private val id: Int
) {
    /**
     * Both branches pass the same arguments. id 0 selects v_2.k and any other id selects v_2.l.
     * (Guess: v_2.l is ProviderButton, since ConfirmIdentityContent calls v_2.l with the same icon
     * AppHelpers passes to ProviderButton; v_2.k is taken as OutlinedProviderButton. proSize was
     * the defaults mask of the minified call, so the omitted colour filter default is not needed.)
     */
    @Composable
    operator fun invoke() {
        when (id) {
            0 -> OutlinedProviderButton(btnText, iconResId, strokeColor, onClick)
            else -> ProviderButton(btnText, iconResId, strokeColor, onClick)
        }

    }

}
