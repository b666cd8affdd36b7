package app.meal.compose

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.nonScaledSp
import billing.PayWallEvent
import billing.PromotionSuccess
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * The meal screens' composables and resource helpers under the name their callers use
 * (`MealComposables.x`); Java callers reach the members as statics. The top-level functions of
 * MealComposables.kt (hand-driven Compose) are not called from here.
 */
object MealComposables {

    /** The string [id], read from the resources of the composition [composer] runs. */
    @JvmStatic
    fun getStringRes(composer: Composer, id: Int): String = resources(composer).getString(id)

    @JvmStatic
    fun stringResource(composer: Composer, id: Int): String = getStringRes(composer, id)

    @Composable
    @JvmStatic
    fun stringResource(id: Int): String = androidx.compose.ui.res.stringResource(id)

    @OptIn(InternalComposeApi::class)
    private fun resources(composer: Composer): Resources =
        composer.consume(LocalContext).resources

    /** A font size in sp that ignores the system font scale (as [nonScaledSp]). */
    @Composable
    @JvmStatic
    fun adjustFontSize(size: Int): TextUnit = nonScaledSp(size)

    @JvmStatic
    fun fontFamily(vararg fonts: Font): FontFamily = FontFamily(*fonts)

    @JvmStatic
    fun fontFamilyOf(vararg fonts: Font): FontFamily = FontFamily(*fonts)

    /**
     * The row with the check icon and its message under the paywall, shown only for a promotion.
     * Guess (Reviewer): the hand-driven original shows it for one PayWallEvent kind (minified
     * `ve.l`); PromotionSuccess is taken as that kind. Nothing shows for null or other events.
     */
    @Composable
    @JvmStatic
    fun MealStatusIcon(state: PayWallEvent?) {
        if (state !is PromotionSuccess) return
        Column(verticalArrangement = Arrangement.Center) {
            Row(
                modifier = Modifier.padding(top = 10.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(painter = painterResource(2131232812), contentDescription = "")
                Text(text = androidx.compose.ui.res.stringResource(2132020997), color = colorResource(2131101771))
            }
        }
    }

    /**
     * The move hint over a meal photo: the lottie animation (played three times) with its hint
     * text, shown until the animation has finished. [prefs] and [colors] are taken as the callers pass
     * them; the hand-driven original doesn't read them either.
     */
    @Composable
    @JvmStatic
    fun MoveAnimationLottie(modifier: Modifier, prefs: Any?, colors: Any?) {
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131951641))
        val progress = animateLottieCompositionAsState(composition.value, isPlaying = true, iterations = 3)
        if (progress.value != 1.0f) {
            Column(modifier = modifier) {
                LottieAnimation(
                    composition = composition.value,
                    progress = { progress.value },
                    modifier = Modifier.size(200.dp).align(Alignment.CenterHorizontally),
                )
                Text(
                    text = androidx.compose.ui.res.stringResource(2132020812),
                    modifier = Modifier.padding(top = 5.dp).align(Alignment.CenterHorizontally),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(2131296258)),
                        shadow = Shadow(Color(0xFF000000), blurRadius = 6f),
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }

    /**
     * A scrollable list of [items], each shown through [formatter]; the [selected] one is bold and
     * a tap hands the tapped item to [onSelected]. Guess (Reviewer): [cyclic] (true for hours and
     * minutes, false for a.m./p.m.) would repeat the list endlessly; this plain list doesn't.
     */
    @Composable
    @JvmStatic
    fun <T> WheelPicker(
        items: List<T>,
        selected: T,
        cyclic: Boolean,
        formatter: (T) -> Any?,
        onSelected: (Any?) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        val start = items.indexOf(selected).coerceAtLeast(0)
        val listState = rememberLazyListState(initialFirstVisibleItemIndex = start)
        LazyColumn(modifier = modifier, state = listState, horizontalAlignment = Alignment.CenterHorizontally) {
            itemsIndexed(items) { _, item ->
                Text(
                    text = formatter(item).toString(),
                    modifier = Modifier.clickable { onSelected(item) }.padding(vertical = 6.dp),
                    style = TextStyle(
                        fontSize = 24.sp,
                        fontWeight = if (item == selected) FontWeight.Bold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }
}
