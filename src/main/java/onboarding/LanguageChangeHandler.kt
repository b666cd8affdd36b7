/*
 * Click handler that asks a WelcomeFragment to switch language: index 0 picks "EN" and any other
 * index "ES", whatever view was clicked.
 */
package onboarding

import android.view.View
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment

class LanguageChangeHandler(
    private val fragment: WelcomeFragment,
    private val index: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (index) {
            0 -> fragment.changeLanguage("EN")
            else -> fragment.changeLanguage("ES")
        }
    }
}
