/*
 * Cases of app.ui.clicks.DispatchingClickListener moved here verbatim so that the class can compile:
 * library click lambdas R8 merged into the class (no app code creates the class with these kinds; the
 * app's constructions use kinds 2, 4, 7, 17, 18, 19, 20 and 28). Never compiled (listed).
 *  0  com.facebook.login.widget.ToolTipPopup show$lambda-3 (facebook-login): the tooltip click
 *     dismisses the popup, CrashShieldHandler-guarded on the ToolTipPopup class.
 * 13  com.facebook.FacebookButtonBase setupOnClickListener$lambda-0 (facebook-common): logButtonTapped
 *     through InternalAppEventsLogger, then the internal or the external OnClickListener.
 * 14  com.facebook.internal.WebDialog createCrossImage$lambda-5 (facebook-common): cancel().
 * 15  com.facebook.login.DeviceAuthDialog initializeContentView$lambda-2 (facebook-login): onCancel().
 * 22  androidx.media3.ui.PlayerControlView AudioTrackSelectionAdapter "auto" row click (media3-ui):
 *     COMMAND_SET_TRACK_SELECTION_PARAMETERS (29), clear TRACK_TYPE_AUDIO (1) overrides, subtext, dismiss.
 * 23  androidx.media3.ui.PlayerControlView SettingsViewHolder click (onSettingViewClicked): position 0
 *     playback speed, 1 audio tracks, else dismiss the settings window.
 * 24  androidx.media3.ui.PlayerControlView TextTrackSelectionAdapter "off" row click (media3-ui):
 *     clear TRACK_TYPE_TEXT (3) overrides and reset the text preferences.
 * Reviewer (s11f1): media3-ui is not on this build's classpath (only media3-common/container/muxer);
 * kinds 22-24 are its PlayerControlView code all the same, which nothing in the app creates.
 */
package app.ui.clicks

import androidx.navigation.fragment.NavHostFragment
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import callbacks.FragmentResultCallback
import app.melvera.CoachBottomSheet
import coach.CountdownTimer
import coach.OptionViewHolder
import coach.TrackOptionsAdapter
import com.facebook.login.widget.LoginButton
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.WindowHelpers
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMenuItem
import com.dalrivo.technologies.Draleto.refactor.ui.activities.WebViewOnboardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.FoodByMealFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.PortionSystemFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dialog.MealPhotoBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.UpdateEmailFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.cancelSubscription.ExclusiveOfferFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsInterestFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.TeamViewImage
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsNotification.VelbeTixFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsResult.TeamsResultFragment
import compare.CompareViewHolder
import crashshield.CrashShield
import app.mealplan.listeners.DispatchClickListener
import app.food.detail.FoodItemFragment
import foodmenu.FoodDetailFragment
import foodmenu.FoodDetailMenuAction
import fragmentnav.FragmentNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DismissListener
import listeners.ObserverAdapter
import mealitems.AddMealItemsFragment
import app.melvera.MealSuggestionBottomSheetFragment
import app.melvera.RechangeBottomSheet
import app.melvera.RechangeSavedDialog
import app.team.MemberViewHolder
import menuactions.StaticMenuAction
import playerbase.BasePlayer
import playerimpl.PlayerImpl
import app.dialogs.QuickRecordDialogFragment
import app.dialogs.WaterGoalDialogFragment
import app.ui.callbacks.DialogDismissListener
import repetitivemeals.RepetitiveMealsFragment
import app.healthconnect.UserSession
import tracks.DefaultTrackParameters
import tracks.DefaultTrackParametersBuilder
import utils.ViewUtils

