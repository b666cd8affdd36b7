package app.billing.screen

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerEffect
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseBannerDraleto
import extensions.clickableAction
import extensions.fontSizeOf
import app.misc.G0_2
import shapes.BannerClipShape

/**
 * A null uri makes the safe call yield null, so the result is false. Only content URIs whose
 * authority is the MediaStore one pass; file URIs and other providers' content URIs return false.
 */
fun isMediaUri(uri: Uri?): Boolean {
    return uri?.scheme == "content" && uri.authority == MediaStore.AUTHORITY
}

@Composable
fun ShimmerLoadingArticles() {
    // Two identical placeholder cards stand in for articles while they load, with 30 dp between
    // them.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before background, so the fill sits inside the 20 dp side insets. A 400 dp
        // parent gives a 360 dp card.
        Column(
            modifier = G0_2.w(Modifier.zIndex(3f).fillMaxWidth(1f), 3)
                .padding(horizontal = 20.dp)
                .background(colorResource(2131101347), RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val shape2 = RoundedCornerShape(10.dp)
            // The first and last shades match, so the sweep fades back to the base colour at both
            // ends.
            val shimmerColorShades = listOf(
                colorResource(2131101346),
                colorResource(2131101348),
                colorResource(2131101346),
            )
            // The image's fill rounds only its top corners, while the shimmer uses the 10 dp
            // all-round shape.
            val shape = RoundedCornerShape(
                topStart = 10.dp,
                topEnd = 10.dp
            )

            // Image shimmer
            Box(
                modifier = Modifier
                    .height(282.dp)
                    .fillMaxWidth(1f)
                    .background(colorResource(2131101346), shape)
                    .shimmerEffect(shape2, shimmerColorShades),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(12.dp))

            // Title shimmer
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 16.dp)
                    .background(colorResource(2131101346), RoundedCornerShape(6.dp))
                    .shimmerEffect(shape2, shimmerColorShades)
                    .height(18.dp),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(10.dp))

            // Line 2 shimmer
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)  // Full width
                    .padding(horizontal = 16.dp)
                    .background(colorResource(2131101346), RoundedCornerShape(6.dp))
                    .shimmerEffect(shape2, shimmerColorShades)
                    .height(18.dp),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(10.dp))

            // Line 3 shimmer (half width)
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)  // Half width
                    .padding(horizontal = 16.dp)
                    .background(colorResource(2131101346), RoundedCornerShape(6.dp))
                    .shimmerEffect(shape2, shimmerColorShades)
                    .height(18.dp),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(22.dp))
        }

        Spacer(modifier = Modifier.height(30.dp))

        Column(
            modifier = G0_2.w(Modifier.zIndex(3f).fillMaxWidth(1f), 3)
                .padding(horizontal = 20.dp)
                .background(colorResource(2131101347), RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val shape2 = RoundedCornerShape(10.dp)
            val shimmerColorShades = listOf(
                colorResource(2131101346),
                colorResource(2131101348),
                colorResource(2131101346),
            )
            val shape = RoundedCornerShape(
                topStart = 10.dp,
                topEnd = 10.dp
            )

            // Image shimmer
            Box(
                modifier = Modifier
                    .height(282.dp)
                    .fillMaxWidth(1f)
                    .background(colorResource(2131101346), shape)
                    .shimmerEffect(shape2, shimmerColorShades),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(12.dp))

            // Title shimmer
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 16.dp)
                    .background(colorResource(2131101346), RoundedCornerShape(6.dp))
                    .shimmerEffect(shape2, shimmerColorShades)
                    .height(18.dp),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(10.dp))

            // Line 2 shimmer
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)  // Full width
                    .padding(horizontal = 16.dp)
                    .background(colorResource(2131101346), RoundedCornerShape(6.dp))
                    .shimmerEffect(shape2, shimmerColorShades)
                    .height(18.dp),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(10.dp))

            // Line 3 shimmer (half width)
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)  // Half width
                    .padding(horizontal = 16.dp)
                    .background(colorResource(2131101346), RoundedCornerShape(6.dp))
                    .shimmerEffect(shape2, shimmerColorShades)
                    .height(18.dp),
                contentAlignment = Alignment.TopStart
            ) {}

            Spacer(modifier = Modifier.height(22.dp))
        }
    }
}

