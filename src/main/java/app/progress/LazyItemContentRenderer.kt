package app.progress

import zalretec.ZalreTecItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseBannerDraleto
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import config.AppConfig
import database.AppUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import locale.CountryCodes
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextStyle

// Item content lambdas for a lazy list of weight photos and two horizontal pagers;
// [kind] selects which one. The composer and its change flags are passed explicitly.
class LazyItemContentRenderer(
    val items: List<Any?>,
    val kind: Int,
) : Function4<Any, Int, Composer, Int, Unit> {

    override fun invoke(scope: Any, index: Int, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val itemScope = scope as LazyItemScope
                var dirty: Int
                // When the caller left the scope bits (mask 6) unset, they are filled in here: 4
                // if the composer's check on the scope returns true, otherwise 2.
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as Composer).changed(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                // The index is handled the same way in mask 0x30, with 32 for true and 16 for
                // false.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as Composer).changed(index)) 32 else 16)
                }
                val composerImpl = composer as Composer
                // Runs the body unless the scope and index are unchanged and skipping is allowed.
                if (composerImpl.Z(dirty and 1, (dirty and 0x93) != 146)) {
                    val immutable = items[index] as WeightImmutable
                    composerImpl.startReplaceGroup(-1155113884)
                    // The format is created on every call in the locale for the app language, and
                    // shows an abbreviated month and a two-digit day.
                    val format: DateFormat = SimpleDateFormat("MMM dd", CountryCodes.localeOf(AppConfig.language))
                    val image = xk.o_2.X0(immutable.images) as String?
                    val date = format.format(immutable.fetchRealRegistrationDate())
                    // This moves the index bits into the first parameter's slot. For example,
                    // dirty 0x20 becomes (0x20 >> 3) & 0xe = 4.
                    ProgressPhotoComposables.ProgressPhotoItem(index, image, date, composerImpl, ((dirty and 0x7e) shr 3) and 0xe)
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            1 -> {
                scope as u0.z_2
                val banners = items
                // The modulo lets the pager index run past the list and wrap: with 3 banners,
                // index 7 shows banner 1. An empty list throws ArithmeticException.
                AppUtils.DatabaseBanner(banners[index % banners.size] as DatabaseBannerDraleto, composer, 0)
            }

            else -> {
                scope as u0.z_2
                val modifier = Modifier.fillMaxWidth()
                val label = Im.f_2.T(composer, (items[index] as ZalreTecItem).labelRes)
                val localTextStyle = LocalTextStyle
                val composerImpl = composer as Composer
                y0.z_2.b(
                    label,
                    modifier,
                    U1.X.a(
                        composerImpl.consume(localTextStyle) as TextStyle,
                        G.n_2.T(composerImpl, 2131099951),
                        16.sp,
                        null,
                        FontFamily(Font(2131296259)),
                        0L,
                        null,
                        3,
                        0L,
                        null,
                        null,
                        16744412,
                    ),
                    null,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composerImpl,
                    48,
                    1016,
                )
            }
        }
    }
}
