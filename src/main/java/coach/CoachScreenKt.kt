/*
 * Composable entry for the coach screen. It takes three Hilt view models scoped to the hosting
 * activity and collects their state. It hands click handlers to CoachScreenEvents and
 * CoachScreenCallbacks, then draws CoachScreenUI and a loading dialog. Reloading macros for the
 * plan's selected daily record is the shared follow-up for both the activity launcher result and
 * the first event handler. Events and callbacks are set up on every composition, even before the
 * user has loaded.
 */
@file:JvmName("CoachScreenKt")

package coach

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import chatevents.CoachScreenEvents
import coachcallbacks.CoachScreenCallbacks
import coachui.CoachScreenUI
import app.database.tab.DatabaseViewModel
import utils.findActivity
import kotlinx.coroutines.launch
import loading.LoadingDialog
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import androidx.activity.result.contract.ActivityResultContracts

@Composable
fun CoachScreen(fragment: Fragment? = null, activity: AppCompatActivity? = null) {
    val context = LocalContext.current
    // The !! throws if there is no hosting activity, and passing it as owner ties the view models
    // below to that activity instead of to this composable.
    val owner = LocalActivity.current?.let { findActivity(it) }!!
    val databaseViewModel: DatabaseViewModel = hiltViewModel(owner)
    val menuViewModel: MenuViewModel = hiltViewModel(owner)
    val planViewModel: PlanViewModel = hiltViewModel(owner)

    val recipesAdded by databaseViewModel.recipesAdded.collectAsStateWithLifecycle()
    val isLoadingPlanOrFuture by databaseViewModel.loadingState.flow.collectAsState()
    val userState = menuViewModel.user.observeAsState()
    val coroutineScope = rememberCoroutineScope()

    // Whatever the result code, macros are reloaded on return from the launched activity, but only
    // when both the user and the selected daily record are already available.
    val pickAudiosLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            val user = userState.value
            val selectedRecord = planViewModel.dailyRecordByDate.value
            if (user != null && selectedRecord != null) {
                databaseViewModel.loadMacrosForRecord(selectedRecord, user, false)
            }
        }
    )
    CoachScreenEvents(
        null,
        {
            coroutineScope.launch {
                syncDailyRecord(databaseViewModel, planViewModel, userState)
            }
        },
        {
            menuViewModel.openRecipeCreation(context, fragment, owner, pickAudiosLauncher)
        },
        DatabaseActionLambda(databaseViewModel, 0),
        DatabaseActionLambda(databaseViewModel, 1)
    )
    CoachScreenCallbacks(
        null,
        { closeCoachScreen(fragment, owner) },
        { openCoachHistory(fragment, owner) },
        { openCoachHelp(fragment, owner, context) },
        { launchAudioPicker(context, pickAudiosLauncher) }
    )
    // Nothing more is drawn until the user is loaded
    val user = userState.value ?: return
    // The recipes-added handler reads userState.value when it fires rather than using the captured
    // user, so it gets the latest value, which may be null.
    CoachScreenUI(
        user,
        recipesAdded,
        { databaseViewModel.onRecipesAdded(context, recipesAdded, userState.value) }
    )
    LoadingDialog(isLoadingPlanOrFuture)
}
