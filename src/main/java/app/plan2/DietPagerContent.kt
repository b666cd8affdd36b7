/*
 * Renders one pager page by taking the entry at index page from state.banners as a Banner and
 * passing it, with every other argument unchanged, to DailyRecordPager.
 */
package app.plan2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.actions.DashboardEventHandler
import app.language.AppLanguages
import app.plan.banner.AllergiesPrompt
import app.plan.banner.Banner
import app.plan.banner.DailyRecordPlanData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Contenido de cada página del pager.
 */
@Composable
internal fun DietPagerUi(
    page: Int,
    state: AllergiesPrompt,
    showAllergyAlert: Boolean,
    navController: h1.s_2,
    navigateTo: () -> Unit,
    currentUser: User,
    Password: de.h_2,
    purchaseValid: Boolean,
    discount: TemporaryDiscount?,
    currentMealItems: List<Any?>,
    SelectRecipeTypeFactory: DashboardEventHandler,
    appState: DailyRecordPlanData?,
    isMeal: MutableState<Any?>,
    appError: Boolean,
    viewModel: () -> Unit,
    context: Context,
    pagerState: SnapshotStateList<Int>,
    currentDate: AppLanguages,
    selectedDay: MutableState<Any?>,
) {
        // Prepare and show the banner
        val finalBanner = state.banners[page] as Banner

           // The cast above throws if the entry at page is null or not a Banner, so page must
           // point to a Banner. Every other argument goes through by name without change,
           // showAllergyAlert included, so this wrapper adds no logic beyond choosing the banner.
           DailyRecordPager(
            navController = navController,
            navigateTo = navigateTo,
            currentUser = currentUser,
            Password = Password,
            purchaseValid = purchaseValid,
            discount = discount,
            currentMealItems = currentMealItems ,
            SelectRecipeTypeFactory =SelectRecipeTypeFactory,
            appState = appState,
            isMeal =isMeal,
            appError = appError,
            viewModel = viewModel,
            context = context,
            pagerState = pagerState,
            currentDate = currentDate,
            selectedDay = selectedDay,
            banner = finalBanner,
            showAllergyAlert = showAllergyAlert
        )
}
