/*
 * Routes text edits from several input fields to the screen that owns them by casting target to
 * the class the mode implies, so a mismatched target and mode fails with ClassCastException at the
 * cast. onTextChanged handles the animation refresh (4) and the recipe search highlight (8).
 * afterTextChanged handles quantity entry (0), login and sign-up inputs (2, 3, 5, 6, 7) and the
 * upload error reset (9). Modes not listed in afterTextChanged do nothing there, while
 * onTextChanged throws for them. For mode 0, the typed amount becomes a raw number of servings on
 * the item, and a reload is posted through DelayedUiAction 400 ms later.
 */
package app.ui.listeners

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import app.recipe.RecipeBottomSheetFragment
import app.upload.UploadFragment
import app.utils.AppUtils
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginEmailFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginPasswordFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.SignUpEmailFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.SignUpNameFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.SignUpPasswordFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FoodTallariaItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RecipeTallaria
import ui.bottomsheet.LottieFragment

// One watcher shared by several screens; [mode] selects which owner handles the change.
class FieldTextWatcher(val target: Any, val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            // Runs on every keystroke, before afterTextChanged sees the same edit.
            4 -> (target as LottieFragment).refreshAnimation()

            8 -> {
                val host = target as RecipeBottomSheetFragment
                // A null s is not treated as empty, so it falls through to the highlight branch.
                if (s != null && s.isEmpty()) {
                    host.onEmptyQuery()
                } else {
                    val context = host.requireContext()
                    val cardHighlighted = ContextCompat.getColorStateList(context, R.color.state_retry)
                    // The view binding must still exist when text changes, or this throws.
                    val binding = host.binding!!
                    binding.cardView.backgroundTintList = cardHighlighted

                    val textHighlighted = ContextCompat.getColorStateList(context, R.color.state_read)
                    binding.titleText.setTextColor(textHighlighted)
                }
            }

            // These modes do their work in afterTextChanged; listing them here keeps them out of
            // the throwing default.
            0, 2, 3, 5, 6, 7, 9 -> {}

            // Mode 1 (Material SearchView clear button) and the default (AppCompat SearchView
            // query text watcher) are library code, in FieldTextWatcherPending.kt.
            else -> throw IllegalArgumentException("FieldTextWatcher: mode $mode is in FieldTextWatcherPending.kt")
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                val host = target as InjectedSheet
                // An edit is skipped entirely while the field carries true under host.tagKey; any
                // other tag value lets it through.
                if (host.binding.editText.getTag(host.tagKey) == true) return
                // Empty input counts as "0". If parsing fails, the edit is ignored.
                val quantity = if (s.toString().isEmpty()) "0" else {
                    val parsed = AppUtils.parseFractionOrNumber(s.toString())
                    parsed?.let { AppUtils.roundToDecimals(it, 2) }?.toString() ?: return
                }

                // A "100 g" serving hands selection to the custom serving named "g"; if none has
                // that name, no custom serving stays selected. regularItem must be non-null here
                // or this throws.
                if (host.regularItem!!.selectedServing.name == "100 g") {
                    host.regularItem?.servingsCustom?.forEach { it.isSelected = false }
                    host.regularItem?.servingsCustom?.firstOrNull { it.name == "g" }?.isSelected = true
                }
                // Same hand-off for "100 ml", moving selection to the custom serving named "ml".
                if (host.regularItem!!.selectedServing.name == "100 ml") {
                    host.regularItem?.servingsCustom?.forEach { it.isSelected = false }
                    host.regularItem?.servingsCustom?.firstOrNull { it.name == "ml" }?.isSelected = true
                }

                // The serving's quantity without its name, which may be a fraction such as "1/2".
                var quantityConverted = host.regularItem?.selectedServing?.quantityWithoutName

                if (quantityConverted != null) {
                    // Fraction strings are turned into number strings so the isNumber check below
                    // can accept them.
                    if (AppUtils.containsSlash(quantityConverted)) {
                        quantityConverted = AppUtils.parseFractionOrNumber(quantityConverted).toString()
                    }
                }

                // Only non-default servings whose own quantity is above 1 divide the typed amount.
                // Otherwise the typed amount is stored as is. A quantity of 0.5 or a non-numeric
                // quantity takes the else branch.
                if (host.regularItem != null && host.regularItem?.selectedServing != null &&
                    host.regularItem?.selectedServing?.validateIfItIsServingsDefault() == false &&
                    AppUtils.isNumber(quantity) &&
                    quantityConverted!=null &&
                    AppUtils.isNumber(quantityConverted) &&
                    quantityConverted.toDouble() > 1.0
                ) {
                    // Example: typed "500" with a serving quantity of 250 stores "2.0" servings.
                    host.regularItem?.selectedNumberOfServingsRaw =
                        (AppUtils.parseDouble(quantity) / quantityConverted.toDouble()).toString()
                } else {
                    // Default servings, and servings with a quantity of 1 or less, keep the typed
                    // value, for example "0.5".
                    host.regularItem?.selectedNumberOfServingsRaw = quantity
                }
                (host.regularItem as? RecipeTallaria)?.hasChanged = true
                (host.regularItem as? FoodTallariaItem)?.hasChanged = true

                // Only one of the two casts can succeed; the other side of each condition and
                // assignment is null and has no effect.
                if ((host.regularItem as? FoodTallariaItem)?.matchTypeQuantity == false || (host.regularItem as? RecipeTallaria)?.matchTypeQuantity == false) {
                    if (host.matchQuantityEnabled) {
                        (host.regularItem as? FoodTallariaItem)?.matchTypeQuantity = true
                        (host.regularItem as? RecipeTallaria)?.matchTypeQuantity = true
                        // The box animation flag is set before onItemMatched, so the host sees it
                        // when handling the match.
                        host.results?.showBoxAnimation = true
                        host.onItemMatched(host.regularItem!!)
                    }
                }
                // A reload is scheduled when there are no results, or when showAllItemAnimation is
                // false. If that animation is on, no reload is posted.
                if (host.results?.showAllItemAnimation == false || host.results== null) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        DelayedUiAction(host, 1),
                        400
                    )
                }
            }
            // Only re-evaluates the button; the field value is read by the fragment itself.
            2 -> (target as LoginEmailFragment).updateContinueButton()
            3 -> (target as LoginPasswordFragment).run {
                // credentials is a pair. The first element is kept, and the second is replaced
                // with the current password text.
                val current = loginViewModel.credentials
                loginViewModel.credentials = current.first to binding!!.passwordInput.text.toString()
                updateContinueButton()
            }

            5 -> (target as SignUpEmailFragment).updateContinueButton()

            6 -> (target as SignUpNameFragment).run {
                // The trimmed name is stored. It becomes null if the field's text is null.
                viewModel.languageCache = binding!!.nameInput.text?.toString()?.trim()
            }

            7 -> (target as SignUpPasswordFragment).run {
                // Keeps the first element of pendingUser and replaces the second with the typed
                // password.
                val current = passwordViewModel.pendingUser
                passwordViewModel.pendingUser = current.first to binding!!.passwordInput.text.toString()
                updateContinueButton()
            }

            9 -> (target as UploadFragment).run {
                // Only a non-empty field tagged "haveError" gets its tag cleared and its
                // background reset. Typing into a field without that tag changes nothing.
                if (binding!!.input.text.toString().length > 0) {
                    if (binding!!.input.tag == "haveError") {
                        Log.d("setDefaultHint", "setting")
                        binding!!.input.tag = ""
                        binding!!.input.background = ContextCompat.getDrawable(requireContext(), R.drawable.blush_outline)
                    }
                }
            }
        }
    }
}
