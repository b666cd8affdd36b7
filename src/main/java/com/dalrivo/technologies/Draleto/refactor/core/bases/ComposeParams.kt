package com.dalrivo.technologies.Draleto.refactor.core.bases

import app.database.migrations.AppPreferences
import app.database.tab.DatabaseViewModel
import app.mealplan.MealPlanBuilderViewModel
import app.menu.MenuViewModel
import app.nutrition.progress.ProgressTrackerViewModel2
import app.plan.PlanViewModel
import app.plan3.ExerciseSearchViewModel
import app.profile.callbacks.FamilyPlanViewModel
import app.ralvevel.label.CreateFoodViewModel
import app.sharing.SharePlanViewModel
import app.sharing.ShareViewModel
import app.support.PermissionChecker
import app.support.SupportHelper
import app.sync.lambdas.ObvaBexViewModel
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import fasting.FastingViewModel
import belderia.BelderiaPhotoViewModel
import app.healthconnect2.LogEventTracker
import paywall.PaywallViewModel
import ui.configureplan.ConfigurationPlanViewModel
import app.melvera.RechangeViewModel
import account.AccountViewModel
import notifications.NotificationViewModel
import mappers.DailyRecordMapperContext

/**
 * Data class para pasar múltiples parámetros
 * Todos los parámetros son opcionales
 */
@Keep
data class ComposeParams(
    val fragment: Fragment? = null,
    val menuSharedViewModel: MenuViewModel? = null,
    val planViewModel: PlanViewModel? = null,
    val databaseViewModel: DatabaseViewModel? = null,
    val configurationPlanViewModel: ConfigurationPlanViewModel? = null,
    val exerciseViewModel: ExerciseSearchViewModel? = null,
    val progressViewModel: ProgressTrackerViewModel2? = null,
    var draletoUtilsRefactor: SupportHelper? = null,
    var profileViewModel: FamilyPlanViewModel? = null,
    val fasticViewModel: FastingViewModel? = null,
    val obvaBexViewModel: ObvaBexViewModel? = null,
    var sharedPreferencesDraleto : AppPreferences? = null,
    var refactorText : DailyRecordMapperContext? = null,
    val draletoAnalyticsmanager: LogEventTracker? = null,
    var accountViewModel: AccountViewModel? = null,
    val notificationViewModel: NotificationViewModel? = null,
    var rechangeViewModel: RechangeViewModel? = null,
    var mealPlanBuilderViewModel: MealPlanBuilderViewModel? = null,
    var shareViewModel: ShareViewModel? = null,
    var shareAsTemplateViewModel: SharePlanViewModel? = null,
    val createFoodWithPhotoViewModel: CreateFoodViewModel? = null,
    val payWallViewModel: PaywallViewModel? = null,
    val permissionsManager: PermissionChecker? = null,
    var bottomsheetManager: BottomSheetStateManager? = null,
    var draletoBelderiaViewModel: BelderiaPhotoViewModel? = null,

    ) : java.io.Serializable
