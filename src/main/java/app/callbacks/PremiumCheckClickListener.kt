/*
 * Checks the entered text on click, then either runs an account check or opens the account dialog
 * directly. Text of five characters or fewer shows a message and stops. Otherwise the button is
 * disabled and dimmed. Premium users with isFreeCheck false get account data from a liveData
 * builder bound to the account view model's coroutine context, which AccountCheckObserver observes
 * on the fragment's view lifecycle. Everyone else goes straight to showAccountDialog with the
 * text.
 */
package app.callbacks

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.account.AccountLiveDataBlock
import app.accountscreen.AccountCheckObserver
import app.ui.lambdas2.DialogStateSetter
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Click listener that submits the entered text once it is longer than five characters;
 * for premium users, unless [isFreeCheck] is set, account data is loaded and observed first.
 */
internal class PremiumCheckClickListener(
    private val premiumCheckBox: EditText,
    private val proButton: Button,
    private val isFreeCheck: Boolean,
    private val user: User,
    private val composeParams: ComposeParams,
    private val context2: Context,
    private val onSuccess: DialogStateSetter,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val user: User = user
        val composeParams: ComposeParams = composeParams
        val context2: Context = context2
        val onSuccess: DialogStateSetter = onSuccess
        val premiumCheckBox: EditText = premiumCheckBox
        // For example, "abcde" has length 5 and is rejected, while "abcdef" passes.
        if (!(premiumCheckBox.text.length > 5)) {
            val fragment = composeParams.fragment!!
            val fragment1 = composeParams.fragment!!
            val message: String = fragment1.getString(2132018423)
            ViewUtils.showMessage(fragment, message)
            return
        }
        // The button stays disabled here; both later paths receive proButton.
        proButton.isEnabled = false
        proButton.alpha = 0.5f
        if (isFreeCheck != true && user.isPremium) {
            val accountViewModel = composeParams.accountViewModel!!
            @Suppress("UNCHECKED_CAST")
            val data: LiveData<Any?> = liveData(
                accountViewModel.coroutineContext,
                block = AccountLiveDataBlock(accountViewModel, null) as suspend LiveDataScope<Any?>.() -> Unit,
            )
            val fragment = composeParams.fragment!!
            val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
            // Observing on viewLifecycleOwner stops delivery once the fragment's view is
            // destroyed.
            data.observe(viewLifecycleOwner, AccountCheckObserver(composeParams, context2, premiumCheckBox, proButton, onSuccess, 1))
            return
        }
        AccountScreenKt.showAccountDialog(composeParams, context2, premiumCheckBox.text.toString(), proButton)
    }
}
