package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One banner of the database tab's carousel (DatabaseFragmentLambda kind 8 builds the list, AppUtils.DatabaseBanner
 * draws it): [id] tells the banner apart ("DATABASE_BANNER_TALLARIA", "DATABASE_BANNER_BELDERIA",
 * "DATABSE_BANNER_FREE_TRIAL", "DATABASE_BANNER_PREMIUM_NORMAL"), [title] and [actionButton] (the button label) are string resources,
 * [image] the drawable, [onClickBanner] what a tap runs (analytics + navigation).
 */
data class DatabaseBannerDraleto(
    val id: String,
    @StringRes val title: Int,
    @StringRes val actionButton: Int,
    @DrawableRes val image: Int,
    val onClickBanner: () -> Any?,
) {
    /** The tap as DatabaseBanner calls it, with the banner tapped; runs [onClickBanner]. */
    fun onClickBanner(banner: DatabaseBannerDraleto): Any? = banner.onClickBanner.invoke()
}
