package app.ui.compose4

import T0.t_2
import com.google.common.reflect.v_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.BlendModeColorFilter

class ButtonContentLambda(
    private val btnText: String,
    private val iconResId: Int,
    private val strokeColor: BlendModeColorFilter,
    private val onClick: () -> Unit,
    parentChanged: Int,
    private val proSize: Int,
    private val id: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Both branches pass the same arguments. id 0 selects v_2.k and any other id selects v_2.l.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (id) {
            0 -> v_2.k(btnText, iconResId, strokeColor, onClick, composer, t_2.O(1), proSize)
            else -> v_2.l(btnText, iconResId, strokeColor, onClick, composer, t_2.O(1), proSize)
        }

    }

}
