/*
 * Provides ready-made composable slot lambdas: two are item content for a lazy list (a header and
 * a bottom spacer), and one is a label for use inside a row, such as a button.
 */
package app.progress.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val progressHeaderItem: @Composable LazyItemScope.() -> Unit = {
    ProgressHeader()
}

// Espacio final de la lista
val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Column(modifier = Modifier.navigationBarsPadding()) {
        // The 100.dp box sits inside navigation-bar padding, so the total gap is 100.dp plus the
        // system navigation bar inset.
        Box(modifier = Modifier.fillMaxWidth().height(100.dp))
    }
}

/**
 * The text steps down in 0.25.sp increments from 16.sp toward 8.sp to fit its bounds, and only
 * color and font family override LocalTextStyle.
 */
val buttonLabel: @Composable RowScope.() -> Unit = {
    BasicText(
        text = stringResource(2132017423),
        style = LocalTextStyle.current.copy(
            color = colorResource(2131099829),
            fontFamily = FontFamily(Font(2131296259))
        ),
        autoSize = TextAutoSize.StepBased(8.sp, 16.sp, 0.25.sp)
    )
}
