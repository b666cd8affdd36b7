package app.billing.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import app.feature.screens.LazyContentBuilder
import app.meal.compose.MealComposables
import app.meal.compose.customClickable
import app.share2.RecipeShareItem
import app.share2.ScreenshotSource
import app.share2.ShareDataParam
import app.textstyles.DimensionTokens
import com.facebook.appevents.n_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import paywall.PaywallViewModel
import tracking.ScreenTracking
import unnamed.BoxStyle

@Composable
fun showErrorContent(horizontalPadding: Dp = 20.dp, textColor: Color) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This overrides the column's start alignment for the image alone; the text below centers
        // itself through its full width and TextAlign.Center.
        Image(
            painter = painterResource(R.drawable.loader_light),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = stringResource(R.string.error_occurred),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            style = TextStyle(
                color = textColor,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(6.dp))
    }
}

@Composable
fun showShareDialog(
    fragmentManager: Fragment,
    viewModel: PaywallViewModel,
    horizontalPadding: Dp = 20.dp,
    dismiss: () -> Unit
) {
    BillingScreen(
        fragmentManager = fragmentManager,
        itemPurchaseOptionDefaultIndex = 0f,
        onDismiss = dismiss
    )

}

@Composable
fun showPaymentFailedBanner(
    count: Int,
    imageModifier: Modifier = Modifier,
    onClick: () -> Unit,
    onClose: () -> Unit
) {
    // Both values follow the system dark theme: closeButtonFactor goes to the close button, and
    // circleAlpha sets the circle's transparency (0.3 dark, 0.4 light).
    val closeButtonFactor = if (isSystemInDarkTheme()) 0.6f else 0.8f
    val circleAlpha = if (isSystemInDarkTheme()) 0.3f else 0.4f

    // The banner fills the available width but stays between 300dp and 500dp. Clipping comes after
    // the outer padding, so the rounded corners and background cover only the inner area.
    Box(
        modifier = Modifier
            .widthIn(min = 300.dp, max = 500.dp)
            .fillMaxWidth()
            .padding(
                start = DimensionTokens.horizontalPadding,
                top = DimensionTokens.topPadding,
                end = DimensionTokens.horizontalPadding
            )
            .clip(RoundedCornerShape(24.dp))
            .background(colorResource(2131101643))
            .graphicsLayer { clip = true }
    ) {
        // count is passed twice: once to pick the plural form and once as the format argument, so
        // 3 gives the plural wording with "3" filled in.
        Column(
            modifier = Modifier.padding(start = 18.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = pluralStringResource(2131886092, count, count),
                color = colorResource(R.color.error),
                fontSize = MealComposables.adjustFontSize(16),
                style = BoxStyle.BODY_BASE_MEDIUM
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The click modifier comes before the background and padding, so the whole pill,
            // padding included, responds to taps.
            Box(
                modifier = Modifier
                    .customClickable { onClick() }
                    .background(colorResource(2131101645), RoundedCornerShape(100.dp))
                    .padding(horizontal = 16.dp, vertical = 7.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.try_again_text),
                    color = colorResource(2131102123),
                    fontSize = MealComposables.adjustFontSize(14),
                    style = BoxStyle.BUTTON_LABEL
                )
            }
        }

        // Decorative circle behind the banner image, aligned to the end
        Box(
            modifier = Modifier.matchParentSize(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The 156dp circle is shifted 32dp toward the end, so part of it falls outside the
            // banner and is cut off by the banner's rounded clip.
            Box(
                modifier = Modifier
                    .size(156.dp)
                    .aspectRatio(1f)
                    .offset(x = 32.dp)
                    .background(colorResource(2131101649).copy(alpha = circleAlpha), CircleShape)
            )
            // The image is drawn after the circle, so it sits on top of it; both are aligned
            // center-end.
            Image(
                painter = painterResource(R.drawable.failed_payment_background),
                contentDescription = "Payment Failed Banner Image",
                modifier = Modifier.size(156.dp)
            )
        }

        // Close button
        n_2.a(
            Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp),
            closeButtonFactor
        ) { onClose() }
    }
}

@Composable
fun showSmsOption(horizontalSpacing: Dp) {
    // Only the icon sits inside the Row, with horizontalSpacing on each side; the spacer and "SMS"
    // label after it are placed by the caller's layout.
    Row {
        Spacer(modifier = Modifier.width(horizontalSpacing))
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(colorResource(2131101683), RoundedCornerShape(100.dp)),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_message_bubble),
                contentDescription = "",
                colorFilter = ColorFilter.tint(colorResource(R.color.on_primary))
            )
        }
        Spacer(modifier = Modifier.width(horizontalSpacing))
    }
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = "SMS",
        color = colorResource(R.color.on_primary),
        fontSize = MealComposables.adjustFontSize(12)
    )

}

@Composable
fun showShareOptions(
    user: User?,
    screenTracking: ScreenTracking? = null,
    dataToShare: ScreenshotSource? = null,
    shareDataParam: ShareDataParam? = null,
    isL: Boolean,
    onSaveClick: () -> Unit = {},
    onMessageClick: () -> Unit,
    onWhatsAppClick: () -> Unit,
    navigateTo: () -> Unit,
    shareFromMeal: () -> Unit,
    onLinkClick: () -> Unit,
    onThreeDots: () -> Unit
) {

    // A recipe share always gets the list led by "link", whatever the country; otherwise the list
    // depends on the user's country. The order of these strings is the order of the icons in the
    // row.
    val iconsToShow: List<String> = when (dataToShare) {
        is RecipeShareItem -> listOf(
            "link",
            "save",
            "storyIg",
            "messageIg",
            "wsp",
            "more"
        )

        else -> {
            // A null user or a null country falls to the else branch, so only CA, US and AU get
            // the "messages" entry, and others get "wsp" second.
            when (user?.country){
                "CA", "US", "AU" -> {
                    listOf(
                        "save",
                        "messages",
                        "storyIg",
                        "messageIg",
                        "wsp",
                        "more"
                    )
                }
                else ->{
                    listOf(
                        "save",
                        "wsp",
                        "storyIg",
                        "messageIg",
                        "more"
                    )
                }
            }
        }
    }

    val listState = rememberLazyListState()
    val context = LocalContext.current
    val spacing = 12.dp

    Column(
        modifier = Modifier.padding(start = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // The list state is remembered, so the scroll position survives recomposition.
        LazyRow(modifier = Modifier, state = listState) {
            // Every click callback is forwarded, but each icon only appears when its key is in
            // iconsToShow.
            LazyContentBuilder(iconsToShow, onSaveClick, spacing, onWhatsAppClick, onMessageClick, navigateTo, shareFromMeal, onLinkClick, onThreeDots)
        }
    }
}
