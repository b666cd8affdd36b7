/*
 * Turns one callback interface into many behaviours: invoke picks a body by caseIndex, then casts
 * input, receiver and captured to the types that body expects and acts on them. The bodies confirm
 * a team member report, ask for confirmation before a member action, upload a profile image,
 * decode a saved-state bundle, and toggle food and recipe bookmarks with colour and scale
 * animations. Others open a recipe bottom sheet, emit interactions, filter servings text, mark a
 * user as ready, navigate for an active fast, count barcode validations, clear a paywall override,
 * select one option, and bring a focused field into view. Nothing checks that receiver and
 * captured match caseIndex, so whoever builds an instance must pair them correctly or invoke
 * throws ClassCastException. Most bodies return Unit; case 8 returns the decoded object and case
 * 25 returns null.
 */
package app.lambdas2

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.actions.MemberDialogCallback
import tallaria.voice.MultiAnimatorListener
import app.barcode.inject.MealsRepository
import app.changes.BringIntoViewTask
import app.changes.ChangeData
import app.main.UserDataHolder
import app.ui.callbacks.ObserverDispatcher
import paywall.PaywallViewModel
import app.profile.callbacks.FamilyPlanViewModel
import app.profile.callbacks.ProfileImageUpload
import app.recipe.BottomSheetFactory
import app.ralvevel.label.CreateFoodPhotoCallback
import app.team.MemberViewHolder
import app.team.TeamHomeAdapter
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.WhatsAllowedFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RechangeSavedInteractor
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RecipesBookmark
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.SimpleFoodsBookmark
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsMemberProfileFragment
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.FastingWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import planTab.rechanges.adapter.FenvoVanFragment
import planTab.rechanges.adapter.FenvoVanFragmentListener
import planTab.rechanges.adapter.RechangeAnimatorListener
import planTab.rechanges.adapter.RechangeMealAdapter
import planTab.rechanges.adapter.RecipeAdapterListener
import planTab.rechanges.adapter.RecipeAnimatorListener
import planTab.rechanges.adapter.RecipesAdapterHolder
import java.io.Serializable
import java.util.Date
import kotlin.jvm.internal.Ref
import app.weight.data.DateUtils
import kotlinx.serialization.KSerializer
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.SolidColor
import androidx.datastore.preferences.core.MutablePreferences
import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.savedstate.serialization.decodeFromSavedState

/**
 * Lambda dispatcher: caseIndex selects the body that [invoke] runs.
 */
