package database

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseBannerDraleto

/**
 * The database tab's composable helpers as the progress screens call them (AppUtils.DatabaseBanner):
 * the banner itself lives in app.billing.screen (AppUtilsPending.kt); this object only forwards.
 */
object AppUtils {
    /** One database banner (image, texts, click) as [app.billing.screen.DatabaseBanner] draws it. */
    @Composable
    fun DatabaseBanner(bannerDraleto: DatabaseBannerDraleto) = app.billing.screen.DatabaseBanner(bannerDraleto)
}
