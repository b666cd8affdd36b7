/*
 * Renders one lazy-list item from an untyped list by casting items[index] to the type the chosen
 * kind expects, so a mismatched type throws ClassCastException. Kind 0 shows a progress photo card
 * with a short localized date, kind 1 shows a banner chosen by wrapping the index, and every other
 * kind shows a centered text label from a string resource.
 */
package app.progress

import zalretec.ZalreTecItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseBannerDraleto
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import config.AppConfig
import database.AppUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import countries.CountryCodes
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

// Item content for a lazy list of weight photos and two horizontal pagers;
// [kind] selects which one.
@Composable
fun LazyItemContentRenderer(
    items: List<Any?>,
    kind: Int,
    index: Int,
) {
    when (kind) {
        0 -> {
            val immutable = items[index] as WeightImmutable
            // Month names follow the configured app language, because the locale comes from that
            // setting rather than from the default locale.
            val format: DateFormat = SimpleDateFormat("MMM dd", CountryCodes.localeOf(AppConfig.language))
            // first() throws on an empty list, so every entry shown needs at least one image; that
            // element may be null.
            val image = immutable.images.first() as String?
            val date = format.format(immutable.fetchRealRegistrationDate())
            ProgressPhotoComposables.ProgressPhotoItem(index, image, date)
        }

        1 -> {
            val banners = items
            // The modulo wraps indexes past the end: with 3 banners, index 7 shows banners[1]. An
            // empty list throws ArithmeticException.
            AppUtils.DatabaseBanner(banners[index % banners.size] as DatabaseBannerDraleto)
        }

        else -> {
            val modifier = Modifier.fillMaxWidth()
            // The item supplies only a resource id; the text is resolved for the current
            // configuration.
            val label = stringResource((items[index] as ZalreTecItem).labelRes)
            val localTextStyle = LocalTextStyle
            BasicText(
                label,
                modifier,
                localTextStyle.current.copy(
                    color = colorResource(2131099951),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(2131296259)),
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}
