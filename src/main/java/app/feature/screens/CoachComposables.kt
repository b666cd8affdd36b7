/*
 * Defines composable lambdas that other code passes in as slot contents. They cover spacers for
 * the end of a lazy list, a single-line button label, and a placeholder list that is not
 * scrollable and is shown inside an animated visibility block. The placeholder list has one item
 * drawn by SpacedItemsContent, so its bubbles appear once.
 */
package app.feature.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Composable contents used by the coach screen: list spacers, the button label
 * and the placeholder list shown while content is loading.
 */
// Contenidos composables de la pantalla del coach
val BottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Box(Modifier) {
        // This is a fixed 20 dp gap. Unlike the navigation bar spacer below, it does not depend on
        // window insets.
        Spacer(Modifier.height(20.dp))
    }
}

// Leaves room for the navigation bar plus a small margin
val NavigationBarSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        Modifier.height(
            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 10.dp
        )
    )
}

/**
 * The text, color and font come from resource ids. Auto-sizing starts at 16 sp and steps down by
 * 0.25 sp, to no less than 7 sp, until the label fits on one line.
 */
val CoachButton: @Composable RowScope.() -> Unit = {
    val text = stringResource(2132018814)
    val style = LocalTextStyle.current

    BasicText(
        text = text,
        style = style.copy(
            color = colorResource(2131099846),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(2131296257)),
            textAlign = TextAlign.Center,
        ),
        maxLines = 1,
        autoSize = TextAutoSize.StepBased(7.sp, 16.sp, 0.25.sp),
    )
}

/**
 * The background is applied before the padding, so the color fills the area behind the 16 dp side
 * padding too.
 */
val LoadingPlaceholder: @Composable AnimatedVisibilityScope.() -> Unit = {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(2131102124), RectangleShape)
            .padding(horizontal = 16.dp),
        userScrollEnabled = false,
    ) {
        // There is only one item because SpacedItemsContent ignores its index and already draws
        // all three bubbles.
        items(count = 1, itemContent = SpacedItemsContent)
    }
}
