/*
 * Builds three fixed parts of the nutrition score screen: a header band at the top, a 40 dp
 * vertical gap, and a section title block made of a divider and a caption. None of them takes data
 * from the caller; each reads its colors and strings from app resources and its text styles from
 * AppTextStyles. They hold no state, so the caller arranges them in whatever order the screen
 * needs.
 */
package app.progress.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R
import theme.AppTextStyles

@Composable
fun AnimatedVisibilityScope.NutritionHeader() {
    // The band is at least 48 dp tall, but the text's padding below sets the real height, and the
    // background fills that whole height.
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .defaultMinSize(minHeight = 48.dp)
            .background(colorResource(id = R.color.nutrition_header_background), RectangleShape)
    ) {
        // The top padding adds the status bar inset to 15 dp, so the title sits below the system
        // bar while the band's color still runs up behind it.
        BasicText(
            text = stringResource(R.string.nutrition_score_header),
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(1f)
                .padding(horizontal = 60.dp)
                .padding(
                    top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 15.dp,
                    bottom = 20.dp
                ),
            style = AppTextStyles.titleStyle().copy(
                color = colorResource(id = R.color.black1),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}

@Composable
fun NutritionSpacer() {
    Spacer(modifier = Modifier.height(40.dp))
}

@Composable
fun NutritionSectionTitle() {
    // Content is centred horizontally, with a 23 dp inset on both sides, so the divider stops
    // short of the screen edges.
    Column(
        modifier = Modifier.padding(horizontal = 23.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 0.5 dp divider separates the block from whatever the caller places above it.
        HorizontalDivider(thickness = 0.5.dp, color = colorResource(id = R.color.light_gray2))
        Spacer(modifier = Modifier.height(16.dp))
        BasicText(
            text = stringResource(R.string.plan_description_string),
            style = AppTextStyles.captionStyle().copy(
                color = colorResource(R.color.light_gray_text),
                fontSize = 12.sp
            )
        )
        // The 28 dp gap below the caption is part of this block, so callers should not add their
        // own spacing here.
        Spacer(modifier = Modifier.height(28.dp))
    }
}