class DispatchingClickListenerPending(val target: Any, val kind: Int) : View.OnClickListener {
           override fun onClick(view: View) {
               when (kind) {
                   0 -> {
                       val popup = target as FacebookPopup
                       // The click is skipped entirely while CrashShield reports FacebookPopup as
                       // crashing, and a Throwable from handleClick goes to CrashShield instead of
                       // leaving onClick.
                       if (!CrashShield.isObjectCrashing(FacebookPopup::class.java)) {
                           try {
                               popup.handleClick()
                           } catch (th: Throwable) {
                               CrashShield.handleThrowable(FacebookPopup::class.java, th)
                           }
                       }
                   }
                   13 -> (target as LoginButton).run {
                       // There are two guards: the outer one on the p_2 class and the inner one on
                       // this button. A failure while logging is caught by the inner handler, so
                       // listener dispatch still runs.
                       if (!CrashShield.isObjectCrashing(com.facebook.p_2::class.java)) {
                           try {
                               val buttonContext = context
                               if (!CrashShield.isObjectCrashing(this)) {
                                   try {
                                       val logger = com.facebook.appevents.k_2(buttonContext, null)
                                       val eventName = this.e
                                       // The event is logged only when S_2.c() returns true.
                                       if (com.facebook.S_2.c()) {
                                           logger.h(null, eventName)
                                       }
                                   } catch (th: Throwable) {
                                       CrashShield.handleThrowable(this, th)
                                   }
                               }
                               // Listener g takes precedence over f. Only one of them is called,
                               // and nothing is called when both are null.
                               val externalListener = this.g
                               if (externalListener != null) {
                                   externalListener.onClick(view)
                               } else {
                                   val internalListener = this.f
                                   internalListener?.onClick(view)
                               }
                           } catch (th: Throwable) {
                               CrashShield.handleThrowable(com.facebook.p_2::class.java, th)
                           }
                       }
                   }
                   14 -> (target as com.facebook.internal.O_2).cancel()
                   15 -> (target as com.facebook.login.i_2).E()
                   22 -> (target as TrackOptionsAdapter).run {
                       val player = sheet.player
                       // Nothing changes and the window stays open unless a player exists and
                       // command 29 is available. Kind 24 below follows the same guard for a
                       // different track type.
                       if (player != null && (player as BasePlayer).isCommandAvailable(29)) {
                           val parameters = (sheet.player as PlayerImpl).getTrackParameters()
                           val builder = DefaultTrackParametersBuilder(parameters as DefaultTrackParameters)
                           builder.clearTrackTypeOverrides(1)
                           builder.setTrackTypeDisabled(1, false)
                           (sheet.player as PlayerImpl).setTrackParameters(builder.build())
                           // Description slot 1 is updated only after the new parameters have been
                           // applied.
                           sheet.optionsAdapter.descriptions[1] = sheet.resources.getString(2132018589)
                           sheet.optionsWindow.dismiss()
                       }
                   }
                   23 -> (target as OptionViewHolder).run {
                       val position = bindingAdapterPosition
                       val anchorView = sheet.anchorView
                       // Position 0 opens the primary options and 1 opens the secondary ones. Any
                       // other value, including a position of -1, closes the window. anchorView
                       // must be non-null for positions 0 and 1.
                       if (position == 0) {
                           sheet.showOptions(sheet.primaryOptionsAdapter, anchorView!!)
                       } else if (position == 1) {
                           sheet.showOptions(sheet.secondaryOptionsAdapter, anchorView!!)
                       } else {
                           sheet.optionsWindow.dismiss()
                       }
                   }
                   24 -> (target as TrackOptionsAdapter).run {
                       val player = sheet.player
                       if (player != null && (player as BasePlayer).isCommandAvailable(29)) {
                           val parameters = (sheet.player as PlayerImpl).getTrackParameters()
                           val builder = DefaultTrackParametersBuilder(parameters as DefaultTrackParameters)
                           // Unlike kind 22, this resets the language, role and selection-flag
                           // preferences as well as clearing type 3 overrides.
                           builder.clearTrackTypeOverrides(3)
                           builder.resetLanguagePreference()
                           builder.resetRolePreference()
                           builder.resetSelectionFlags()
                           (sheet.player as PlayerImpl).setTrackParameters(builder.build())
                           sheet.optionsWindow.dismiss()
                       }
                   }
               }
           }
}
