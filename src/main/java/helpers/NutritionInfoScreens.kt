package helpers

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.buttons.AppButton as PrimaryButton

// The nutrition info screens (header and plan footer), moved verbatim out of ComposeUtilsKt.kt so
// they compile while the rest of that file waits for its missing classes.

/**
 * An exact division returns early, so the rounding mode only matters when there is a remainder.
 */
@Composable
fun NutritionDetailsHeader(modifier: Modifier = Modifier, onClick: () -> Unit) {
    NutritionInfoScreen(
        modifier = modifier,
        imageRes = 2131232499,
        titleRes = 2132018630,
        onButtonClick = remember(onClick) { { onClick() } },
    )
}

@Composable
fun NutritionPlanFooter(modifier: Modifier = Modifier, onClick: () -> Unit) {
    NutritionInfoScreen(
        modifier = modifier,
        imageRes = 2131232502,
        titleRes = 2132018639,
        onButtonClick = remember(onClick) { { onClick() } },
    )
}

@Composable
private fun NutritionInfoScreen(modifier: Modifier, imageRes: Int, titleRes: Int, onButtonClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    0f to colorResource(2131099784),
                    0.5f to colorResource(2131099784),
                    1f to colorResource(2131099782),
                )
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painter = painterResource(imageRes), contentDescription = "")
            Spacer(modifier.height(20.dp))
            Text(
                text = stringResource(titleRes),
                modifier = modifier.padding(horizontal = 20.dp),
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(2131296259)),
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131099847),
                    textAlign = TextAlign.Center,
                ),
            )
        }
        Column(
            modifier = modifier.align(Alignment.BottomCenter).padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PrimaryButton(text = stringResource(2132017905), onClick = onButtonClick)
            Spacer(modifier.height(15.dp))
            Spacer(modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}
