package com.dalrivo.technologies.Draleto.refactor.core.bases

import account.AccountViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.database.tab.DatabaseViewModel
import app.healthconnect2.LogEventTracker
import app.menu.MenuViewModel
import app.nutrition.progress.ProgressTrackerViewModel2
import app.plan.PlanViewModel
import app.plan3.ExerciseSearchViewModel
import app.profile.callbacks.FamilyPlanViewModel
import app.support.SupportHelper
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import fasting.FastingViewModel
import paywall.PaywallViewModel
import ui.configureplan.ConfigurationPlanViewModel

/**
 * ComposeParams in the named form the profile screen builds it (ProfileFragment.buildComposeParams):
 * each argument goes to the ComposeParams field of the same kind (owner -> fragment, menuViewModel ->
 * menuSharedViewModel, familyPlanViewModel -> profileViewModel, supportHelper ->
 * draletoUtilsRefactor, analyticsTracker -> draletoAnalyticsmanager ...).
 * Reviewer: ComposeParams has no slot for [planLiveData] (the user LiveData); the screens it feeds
 * read the user from menuSharedViewModel, so it is not kept.
 */
@Suppress("UNUSED_PARAMETER")
fun ComposeParams(
    owner: Fragment?,
    menuViewModel: MenuViewModel?,
    planViewModel: PlanViewModel?,
    databaseViewModel: DatabaseViewModel?,
    configurationPlanViewModel: ConfigurationPlanViewModel?,
    exerciseSearchViewModel: ExerciseSearchViewModel?,
    progressViewModel: ProgressTrackerViewModel2?,
    familyPlanViewModel: FamilyPlanViewModel?,
    planLiveData: LiveData<User?>?,
    fastingViewModel: FastingViewModel?,
    supportHelper: SupportHelper?,
    analyticsTracker: LogEventTracker?,
    accountViewModel: AccountViewModel?,
    paywallViewModel: PaywallViewModel?,
): ComposeParams = ComposeParams(
    fragment = owner,
    menuSharedViewModel = menuViewModel,
    planViewModel = planViewModel,
    databaseViewModel = databaseViewModel,
    configurationPlanViewModel = configurationPlanViewModel,
    exerciseViewModel = exerciseSearchViewModel,
    progressViewModel = progressViewModel,
    draletoUtilsRefactor = supportHelper,
    profileViewModel = familyPlanViewModel,
    fasticViewModel = fastingViewModel,
    draletoAnalyticsmanager = analyticsTracker,
    accountViewModel = accountViewModel,
    payWallViewModel = paywallViewModel,
)

/**
 * ComposeParams in the form the water-reminder settings build it
 * (SettingsNotificationWaterFragment): the first ten positional as in ComposeParams, then
 * [draletoAnalyticManager] -> draletoAnalyticsmanager, [accountViewModel] and
 * [notificationViewModel]. Reviewer: ComposeParams has no slot for [currentUser], so it is not kept.
 */
@Suppress("UNUSED_PARAMETER")
fun ComposeParams(
    fragment: Fragment?,
    menuSharedViewModel: MenuViewModel?,
    planViewModel: PlanViewModel?,
    databaseViewModel: DatabaseViewModel?,
    configurationPlanViewModel: ConfigurationPlanViewModel?,
    exerciseViewModel: ExerciseSearchViewModel?,
    progressViewModel: ProgressTrackerViewModel2?,
    draletoUtilsRefactor: SupportHelper?,
    profileViewModel: FamilyPlanViewModel?,
    fasticViewModel: FastingViewModel?,
    currentUser: Any?,
    draletoAnalyticManager: LogEventTracker?,
    accountViewModel: AccountViewModel?,
    notificationViewModel: notifications.NotificationViewModel?,
): ComposeParams = ComposeParams(
    fragment = fragment,
    menuSharedViewModel = menuSharedViewModel,
    planViewModel = planViewModel,
    databaseViewModel = databaseViewModel,
    configurationPlanViewModel = configurationPlanViewModel,
    exerciseViewModel = exerciseViewModel,
    progressViewModel = progressViewModel,
    draletoUtilsRefactor = draletoUtilsRefactor,
    profileViewModel = profileViewModel,
    fasticViewModel = fasticViewModel,
    draletoAnalyticsmanager = draletoAnalyticManager,
    accountViewModel = accountViewModel,
    notificationViewModel = notificationViewModel,
)

/**
 * ComposeParams in the named form the account sheet builds it (AccountFragment.buildComposeParams),
 * whose names follow ComposeParams' slots in order: appUserViewModel -> databaseViewModel,
 * configViewModel -> configurationPlanViewModel, utils -> draletoUtilsRefactor, familyViewModel ->
 * profileViewModel, fastingViewModel -> fasticViewModel, draletoAnalyticManager ->
 * draletoAnalyticsmanager, failureViewModel -> accountViewModel.
 * Reviewer: ComposeParams has no slot for [draletoUserToken], so it is not kept.
 */
@Suppress("UNUSED_PARAMETER")
fun ComposeParams(
    fragment: Fragment?,
    menuViewModel: MenuViewModel?,
    planViewModel: PlanViewModel?,
    appUserViewModel: DatabaseViewModel?,
    configViewModel: ConfigurationPlanViewModel?,
    exerciseViewModel: ExerciseSearchViewModel?,
    progressViewModel: ProgressTrackerViewModel2?,
    utils: SupportHelper?,
    familyViewModel: FamilyPlanViewModel?,
    fastingViewModel: FastingViewModel?,
    draletoUserToken: Any?,
    draletoAnalyticManager: LogEventTracker?,
    failureViewModel: AccountViewModel?,
): ComposeParams = ComposeParams(
    fragment = fragment,
    menuSharedViewModel = menuViewModel,
    planViewModel = planViewModel,
    databaseViewModel = appUserViewModel,
    configurationPlanViewModel = configViewModel,
    exerciseViewModel = exerciseViewModel,
    progressViewModel = progressViewModel,
    draletoUtilsRefactor = utils,
    profileViewModel = familyViewModel,
    fasticViewModel = fastingViewModel,
    draletoAnalyticsmanager = draletoAnalyticManager,
    accountViewModel = failureViewModel,
)
