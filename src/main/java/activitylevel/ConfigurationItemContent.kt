/*
 * Draws a full-width button inside a lazy list item, after 30 dp of vertical spacing. Two
 * remembered states, cardVisible and animatedAlpha, drive the button's enabled flag and opacity.
 * Both are also passed to ConfigurationItemDialog, which builds the click handler, and cardVisible
 * goes to ConfigurationItemTabs, which builds the content, so those objects can change them. The
 * caller's dialogVisibleState and selectedTabState only pass through to the click handler.
 */
package activitylevel

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.ButtonContainerColor
import app.ui.compose2.ConfigurationItemDialog
import app.ui.compose2.ConfigurationItemTabs
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

@Composable
fun LazyItemScope.ConfigurationItemContent(
    dialogVisibleState: MutableState<Boolean>,
    selectedTabState: MutableState<Float>,
    context: Context,
    composeParams: ComposeParams
) {
    Spacer(Modifier.height(10.dp))
    Spacer(Modifier.height(20.dp))
    
    // Starts true so the button is enabled at first; remember keeps the value across
    // recompositions.
    val cardVisible = remember { mutableStateOf(true) }
    // Starts fully opaque; the alpha modifier reads floatValue, so changing it recomposes the
    // button.
    val animatedAlpha = remember { mutableFloatStateOf(1.0f) }
    
    // The shape is RectangleShape, so the visible rounding comes only from the 8 dp clip in the
    // modifier chain.
    Button(
        onClick = ConfigurationItemDialog(
            composeParams,
            cardVisible,
            animatedAlpha,
            dialogVisibleState,
            selectedTabState,
            17
        ),
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .height(51.dp)
            .alpha(animatedAlpha.floatValue)
            .clip(RoundedCornerShape(8.dp)),
        enabled = cardVisible.value,
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(containerColor = ButtonContainerColor),
        content = ConfigurationItemTabs(context, cardVisible, 4)
    )
}
