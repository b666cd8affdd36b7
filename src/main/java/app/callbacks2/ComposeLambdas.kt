package app.callbacks2



import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * One instance per `kind`. The three untyped parameters are cast according to `kind`, and
 * arguments of another type throw ClassCastException.
 */
class ComposeLambdas(val kind: Int) {

    companion object {
        // uno por slot -> una instancia cada uno
        @JvmField
        val ITEM_LAMBDA = ComposeLambdas(0)
        @JvmField
        val TEXT_FIELD_LAMBDA = ComposeLambdas(1)
        @JvmField
        val DROP_DOWN_ITEM_LAMBDA = ComposeLambdas(2)
        @JvmField
        val TEXT_FIELD_DECORATION_LAMBDA = ComposeLambdas(3)
    }

    // Compose tipa los 3 params; los casteamos según el kind
    @Composable
    operator fun invoke(p1: Any?) {

        when (kind) {
            0 -> {
                // It always emits the 300-high spacer. p1 is not read.
                    Spacer(Modifier.height(300.dp))
            }

            1 -> {
                val innerTextField = p1 as @Composable () -> Unit
                    innerTextField.invoke()
            }

            // No skip check, so the item text is always rendered. p1 must be a DropDownItem.
            2 ->{
                val item = p1 as DropDownItem
                val modifier = Modifier.fillMaxWidth()
                val text = item.text
                val resolvedStyle = FontFamily(Font(2131296258))
                val color = colorResource(2131099951)
                val style = TextStyle(color = color, fontFamily = resolvedStyle)
                Text(text, modifier, textAlign = TextAlign.Center, style = style)
            }

            else -> {
                // innerTextField is drawn inside a centred
                // box that fills the available size.
                val innerTextField = p1 as @Composable () -> Unit
                    val fillMaxSize = Modifier.fillMaxSize()
                    Box(fillMaxSize, contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                        innerTextField()
                    }
            }

        }
    }
}
