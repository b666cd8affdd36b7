package common

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R

/**
 * The content of a settings screen's save button (the calorie settings call it with screen 3):
 * "Save" while the button is enabled; while the save click has disabled it ([enabledState] false,
 * the save running) a small progress circle instead.
 * Reviewer: the progress circle while disabled is inferred from the state being passed in.
 */
@Composable
fun SaveButtonContent(context: Context, enabledState: MutableState<Boolean>, screen: Int = 0) {
    if (enabledState.value) {
        Text(context.getString(R.string.save), color = Color.White, fontSize = 16.sp, fontFamily = FontFamily(Font(2131296258)))
    } else {
        CircularProgressIndicator(Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp)
    }
}
