package app.ui.compose4

import com.google.common.reflect.v_2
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
     */
    @Composable
    operator fun invoke() {
        when (id) {
            0 -> v_2.k(btnText, iconResId, strokeColor, onClick, proSize)
            else -> v_2.l(btnText, iconResId, strokeColor, onClick, proSize)
        }

    }

}