/**
 * With a null theme the drawable resolves against the caller's own context and theme.
 */
fun getDrawableWithTheme(context: Context, iconId: Int, theme: Resources.Theme?): Drawable? {
    val themedContext = if (theme != null) {
        // Wrapping lets theme attributes referenced by the drawable resolve against the given
        // theme rather than the context's.
        ContextThemeWrapper(context, theme).apply {
            // This must run before the wrapper's resources are first read, or ContextThemeWrapper
            // throws IllegalStateException. The apply block runs right after construction, which
            // keeps that order.
            applyOverrideConfiguration(theme.resources.configuration)
        }
    } else {
        context
    }
    return AppCompatResources.getDrawable(themedContext, iconId)
}

@Composable
fun DatabaseBanner(bannerDraleto: DatabaseBannerDraleto) {
    val icon = painterResource(bannerDraleto.image)

    // The click hands the banner back to its own callback, so one handler can serve every banner
    // kind.
    Box(
        modifier = G0_2.c
            .padding(horizontal = 10.dp)
            .background(
                colorResource(2131100450),
                RoundedCornerShape(10.dp)
            ).clickableAction { bannerDraleto.onClickBanner(bannerDraleto) },
        contentAlignment = Alignment.TopStart
    ) {
        // The custom clip shape trims the image to the banner's 10 dp corner on the start side.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clip(BannerClipShape(10.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Each banner kind gets its own image size on top of the base modifier
            var imageModifier = G0_2.w(Modifier, 1)
            // Only one of these ids can match, since each is compared for equality. Any other id
            // keeps just the base modifier and the image takes its natural size.
            if (bannerDraleto.id == "DATABASE_BANNER_TALLARIA") {
                imageModifier = imageModifier.then(
                    G0_2.p(Modifier, 140f).graphicsLayer { clip = true }
                )
            }
            if (bannerDraleto.id == "DATABSE_BANNER_FREE_TRIAL"
                || bannerDraleto.id == "DATABASE_BANNER_PREMIUM_NORMAL"
            ) {
                // The graphicsLayer clip bounds drawing to this box, so the cropped image cannot
                // spill past its 99 by 117 dp size.
                imageModifier = imageModifier.then(
                    Modifier.width(99.dp).height(117.dp).graphicsLayer { clip = true }
                )
            }
            if (bannerDraleto.id == "DATABASE_BANNER_BELDERIA") {
                imageModifier = imageModifier.then(
                    Modifier.width(85.dp).height(69.9f.dp).graphicsLayer { clip = true }
                )
            }
            Image(
                painter = icon,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
        }

        // The 90 dp padding on each side keeps the centred title clear of the image at the start
        // and the button at the end. For example, a 360 dp wide banner leaves 180 dp for at most
        // two lines.
        Text(
            text = stringResource(bannerDraleto.title),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 90.dp),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = TextStyle(
                color = colorResource(2131099951),
                fontSize = fontSizeOf(15),
                fontFamily = FontFamily(Font(2131296257))
            )
        )

        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(bannerDraleto.actionButton),
                modifier = Modifier
                    .background(
                        colorResource(2131102142),
                        RoundedCornerShape(6.dp)
                    ).padding(horizontal = 10.dp, vertical = 6.dp),
                maxLines = 1,
                style = TextStyle(
                    color = q1.r_2.b,
                    fontSize = fontSizeOf(14),
                    fontFamily = FontFamily(Font(2131296257))
                )
            )
            // This trailing spacer acts as the button's end margin inside the banner.
            Spacer(modifier = Modifier.width(14.dp))
        }
    }
}
