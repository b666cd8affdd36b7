/*
 * Routes one View.OnClickListener to one of many screen actions: the kind fixed at construction
 * picks a branch in onClick, and target is cast to the type that branch expects, so a mismatched
 * pair throws ClassCastException on the first click. Branches pop navigation back stacks, dismiss
 * or finish the owning screen, open dialogs or popup menus, or start view-model work. Some
 * branches attach further listeners that carry their own integer codes. Any kind not listed falls
 * to the last branch, which treats target as a RepetitiveMealsFragment. Only kind 25 looks at the
 * clicked view.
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
import app.dialogs.QuickRecordDialogFragment
import app.dialogs.WaterGoalDialogFragment
import app.ui.callbacks.DialogDismissListener
import repetitivemeals.RepetitiveMealsFragment
import app.healthconnect.UserSession
import utils.ViewUtils

       /**
        * Click listener that runs the behaviour selected by [kind] against [target].
        */

       class DispatchingClickListener(val target: Any, val kind: Int) : View.OnClickListener {
           /**
            * The same branch runs on every click because kind never changes. Branches that read
            * binding or mBinding with !! need the fragment's view to still exist when the click
            * arrives.
            */
           override fun onClick(view: View) {
               when (kind) {
                   // Library kinds (Facebook SDK and media3-ui click lambdas) are in DispatchingClickListenerPending.kt.
                   0, 13, 14, 15, 22, 23, 24 ->
                       throw IllegalArgumentException("DispatchingClickListener: kind $kind is in DispatchingClickListenerPending.kt")
                   // Copies the shown food under the name typed into foodTransformed. An empty
                   // name closes the dialog and copies nothing.
                   1 -> (target as FoodItemFragment).run {
                       val name = binding!!.foodTransformed.text.toString()
                       if (name.isEmpty()) {
                           dismiss()
                       } else {
                           val viewModel = mViewModel.value
                           val food = mResponseViewModel.value
                           // The copy runs on the IO dispatcher in the view model's scope, so it
                           // is not tied to this dialog and keeps going after dismiss below. The
                           // success message is shown before the copy completes.
                           viewModel.viewModelScope.launch(Dispatchers.IO) {
                               viewModel.copyPatFood(name, food)
                           }
                           val success = getString(R.string.creat_copy_food_success)
                           ViewUtils.showMessage(this, success)
                           dismiss()
                       }
                   }
                   // Pops one entry off the back stack of the NavController that owns this
                   // fragment. Kind 3 does the same for PortionSystemFragment.
                   2 -> NavHostFragment.findNavController(target as FoodByMealFragment).popBackStack()
                   3 -> NavHostFragment.findNavController(target as PortionSystemFragment).popBackStack()
                   4 -> (target as UpdateEmailFragment).run {
                       // Switches the password field between two input types, each paired with its
                       // own icon. Any type other than 144 counts as the second state, so from any
                       // other type the first tap sets 144.
                       if (mBinding!!.etPasswordUpdateProvider.inputType == 144) {
                           mBinding!!.etPasswordUpdateProvider.inputType = 129
                           mBinding!!.iconPasswordUpdateProvider.setImageResource(2131233737)
                       } else {
                           mBinding!!.etPasswordUpdateProvider.inputType = 144
                           mBinding!!.iconPasswordUpdateProvider.setImageResource(2131233738)
                       }
                       // Puts the cursor after the last character so typing after the toggle
                       // continues at the end of the text.
                       mBinding!!.etPasswordUpdateProvider.setSelection(mBinding!!.etPasswordUpdateProvider.text.length)
                   }
                   // postValue delivers true to observers on the main thread after this click
                   // returns. Several posts made before delivery collapse into the last value.
                   5 -> (target as MealPhotoBottomSheet).mPlanViewmodel.menuSelected.postValue(true)
                   6 -> (target as QuickRecordDialogFragment).dismiss()
                   7 -> (target as WaterGoalDialogFragment).run {
                       dismiss()
                   }
                   8 -> (target as ExclusiveOfferFragment).run {
                       // The Spanish help page opens only when language is exactly "ES". A null
                       // view model, a null language or any other code, lowercase "es" included,
                       // opens the English page.
                       val language = mUserViewModel?.language
                       if (language != null && language == "ES") {
                           val url = "https://support.google.com/googleplay/answer/1267137?hl=es&co=GENIE.Platform%3DAndroid"
                           // startActivity throws ActivityNotFoundException when no installed app
                           // handles ACTION_VIEW for this URI.
                           val i = Intent("android.intent.action.VIEW", Uri.parse(url))
                           startActivity(i)
                       } else {
                           val url = "https://support.google.com/googleplay/answer/1267137?hl=en&co=GENIE.Platform%3DAndroid"
                           val i = Intent("android.intent.action.VIEW", Uri.parse(url))
                           startActivity(i)
                       }
                   }
                   9 -> (target as TeamsInterestFragment).run {
                       // The next button's enabled state is the first gate. When it is enabled,
                       // navigation needs at least one interest whose state is true; otherwise a
                       // message is shown and navigation is skipped.
                       if (mBinding!!.nextTeamIntrest.isEnabled) {
                           val isInterestChosed: Boolean = interests.any { it.state }
                           if (isInterestChosed) {
                               navToRegisterTeam()
                           } else {
                               val noselected = getString(R.string.teams_noselected_interets_message_alert)
                               ViewUtils.showMessage(this, noselected)
                           }
                       }
                   }
                   10 -> (target as TeamViewImage).finish()
                   11 -> (target as AddMealItemsFragment).run {
                       val viewModel = mViewModel.value
                       val mealItems = meal.fetchMealItems()
                       val selected = mealSelected
                       // The liveData builder runs addMealItems in the view model's coroutine
                       // context once the result has an active observer. The observe call below
                       // provides that observer, bound to the view lifecycle.
                       val result = liveData(viewModel.coroutineContext) {
                           emit(viewModel.addMealItems(mealItems, selected))
                       }
                       // The emitted result goes to FragmentResultCallback code 16, wrapped in
                       // ObserverAdapter code 21.
                       result.observe(viewLifecycleOwner, ObserverAdapter(FragmentResultCallback(this, 16), 21))
                   }
                   12 -> (target as FoodDetailFragment).run {
                       requireContext()
                       val anchor = binding!!.composeView
                       val preferences = mUserViewModel!!.preferences!!
                       // The units label depends on isKj, so the menu names the unit the user is
                       // not currently using.
                       val unitsText = getString(if (preferences.metricPreferences.isKj) 2132019511 else 2132017586)
                       // When the stored flag says the food is already a favourite, the first
                       // entry is labelled as a removal.
                       val favouriteText = if (mainViewModel.sharedPreferencesDraleto!!.isFavourite()) getString(R.string.favouriteRemoveText) else getString(R.string.favouriteAddText)
                       // The three entries keep a fixed order: favourite, units, delete. The first
                       // two call back into this fragment through FoodDetailMenuAction codes 2 and
                       // 3, and delete uses StaticMenuAction 15.
                       val optios = listOf(
                           PopupMenuItem(0, favouriteText, -1, FoodDetailMenuAction(this, 2), true, false, false, false, null, null),
                           PopupMenuItem(0, unitsText, -1, FoodDetailMenuAction(this, 3), true, false, false, false, null, null),
                           PopupMenuItem(
                               0,
                               getString(R.string.quickRecord_deleeFood_menuText),
                               -1,
                               StaticMenuAction(15),
                               true,
                               false,
                               false,
                               false,
                               null,
                               null
                           ),
                       )
                       // prepareForPopup runs before showPopupMenu, and the popup is anchored on
                       // the compose view.
                       ViewUtils.prepareForPopup(this, UserSession.MENU)
                       ViewUtils.showPopupMenu(this, requireContext(), optios, anchor)
                   }
                   16 -> {
                       (target as com.google.android.material.datepicker.l).C()
                       throw NullPointerException()
                   }
                   // Builds a team-name input dialog with the adapter's context each time it is
                   // clicked, so a new Dialog is created on every tap.
                   17 -> (target as MemberViewHolder).run {
                       val adapter = membersAdapter
                       val context = adapter.context

                       val dialog = Dialog(context)
                       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                       dialog.setContentView(R.layout.dialog_cards)
                       val window = dialog.window
                       if (window != null) {
                           WindowHelpers.setWindowBackground(0, window)
                       }
                       dialog.show()
                       // The findViewById results are used without null checks, so dialog_cards
                       // must contain all five ids or the text assignments below throw.
                       val title = dialog.findViewById<TextView>(R.id.dialog_title)
                       val message = dialog.findViewById<EditText>(R.id.edit_dialog)
                       val btnConfirm = dialog.findViewById<Button>(R.id.bt_dialog_confirm)
                       val buttonCancel = dialog.findViewById<Button>(R.id.bt_dialog_cancel)
                       val description = dialog.findViewById<TextView>(R.id.dialog_description)
                       title.text = context.getString(R.string.exclusiva_title_dialog)
                       // The description is blanked, leaving only the title and the hinted name
                       // field with content.
                       description.text = ""
                       message.hint = context.getString(R.string.my_name_is_team)

                       buttonCancel.setOnClickListener(DismissListener(dialog, 8))
                       // The confirm button gets the EditText, the adapter and the dialog under
                       // DispatchClickListener code 7. Cancel only dismisses.
                       btnConfirm.setOnClickListener(DispatchClickListener(message, adapter, dialog, 7))
                   }
                   // Forwards the click to the holder's edit listener with no arguments.
                   18 -> (target as CompareViewHolder).editListener.onEdit()
                   19 -> (target as MealSuggestionBottomSheetFragment).run {
                       dismiss()
                   }
                   20 -> (target as RechangeBottomSheet).run {
                       // RechangeSavedDialog gets a single boolean argument under
                       // ARGS_IS_FROM_PLAN_FRAGMENT, copied from this sheet. It is shown through
                       // the parent fragment manager.
                       val bundle = Bundle()
                       val rechangeSavedDialog = RechangeSavedDialog()
                       val isFromPlanFragment = isFromPlanFragment()
                       bundle.putBoolean("ARGS_IS_FROM_PLAN_FRAGMENT", isFromPlanFragment)
                       rechangeSavedDialog.arguments = bundle
                       rechangeSavedDialog.show(parentFragmentManager, "")

                   }
                   21 -> (target as CoachBottomSheet).run {
                       // Toggle expansion state
                       setExpanded(!expanded)
                   }
                   // Stops the running timer, then starts whichever of timeNext or timePrevious
                   // matches the clicked view's id. A click from any other view only stops the
                   // timer.
                   25 -> (target as CountdownTimer).run {
                       stopTimer()
                       if (view.id == R.id.nextItemTime) {
                           timeNext.start()
                       } else if (view.id == R.id.previousItemTime) {
                           timePrevious.start()
                       }
                   }
                   26 -> (target as VelbeTixFragment).run {
                       // Hands the click to the host activity's back handling. Nothing happens if
                       // the fragment has no activity.
                       activity?.onBackPressed()
                   }
                   // Looks up the controller through FragmentNavigation rather than
                   // NavHostFragment, then pops one entry.
                   27 -> FragmentNavigation.findNavController(target as TeamsResultFragment).popBackStack()
                   28 -> (target as WebViewOnboardingActivity).finish()
                   else -> (target as RepetitiveMealsFragment).run {
                       binding!!.confirmButton.isEnabled = false
                       binding!!.confirmButton.alpha = 0.5f
                       // Set the dialog to be non-cancelable
                       dialog?.setCancelable(false)

                       // Keep the selected weekdays on which this meal already repeats
                       val selectedDays = selectedWeekDays().mapNotNull { number ->
                           val day = number.toInt()
                           // Example: with selected weekdays 1 and 3, if a repetitive meal with
                           // this mealId lists day 3 but none with this mealId lists day 1,
                           // selectedDays becomes [3].
                           val meals = repetitiveMeals.filter { it.weekDays.contains(day) }
                           meals.find { it.mealID == mealId }?.let { day }
                       }
                       // The title is empty when no selected day conflicts. Exactly one
                       // conflicting day picks the singular string and more pick the plural one;
                       // both get the formatted day names and the meal's localized name.
                       val messageTitle = if (selectedDays.count() > 0) {
                           val selectedMealDaysName =
                               ViewUtils.formatWeekDays(
                                   selectedDays,
                                   requireContext()
                               )
                           if (selectedDays.count() == 1)
                               getString(R.string.dontShow_messageTitle_OneSelected, selectedMealDaysName, meal.mealTypeModel.fetchMealNameWithSelectedLanguage(requireContext(), mUserViewModel!!))
                           else{
                               getString(R.string.dontShow_messageTitle_ManySelected, selectedMealDaysName, meal.mealTypeModel.fetchMealNameWithSelectedLanguage(requireContext(), mUserViewModel!!))

                           }
                       } else {
                           ""
                       }
                       // On a conflict the user answers an alert whose buttons run
                       // DialogDismissListener codes 0 and 1. Without a conflict, applyChanges
                       // runs at once, with the dialog still non-cancelable.
                       if (messageTitle.isNotEmpty()) {
                           val messageDescription =getString(R.string.dontShow_messageDescription_)
                           val confirmTextBTn = getString(R.string.ok_button_repetitiveMeals_dontshow)
                           val canceTextBtn = getString(R.string.cancel)
                        val actionConfirm = DialogDismissListener(this, 0)
                           val actionCancel = DialogDismissListener(this, 1)
                           ViewUtils.showAlertDialog(
                               this,
                               AlertDialobOject(
                                   messageDescription,
                                   messageTitle,
                                   positiveChoiceText = confirmTextBTn,
                                   negativeChoiceText = canceTextBtn,
                                   positiveAction = actionConfirm,
                                   negativeAction = actionCancel
                               )
                           )
                       } else {
                           applyChanges()
                       }
                   }
               }
           }
       }
