/*
 * One TextWatcher serves four unrelated inputs, and the mode fixed at construction decides how
 * host and target are cast and which callbacks act. Mode 0 refreshes the recipe search clear
 * button and starts searches according to the selected tab. Mode 1 checks premium status, keeps
 * the meal type's activation and stored proportion in step with the typed percentage, and keeps a
 * trailing '%'. Mode 2 updates the chat counter and send button. Other modes toggle the team-name
 * save icon. The casts are unchecked, so a host and target that do not match the mode throw on the
 * first callback.
 */
package app.recipes.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import app.launch.LaunchHost
import app.launch.MealToggleOrigin
import app.launch.MealTypeViewHolder
import app.text.extractDecimals
import extensions.setVisible
import app.utils.showPremiumRequired
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.TeamChatFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsSeetings.TeamsSettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared text watcher; [mode] picks the behaviour:
 * 0 recipe search field ([host] a CoroutineScope, [target] the RecipesFragment),
 * 1 meal percentage input ([host] a LaunchHost, [target] a MealTypeViewHolder),
 * 2 team chat message box ([host] the TeamChatFragment, [target] its edit text),
 * anything else team name field ([host] the EditText, [target] the TeamsSettingsFragment).
 */
class InputTextWatcher(private val host: Any, private val target: Any, private val mode: Int) : TextWatcher {


    /** Search field watcher for [RecipesFragment]; searches are launched in a main-dispatcher scope. */
    constructor(fragment: RecipesFragment) : this(
        CoroutineScope(Dispatchers.Main),
        fragment,
        0
    )

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            // The same refresh also runs in afterTextChanged, so the clear button is updated both
            // before and after every edit.
            0 -> RecipesFragment.updateClearButtonVisibility(target as RecipesFragment)