class LambdaDispatcher(
    val receiver: Any?,
    val captured: Any?,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * Rewrites every entry of the snapshot list so that, in the usual case, only the option whose
     * titleRes matches captured ends up selected. Example with titles [3, 8, 5], option 8 selected
     * and captured titleRes 5: 3 becomes false, 8 becomes false through the first branch, and 5
     * becomes true. If captured is option 8 while it is already selected, the first branch wins
     * and no option stays selected, so option 8 toggles off.
     */
    private fun applyOptionSelection(value: Any?): Any? {
        // The input must be a Boolean; anything else throws ClassCastException before any option
        // changes.
        val isSelected = value as Boolean

        val optionsList = receiver as SnapshotStateList<ChangeData>
        val selectedOption = captured as ChangeData

        // Each element is replaced with a copy rather than changed in place. Assigning by index is
        // a tracked SnapshotStateList write, so Compose readers of the list recompose. Replacing
        // elements never changes the list size, so iterating while assigning stays in bounds.
        optionsList.forEachIndexed { index, opt ->
            // Option 8 is deselected when it was selected; otherwise only the chosen option stays selected
            if (opt.titleRes == 8 && optionsList[index].isSelected) {
                // The check reads optionsList[index], which at this point still holds the
                // unchanged opt, because only earlier indices have been replaced.
                optionsList[index] = opt.copy(isSelected = false)
            } else if (opt.titleRes == selectedOption.titleRes) {
                optionsList[index] = opt.copy(isSelected = true)
            } else {
                optionsList[index] = opt.copy(isSelected = false)
            }
        }
        return Unit
    }

    /**
     * Runs the body chosen by caseIndex. Bodies that do not return early fall through to the
     * shared Unit result at the end. Because each body casts its arguments, a wrong pairing fails
     * here at call time and not when the instance is built.
     */
    override fun invoke(input: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The dialog is dismissed only on true. A false result leaves the dialog open and
                // shows no message.
                val isAdded = input as Boolean
                val fragment = receiver as TeamsMemberProfileFragment
                val dialogReport = captured as Dialog
                if (isAdded) {
                    // The message text comes from a string resource on the fragment, so it follows
                    // the fragment's current locale.
                    val message = fragment.getString(2132019917)
                    ViewUtils.showMessage(fragment, message)
                    dialogReport.dismiss()
                }
            }

            1 -> {
                // The confirmation is built from the member that was passed in, so the dialog
                // names the tapped member and not whatever the holder showed earlier.
                val member = input as Member
                val adapter = receiver as TeamHomeAdapter
                val holder = captured as MemberViewHolder

                val context = adapter.context

                val title = context.getString(2132021998)
                // The member's name fills the format argument of the message resource.
                val message = context.getString(
                    2132021979,
                    member.name
                )
                val confirmText = context.getString(2132017596)
                val cancelText = context.getString(2132021268)
                // enableClose is false and the positive action is a MemberDialogCallback carrying
                // the adapter, member, holder and selector 8, so the follow-up work runs only when
                // the user confirms.
                val dialogObject = AlertDialobOject(
                    title = title,
                    message = message,
                    cancelText = cancelText,
                    confirText = confirmText,
                    onPositiveButton = MemberDialogCallback(adapter, member, holder, 8),
                    enableClose = false
                )

                // The dialog is shown through the adapter's fragment manager, so the adapter must
                // still be attached to a fragment when the click arrives.
                ViewUtils.showAlertDialog(adapter.fragmentManager, dialogObject)
            }

            // Library kinds 2, 3, 4, 5, 6, 13, 14, 19, 20, 21, 22, 23 are in LambdaDispatcherPending.kt.
            2, 3, 4, 5, 6, 13, 14, 19, 20, 21, 22, 23 ->
                throw IllegalArgumentException("LambdaDispatcher: kind $caseIndex is in LambdaDispatcherPending.kt")





            7 -> {
                // A null uri does nothing: no loading flag is set and no upload is started.
                val uri = input as Uri?
                val profileViewModel = receiver as FamilyPlanViewModel
                val user = captured as User
                if (uri != null) {
                    // The uri is rebuilt from its string form before being handed to the upload
                    // task.
                    val parsedUri = Uri.parse(uri.toString())
                    // The storage path is a fixed folder plus the user ID, for example userID
                    // "abc" gives "imagenes_perfil_usuarios/abc".
                    val imagePath = "imagenes_perfil_usuarios/" + user.userID
                    // postValue is used because it is safe from any thread. It is set before the
                    // launch, so observers see loading before the upload begins.
                    profileViewModel.isLoading.postValue(true)

                    // The upload runs on Dispatchers.IO inside viewModelScope, so it is cancelled
                    // if the view model is cleared.
                    profileViewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = ProfileImageUpload(
                            profileViewModel,
                            parsedUri,
                            imagePath,
                            null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                }
            }

            8 -> {
                val savedState = input as Bundle
                val deserializer = receiver as KSerializer<*>
                val configuration = captured as SavedStateConfiguration
                // Unlike most bodies, this one returns the decoded object itself, so callers use
                // invoke as a bundle-to-value function.
                return decodeFromSavedState(deserializer, savedState, configuration)
            }

            9 -> {
                val view = input as View
                val holder = receiver as FenvoVanFragment
                val capturedBookmark = captured as SimpleFoodsBookmark
                val adapter = holder.adapter
                val context = adapter.context
                // Despite its name, this flag is the network check. Without a connection the whole
                // toggle is skipped and only the error message at the end of the case is shown.
                val supportsColorFilter = ViewUtils.isNetworkAvailable(context)
                val fragment = adapter.fragment

                if (supportsColorFilter) {
                    // Two colours drive the bookmark animation. The second one depends on whether
                    // dark mode is on for the adapter's fragment.
                    val colorFromBlackToWhite = ContextCompat.getColor(context, 2131099968)
                    val colorTransparent = if (ViewUtils.isDarkModeEnabled(fragment)) {
                        ContextCompat.getColor(context, 2131100568)
                    } else {
                        ContextCompat.getColor(context, 2131100560)
                    }

                    val viewModel = adapter.viewModel
                    // The bookmark counts as saved if any saved SimpleFoodsBookmark matches either
                    // the captured uniqueId or the captured fetchObjectID(), so a match on
                    // objectId alone is enough.
                    val existingRechange = (viewModel.savedBookmarks.value as Iterable<*>).find { rechange ->
                        rechange is SimpleFoodsBookmark &&
                                (rechange.uniqueId == capturedBookmark.uniqueId || rechange.objectId == capturedBookmark.fetchObjectID())
                    }

                    val tracking = adapter.tracker
                    val vb = holder.binding
                    // Removing path: swap the icon, then fade the colour back over 500 ms, which
                    // is twice the save duration.
                    if (existingRechange != null) {
                        // Remove the saved bookmark
                        (vb.bookmarkIcon as ImageView).setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                2131232674
                            )
                        )

                        // The colour runs from colorFromBlackToWhite to colorTransparent, the
                        // reverse of the save animation.
                        val colorAnimator = ValueAnimator.ofObject(
                            ArgbEvaluator(),
                            colorFromBlackToWhite,
                            colorTransparent
                        )
                        colorAnimator.duration = 500

                        colorAnimator.addUpdateListener(
                            FenvoVanFragmentListener(
                                holder,
                                3
                            )
                        )
                        colorAnimator.addListener(
                            RechangeAnimatorListener(
                                holder,
                                adapter,
                                1
                            )
                        )

                        colorAnimator.start()

                        // The list entry is removed using a copy marked as not saved, and the
                        // stored bookmark is then deleted by uniqueId.
                        viewModel.removeBookmarks(
                            listOf(
                                SimpleFoodsBookmark(
                                    capturedBookmark.uniqueId,
                                    capturedBookmark.objectId,
                                    capturedBookmark.meal,
                                    false,
                                    capturedBookmark.date
                                )
                            )
                        )

                        (adapter.bottomSheet as RechangeSavedInteractor).showRemovedRechangeSaved()

                        viewModel.deleteBookmark(capturedBookmark.uniqueId)
                        tracking.trackBookmark("only ingredients", false)
                        // The early return keeps the save branch below from running right after a
                        // removal.
                        return Unit
                    }

                    // Save a new bookmark
                    (vb.bookmarkIcon as ImageView).setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            2131232385
                        )
                    )

                    // Saving path: the colour runs from transparent to colorFromBlackToWhite over
                    // 250 ms, while both scale animators grow the icon from 1 to 1.2.
                    val colorAnimator = ValueAnimator.ofObject(
                        ArgbEvaluator(),
                        colorTransparent,
                        colorFromBlackToWhite
                    )
                    colorAnimator.duration = 250

                    val scaleXAnimator = ValueAnimator.ofFloat(1f, 1.2f)
                    val scaleYAnimator = ValueAnimator.ofFloat(1f, 1.2f)

                    // Selectors 0, 1 and 2 route the Y scale, X scale and colour updates to the
                    // holder's listener.
                    scaleYAnimator.addUpdateListener(
                        FenvoVanFragmentListener(
                            holder,
                            0
                        )
                    )
                    scaleXAnimator.addUpdateListener(
                        FenvoVanFragmentListener(
                            holder,
                            1
                        )
                    )
                    colorAnimator.addUpdateListener(
                        FenvoVanFragmentListener(
                            holder,
                            2
                        )
                    )
                    colorAnimator.addListener(
                        RechangeAnimatorListener(
                            holder,
                            adapter,
                            0
                        )
                    )

                    // All three animators start together, so scale and colour change at the same
                    // time.
                    scaleXAnimator.start()
                    scaleYAnimator.start()
                    colorAnimator.start()

                    // This listener is attached after start(), so it only receives events
                    // dispatched after this point.
                    scaleXAnimator.addListener(
                        MultiAnimatorListener(
                            holder,
                            3
                        )
                    )

                    // The captured bookmark itself is stamped with the current time converted to
                    // UTC, so later toggles of the same holder carry this date.
                    capturedBookmark.date = DateUtils.localToUtc(Date())

                    // A new object marked as saved is built from the stamped fields. The same copy
                    // is then added to the list and persisted with the adapter's daily record.
                    val finalbookmarkCopy = SimpleFoodsBookmark(
                        capturedBookmark.uniqueId,
                        capturedBookmark.objectId,
                        capturedBookmark.meal,
                        true,
                        capturedBookmark.date
                    )

                    viewModel.addBookmarks(listOf(finalbookmarkCopy))
                    viewModel.saveBookmark(finalbookmarkCopy, adapter.dailyRecord)
                    tracking.trackBookmark("only ingredients", true)
                    return Unit
                }
                // This message is reached only when the network check fails.
                val errorMessage = fragment.getString(2132017697)
                ViewUtils.showMessage(fragment, errorMessage)
            }

            10 -> {
                val view = input as View
                val recipesHolder = receiver as RecipesAdapterHolder
                // This case decides the state from the bookmark's own isSaved flag, not from a
                // lookup in the view model, and it has no network check.
                val bookmark = captured as RecipesBookmark

                val adapter = recipesHolder.adapter
                val context = adapter.context

                val colorFromBlackToWhite = ContextCompat.getColor(
                    context,
                    2131099968
                )
                val colorTransparent = if (ViewUtils.isDarkModeEnabled(adapter.fragment)) {
                    ContextCompat.getColor(context, 2131100568)
                } else {
                    ContextCompat.getColor(context, 2131100560)
                }
                // The flag is read once before either branch, so the branch taken depends on the
                // value at the moment of the click.
                val isSaved = bookmark.isSaved
                val tracking = adapter.tracker

                val saved = adapter.viewModel
                val vb = recipesHolder.binding

                if (!isSaved) {
                    (vb.bookmarkIcon as ImageView).setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            2131232385
                        )
                    )

                    val colorAnimator = ValueAnimator.ofObject(
                        ArgbEvaluator(),
                        colorTransparent,
                        colorFromBlackToWhite
                    )
                    colorAnimator.duration = 250

                    val scaleXAnimator = ValueAnimator.ofFloat(1f, 1.2f)
                    val scaleYAnimator = ValueAnimator.ofFloat(1f, 1.2f)

                    scaleYAnimator.addUpdateListener(RecipeAdapterListener(recipesHolder, 0))
                    scaleXAnimator.addUpdateListener(RecipeAdapterListener(recipesHolder, 1))
                    colorAnimator.addUpdateListener(RecipeAdapterListener(recipesHolder, 2))
                    colorAnimator.addListener(RecipeAnimatorListener(recipesHolder, adapter, 0))

                    scaleXAnimator.start()
                    scaleYAnimator.start()
                    colorAnimator.start()

                    scaleXAnimator.addListener(MultiAnimatorListener(recipesHolder, 4))

                    bookmark.date = DateUtils.localToUtc(Date())

                    val myDailyRecord = adapter.dailyRecord
                    // The list entry's id is taken from recipe.objectId, and the copy is marked as
                    // saved.
                    val bookmarkBis = RecipesBookmark(
                        bookmark.recipe.objectId,
                        bookmark.recipe,
                        bookmark.meal,
                        true,
                        bookmark.date
                    )

                    saved.addBookmarks(listOf(bookmarkBis))
                    saved.saveBookmark(bookmark, myDailyRecord)
                    // Flipping isSaved after saving makes the next click on this holder take the
                    // removal branch.
                    bookmark.isSaved = true

                    tracking.trackBookmark("recipes", true)
                } else {
                    (vb.bookmarkIcon as ImageView).setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            2131232674
                        )
                    )

                    // Removal uses the reversed colour fade over 500 ms, with no scale animation.
                    val colorAnimator = ValueAnimator.ofObject(
                        ArgbEvaluator(),
                        colorFromBlackToWhite,
                        colorTransparent
                    )
                    colorAnimator.duration = 500

                    colorAnimator.addUpdateListener(RecipeAdapterListener(recipesHolder, 3))
                    colorAnimator.addListener(RecipeAnimatorListener(recipesHolder, adapter, 1))

                    colorAnimator.start()
                    // The flag is cleared before the removal calls, so the holder already reads as
                    // not saved while they run.
                    bookmark.isSaved = false
                    val bottomSheet = adapter.bottomSheet

                    val bookmarkBis = RecipesBookmark(
                        bookmark.recipe.objectId,
                        bookmark.recipe,
                        bookmark.meal,
                        false,
                        bookmark.date
                    )
                    saved.removeBookmarks(listOf(bookmarkBis))
                    (bottomSheet as RechangeSavedInteractor).showRemovedRechangeSaved()
                    // The stored bookmark is deleted by the recipe's firestoreId. A null
                    // firestoreId throws here through !!.
                    saved.deleteBookmark(bookmark.recipe.firestoreId!!)
                    tracking.trackBookmark("recipes", false)
                }
            }

            11 -> {
                val view = input as View
                val adapter = receiver as RechangeMealAdapter
                val recipe = captured as Recipe

                val viewModel = adapter.viewModel
                // The flag is set before the sheet is shown, so the view model already records an
                // open detail while the sheet is being created.
                viewModel.isRecipeDetailOpen = true
                val userIsPremium = adapter.user.isPremium
                val realRegistrationDate = adapter.dailyRecord.realRegistrationDate
                val currentMeal = viewModel.selectedMeal.value
                // The sheet gets the recipe, the premium flag, the registration date from the
                // daily record and the currently selected meal, plus a fixed suggestion marker.
                BottomSheetFactory.newInstance(
                    receivedRecipe = recipe,
                    isPremium = userIsPremium,
                    realRegistrationDate = realRegistrationDate,
                    currentMeal = currentMeal,
                    requestDDSuggestion = "plannerSuggestion"
                )
                    .show(adapter.fragment.parentFragmentManager, "TAG_RECIPE_BOTTOMSHEET")
            }

            12 -> {
                // The throwable is only cast and never read, so the captured interaction is
                // emitted whether or not an error occurred.
                val throwable = input as Throwable?
                val owner = receiver as MutableInteractionSource
                // Reviewer: minified n0.n_2 read as PressInteraction.Cancel and b() as tryEmit (the interaction
                // package's classes in order: a..c DragInteraction Cancel/Start/Stop, e/f Focus/Unfocus, i/j Hover
                // Enter/Exit, l Interaction, m MutableInteractionSource, n/o/p PressInteraction Cancel/Press/Release).
                owner.tryEmit(captured as PressInteraction.Cancel)
            }



            15 -> {
                // This body matches the one above but accepts any Interaction, emitted without
                // suspending through tryEmit, which reports through its return value whether the
                // emit succeeded.
                val throwable = input as Throwable?
                val owner = receiver as MutableInteractionSource
                owner.tryEmit(captured as Interaction)
            }

            16 -> {
                val value = input as String
                val holder = receiver as RecipeUiState
                val numberOfServingsInputFieldState = captured as MutableState<TextFieldValue>
                // Surrounding spaces are dropped before validation, so " 2 " is handled as "2".
                val cleanInput = value.trim()

                // Which filter applies depends on isNumberSelected: fraction text when it is
                // false, decimal text when it is true.
                if (!holder.isNumberSelected) {
                    // Fraction input: only digits and at most one slash
                    val isValidWhole = cleanInput.all { it.isDigit() || it == '/' } && cleanInput.count { it == '/' } <= 1
                    // Rejected text leaves both the field state and the quantity unchanged. For
                    // example "1//2" and "a" are ignored, while "1/2" and the empty string pass.
                    if (isValidWhole) {
                        var finalText = cleanInput

                        // Auto-add slash after a single digit (e.g., "1" -> "1/")
                        if (cleanInput.length == 1 && cleanInput[0].isDigit() && !cleanInput.contains("/")) {
                            finalText = "$cleanInput/"
                        }

                        // The selection is collapsed to the end of the new text, for example "3/"
                        // puts the cursor at 2, so typing keeps going after the inserted slash.
                        numberOfServingsInputFieldState.value = TextFieldValue(
                            text = finalText,
                            selection = TextRange(finalText.length)
                        )

                        // The quantity callback gets the same text that was written to the field,
                        // including any inserted slash.
                        holder.actionQuantityChange.invoke(finalText)
                    }
                } else {
                    // Decimal input: commas become dots, only digits and at most one dot
                    val normalizedInput = cleanInput.replace(',', '.')
                    val isValidNumber = normalizedInput.all {
                        it.isDigit() || it == '.'
                    } && normalizedInput.count { it == '.' } <= 1

                    // Text such as "1.2.3" or "2x" is rejected, and the field keeps its previous
                    // value.
                    if (isValidNumber || normalizedInput.isEmpty()) {
                        numberOfServingsInputFieldState.value = TextFieldValue(
                            text = normalizedInput,
                            selection = TextRange(normalizedInput.length)
                        )
                        holder.actionQuantityChange.invoke(normalizedInput)
                    } else {
                        holder.selectedNumberOfServingsText
                    }
                }
            }

            17 -> {
                val user = input as User?
                val dataHolder = receiver as UserDataHolder
                val isReady = captured as MediatorLiveData<Boolean>
                // The flag is only ever set to true, and only when both the user and the holder's
                // data source value are non-null. A missing value leaves it as it was.
                if (user != null && dataHolder.dataSource.value != null) isReady.value = true
            }

            18 -> {
                val user = input as User?
                val fragment = receiver as WhatsAllowedFragment
                val response = captured as Response<*>
                val preferences = user?.preferences
                // Navigation happens only for a non-null user whose fast preferences exist and are
                // active. In every other case nothing is done.
                if (preferences?.fastPreferences != null && user != null) {
                    val pref = user.preferences
                    if (pref != null) {
                        val fastPref = pref.fastPreferences
                        if (fastPref != null && fastPref.isActive) {
                            val context = fragment.requireContext()
                            // The fasting widgets are refreshed before navigating, using the
                            // fragment's context, which requireContext needs to be attached.
                            FastingWidget.updateFastingWidgets(context)
                            val bundle = Bundle()
                            // The response is cast to Response.Success and its data is passed as
                            // the serializable "user" argument, together with a flag set to true.
                            bundle.putSerializable("user", (response as Response.Success<*>).data as Serializable)
                            bundle.putBoolean("ARGS_SHOW_GO_TO_PLAN", true)
                            fragment.findNavController()
                                .navigate(2131363454, bundle, null)
                        }
                    }
                }
            }






            24 -> {
                // The input must be a Long, but its value is not used.
                input as Long
                val state = receiver as l0.M2_2
                // The stored value is read and then zeroed before the captured function runs. A
                // second call before a new value arrives therefore passes 0.0.
                val pending = state.e
                state.e = 0.0f
                (captured as Function1<Any?, Any?>).invoke(pending)
            }

            25 -> {
                val preferences = input as MutablePreferences
                val store = receiver as lc.h_2
                val value = captured as String
                // The same string value is used both in the preferences call and in the store call
                // that follows.
                preferences.e(lc.h_2.d, value)
                store.d(preferences, value)
                // This body returns null instead of the shared Unit.
                return null
            }

            26 -> {
                val results = input as List<*>?
                val fragment = receiver as CreateFoodWithPhotoFragment
                val callback = captured as CreateFoodPhotoCallback
                // A null result list throws here through !!.
                val barcodePayloads = results!!
                // Results are handled only when there is at least one, the fragment is not paused,
                // and the view model's current step is "STEP_BARCODE".
                if (barcodePayloads.isNotEmpty() && !fragment.isBarcodeSearchPaused &&
                    fragment.viewModel.currentStep.value == "STEP_BARCODE"
                ) {
                    val scanFragment = callback.fragment
                    // The callback's fragment is checked again for its own pause flag, and its
                    // map, thresholds and scanner are the ones used below.
                    if (!scanFragment.isBarcodeSearchPaused) {
                        for (barcodeAnalysis in barcodePayloads as List<md.a_2>) {
                            val barCodeValue = barcodeAnalysis.a.j()
                            val barcodeSource = barcodeAnalysis.a

                            ViewUtils.logMessage(
                                scanFragment,
                                barcodeSource.k().toString(),
                                "valueType"
                            )

                            val type = barcodeSource.k()
                            val mapToPopulate = scanFragment.barcodeCounts
                            // Results whose type is neither 5 nor 7 are not counted as valid.
                            // Instead, every other tracked key gets one more wrongCount, and the
                            // loop moves to the next result.
                            if (type != 5 && type != 7) {
                                // Every other barcode counts one more mismatch
                                val otherCounts = mapToPopulate.filterKeys { it != barCodeValue }
                                for (entry in otherCounts) {
                                    entry.value.wrongCount = entry.value.wrongCount + 1
                                }
                                continue
                            }

                            // A value seen before adds one to its validCount. A new value gets a
                            // fresh entry starting at 1. For example, the same code in three
                            // frames gives 1, 2, 3.
                            val mealsScanned = mapToPopulate[barCodeValue]
                            val validated = mealsScanned?.validCount
                            // A null barcode value throws here through !!.
                            val key = barCodeValue!!
                            if (validated != null) {
                                mapToPopulate[key]!!.validCount = validated + 1
                            } else {
                                if (mapToPopulate[key] == null) {
                                    mapToPopulate[key] = MealsRepository()
                                }
                                mapToPopulate[key]?.validCount = 1
                            }

                            val counter = mapToPopulate[key]
                            val wrongCount = mapToPopulate[key]?.wrongCount!!
                            val requiredValidations = scanFragment.requiredValidations
                            ViewUtils.logMessage(
                                scanFragment,
                                "$key --> $counter -- wrong -> $wrongCount -- numero de validaciones -> $requiredValidations",
                                "Count"
                            )
                            println("isBarcodeSearchPaused ${scanFragment.isBarcodeSearchPaused}")

                            // Once a threshold has been hit on an earlier result, this check ends
                            // the whole callback.
                            if (scanFragment.isBarcodeSearchPaused) return Unit

                            for (entry in mapToPopulate.values) {
                                // The first entry whose validCount reaches requiredValidations
                                // triggers the lookup. For example, with 3 required, the third
                                // matching frame pauses scanning.
                                if (requiredValidations <= entry.validCount) {
                                    scanFragment.isBarcodeSearchPaused = true
                                    // The counts are cleared before the search starts, so a failed
                                    // lookup restarts counting from zero.
                                    mapToPopulate.clear()

                                    scanFragment.scanner?.g()

                                    try {
                                        try {
                                            // The phone vibrates only if the stored vibration
                                            // setting allows it, and only after the pause flag is
                                            // set.
                                            ViewUtils.vibratePhone(
                                                scanFragment,
                                                scanFragment.mSharedPreferences.getVibrationSetting()
                                            )
                                            println("vibratephone ${scanFragment.isBarcodeSearchPaused}")

                                            println("viewLifecycleOwner " + scanFragment.viewLifecycleOwner)

                                            // The barcode search result is observed with the
                                            // fragment's view lifecycle owner, so updates stop
                                            // when the view is destroyed.
                                            val foodsData = scanFragment.barcodeSearchViewModel.value
                                                .searchByBarcode(barcodeSource.j().toString(), true)
                                            val viewLifecycleOwner = scanFragment.viewLifecycleOwner
                                            foodsData.observe(
                                                viewLifecycleOwner,
                                                ObserverDispatcher(
                                                    scanFragment,
                                                    callback,
                                                    19
                                                )
                                            )
                                            // The break ends the loop over counts after the first
                                            // match, so only one search is started per result.
                                            break
                                        } catch (e: RuntimeException) {
                                            // A RuntimeException is logged, shows a string
                                            // resource message and clears the pause flag, so
                                            // scanning continues with an empty count map.
                                            ViewUtils.logMessage(
                                                scanFragment,
                                                e.toString(),
                                                "exceptiopn"
                                            )
                                            val errorMessage = scanFragment.getString(2132020137)
                                            ViewUtils.showMessage(scanFragment, errorMessage)
                                            e.printStackTrace()
                                            scanFragment.isBarcodeSearchPaused = false
                                            break
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            scanFragment.isBarcodeSearchPaused = false
                                            ViewUtils.showMessage(
                                                scanFragment,
                                                "Ha ocurrido un error"
                                            )
                                            break
                                        }
                                    } catch (e: Throwable) {
                                        break
                                    }
                                }
                            }
                        }
                        return Unit
                    }
                }
            }

            27 -> {
                val activityResult = input as ActivityResult
                val viewModelRef = captured as Ref.ObjectRef<PaywallViewModel?>
                (receiver as Function0<*>).invoke()
                val viewModel = viewModelRef.element

                if (viewModel != null) {
                    val state = viewModel.paywallState.value
                    // Only overrideState is cleared; the rest of the state is kept, and a null
                    // current state produces null.
                    val updatedState = if (state != null) state.copy(overrideState = null) else null
                    viewModel.paywallState.j(updatedState)
                }
            }

            // Delegates to the helper and returns its Unit result.
            28 -> return applyOptionSelection(input)

            else -> {
                // Every caseIndex outside the ones handled above, such as negative values or
                // values above 28, reaches this focus handler.
                val focusState = input as FocusState
                val coroutineScope = receiver as CoroutineScope
                val bringIntoViewRequester = captured as BringIntoViewRequester
                // Only gaining focus launches the bring-into-view task in the given scope. Losing
                // focus does nothing.
                if (focusState.isFocused) {
                    coroutineScope.launch(
                        block = BringIntoViewTask(bringIntoViewRequester, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
        }
        // This shared Unit is the result of every body that does not return early.
        return Unit
    }
}
