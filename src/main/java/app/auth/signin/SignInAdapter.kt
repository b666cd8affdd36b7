/*
 * One adapter class fills several unrelated callback roles, and `target` holds the object each
 * role casts to. For Facebook login, `target` must be the sign-in options fragment: cancel and
 * error close its progress dialog, and success shows that dialog and starts sign-in on its view
 * model. For wheel selection, `target` must be a picker fragment whose two pickers' values are
 * combined. `transform` hands its input to a `Curve` held in `target`.
 */
package app.auth.signin

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.FacebookCallback
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialCreateAccountSignInOptionsFragment
import curves.Curve
import kotlinx.coroutines.launch
import motion.FloatTransform
import picker.PickerFragment
import state.StateHolder
import wheel.OnWheelListener
import wheel.WheelItem
import wheel.WheelPicker

class SignInAdapter : FloatTransform, OnWheelListener,
    FacebookCallback<LoginResult> {

    val kind: Int
    /**
     * The second constructor leaves this null, so any callback that casts it then throws.
     */
    var target: Any? = null

    constructor(kind: Int, view: View, group: ViewGroup) {
        this.kind = kind
        target = view
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onPositionChanged(position: Int) {}

    fun requireStateHolder() {
        target as StateHolder
    }

    override fun map(start: Float, end: Float): Float {
        return 0.0f
    }

    /**
     * Reads the primary item at `index` and the secondary item at the second picker's current
     * index, and parses both values as doubles, so "5" and "0.5" give updateValue(5.0, 0.5); a bad
     * number, an out-of-range index or a null binding is caught and printed, not thrown.
     */
    override fun onItemSelected(picker: WheelPicker, index: Int) {
        val fragment = target as PickerFragment
        try {
            val parseDouble = ((fragment.primaryItems as List<*>)[index] as WheelItem).value.toDouble()
            val list = fragment.secondaryItems
            val binding = fragment.binding!!
            fragment.updateValue(
                parseDouble,
                (list[binding.secondaryPicker.selectedIndex] as WheelItem).value.toDouble(),
            )
            // A live state applies the new unit and value at once; otherwise only the stored value
            // changes.
            if (fragment.currentState().isLive) {
                fragment.applySelection(fragment.selectedUnit, fragment.selectedValue)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCancel() {
        println("Canceled")
        val fragment = target as InitialCreateAccountSignInOptionsFragment
        // The dialog exists only while the fragment is added, so this stops a cancelled login from
        // leaving the spinner on screen.
        if (fragment.progressDialog.isAdded) {
            val dialog = fragment.progressDialog.dialog
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }

    override fun onStateChanged(state: Int) {}

    override fun transform(value: Float): Float {
        return (target as Curve).evaluate(value)
    }

    override fun onError(error: FacebookException) {
        println("onError")
        val message = error.message.toString()
        println(message)
        val dialogFragment = (target as InitialCreateAccountSignInOptionsFragment).progressDialog
        if (dialogFragment.isAdded) {
            val dialog = dialogFragment.dialog
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }

    override fun onSuccess(result: LoginResult) {
        val accessToken = result.accessToken
        println("onSuccess")
        val fragment = target as InitialCreateAccountSignInOptionsFragment
        val dialogFragment = fragment.progressDialog
        // This keeps a repeat success from adding the same dialog fragment a second time.
        if (!dialogFragment.isAdded) {
            dialogFragment.show(fragment.parentFragmentManager, "signUp")
        }
        val viewModel = fragment.viewModel
        val token = accessToken.token
        // Sign-in runs in the view model's scope, so the callback returns at once and the work is
        // tied to the view model's lifetime.
        viewModel.viewModelScope.launch {
            viewModel.signInWithFacebook(accessToken, token)
        }
    }

}