            1 -> {}
            2 -> {}
        else -> {
        }
    }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
        }

            1 -> {
                println("isRestoresing " + (host as LaunchHost).isRestoring)
                // The "disabled" tag marks text this watcher writes itself when it strips leading
                // zeros. Those programmatic edits return here instead of re-entering the logic.
                if ((target as MealTypeViewHolder).binding.mealInput.tag == "disabled") return
                // Edits made while the host is restoring values are ignored, so restored text is
                // not treated as input.
                if (host.isRestoring) return

                // Non-premium users see the premium prompt instead, and closing it restores the
                // previous meal values. Nothing typed is applied.
                if (!host.user.isPremium) {
                    host.rootView.showPremiumRequired(
                        onClose = { host.restoreMealValues() },
                        navAction = "NUMBER_OF_MEALS"
                    )
                    return
                }
                // Null or non-integer text becomes -1. That value skips both the zero and positive
                // branches but still reaches the proportion update and tracking below.
                val intValue = s?.toString()?.extractDecimals()?.toIntOrNull() ?: -1

                val pData = host.obvaBexViewModel
                // A value of 0 toggles the selected meal type with ZERO_INPUT origin.
                // isUpdatingView is true only while the toggle runs.
                if (intValue == 0) {
                    println("isZero")

                    target.isUpdatingView = true
                    target.toggleMealType(
                        target.binding.mealInput, target.selectedMealType!!,
                        true,
                        MealToggleOrigin.ZERO_INPUT
                    )
                    target.isUpdatingView = false
                    pData.toggleExpanded()
                } else if (intValue > 0) {
                    // A positive value for a meal type missing from the user's selected types
                    // forces it active. The field is then rewritten without leading zeros, so
                    // "05%" becomes "5%". The tag is set around the rewrite so the resulting
                    // callback returns early.
                    val findValue =
                        host.user.diet.selectedMealTypes.find { it == target.selectedMealType!! }
                    if (findValue == null) {
                        println("FORCING ACTIVATE")
                        target.isUpdatingView = true
                        target.toggleMealType(
                            target.binding.mealInput, target.selectedMealType!!,
                            false,
                            MealToggleOrigin.FORCE_ACTIVATE
                        )
                        pData.toggleExpanded()
                        target.isUpdatingView = false
                        pData.isLoading.value = null
                        target.binding.mealInput.setTag("disabled")
                        target.binding.mealInput.setText(
                            s.toString().trimStart('0')
                        )
                        target.binding.mealInput.setTag("")
                    }
                }
                // The proportion is read from the field text rather than s, so it sees any
                // zero-stripped rewrite. For example, a result of "40" stores 0.4, and an
                // unparsable result stores 0.
                val percentage =
                    host.user.diet.mealProportions.find { it.mealType == target.selectedMealType }

                if (percentage != null) {
                    val out = target.binding.mealInput.text.toString().extractDecimals()
                    percentage.proportion = (out.toFloatOrNull() ?: 0.0f) / 100.0f
                }

                target.refreshMealPercentages()



                // Text without a '%' is rewritten as its digits plus '%', with the cursor at index
                // 1. That setText fires this callback again, which now finds the '%' and takes the
                // else branch.
                val inputText = s.toString()
                if (inputText.isNotEmpty()) {
                    var percentChar = inputText.find { it == '%' }
                    if (percentChar == null) {
                        target.binding.mealInput.setText("${s.toString().extractDecimals()}%")
                        target.binding.mealInput.setSelection(1)
                    } else {
                        // When a '%' is present and dropping the last character leaves nothing,
                        // meaning the field holds only "%", the field is cleared.
                        try {
                            var outPut =
                                target.binding.mealInput.text?.subSequence(
                                    0,
                                    target.binding.mealInput.text!!.length - 1
                                )?.toString() ?: ""
                            if (outPut.isEmpty())
                                target.binding.mealInput.setText("")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Tracking runs after every edit that gets past the early returns, including zero
                // and unparsable input.
                host.mealTracker.track()
            }

            2 -> {}
        else -> {
        }
    }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {

        RecipesFragment.updateClearButtonVisibility(target as RecipesFragment)
        // On tabs 1 and 2, non-premium users only re-run performSearch once the field is emptied.
        // Premium users search on every change.
        when (target.binding.tabLayout.selectedTabPosition) {
            1, 2 -> {
                if (!target.mUserViewModel!!.isPremium) {
                    if (target.binding.searchEditText.text.toString().isEmpty()) {
                        RecipesFragment.performSearch(target)
                    }
                } else
                    RecipesFragment.performSearch(target)
            }

            // On tab 3, any running search is cancelled first. A new one starts only for text of
            // at least two characters and when no view of tabs 0–2 reports itself selected. The
            // job is stored so the next edit can cancel it.
            3 -> {
                target.searchJob?.cancel()
                val isEmptySearch = target.binding.searchEditText.text!!.isEmpty()
                val searchNoReady = (target.binding.searchEditText.text!!.length < 2)
                val forYouButtonState =
                    target.binding.tabLayout.getTabAt(0)?.view?.isSelected ?: false
                val myRecipesButtonState =
                    target.binding.tabLayout.getTabAt(1)?.view?.isSelected ?: false
                val favoriteButtonState =
                    target.binding.tabLayout.getTabAt(2)?.view?.isSelected ?: false

                println(
                    " isEmptySearch $isEmptySearch searchSizeMinimun $searchNoReady forYouButtonState$forYouButtonState" +
                            "  myRecipesButtonState$favoriteButtonState" +
                            " favoriteButtonState$myRecipesButtonState "
                )
                if (isEmptySearch || searchNoReady || forYouButtonState || myRecipesButtonState || favoriteButtonState)
                    return
                target.searchJob = (host as CoroutineScope).launch {
                    target.searchRecipes()
                }

            }
        }
    }

            1 -> {}
            2 -> {

        // The counter shows the current length as a string, with an empty max.
        val currentText = (target as AppCompatEditText).text!!
        val textSize = currentText.length.toString()
        (host as TeamChatFragment).updateCounter(current = textSize, max = "")
        // The limit warning appears when the length is exactly 8000.
        if (target.text?.length == 8000) {
            host.showWarningMaxCharacters(target.context.getString(R.string.Teams_Message_limit_message_caracters))
        }
        // Empty text switches the send button to IMAGE mode with the mic icon. Any other text
        // switches it to SEND mode with the send icon.
        if (target.text!!.isEmpty()) {
            host.sendButtonMode = "IMAGE"
            val drawable = AppCompatResources.getDrawable(host.requireContext(), R.drawable.mic)
            host.binding!!.sendButton.setImageDrawable(drawable)
        } else {
            host.sendButtonMode = "SEND"
            val drawable = AppCompatResources.getDrawable(host.requireContext(), R.drawable.send)
            host.binding!!.sendButton.setImageDrawable(drawable)
        }
    }
        else -> {
            // In this mode the host is the EditText itself, so the length is read from it rather
            // than from s. The save icon shows only for a non-empty name.
            val s = (host as EditText).text

            val length = s.length
            (target as TeamsSettingsFragment).binding.ivSaveTeamName.setVisible(length > 0)
        }
    }
    }
}
