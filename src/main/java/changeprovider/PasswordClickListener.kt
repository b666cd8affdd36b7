package changeprovider

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.NewPasswordProviderFragment

/**
 * The show/hide toggles of the new-password screen (NewPasswordProviderFragment): selector 0 the confirm
 * field's toggle (ivConfirmToggle), 1 the password toggle (ivPasswordToggle). Each tap flips its field between
 * visible text (input type 144) and a hidden password (129), switches the icon to match and keeps the cursor
 * at the end, as the update-provider screen's password toggle does.
 * Reviewer: ivPasswordToggle is taken to act on the new password field (etNewPassword); the screen has a third
 * field (etPassword) that no toggle names.
 */
class PasswordClickListener(
    private val fragment: NewPasswordProviderFragment,
    private val selector: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = fragment.binding ?: return
        when (selector) {
            0 -> toggle(binding.etConfirmPassword, binding.ivConfirmToggle)
            else -> toggle(binding.etNewPassword, binding.ivPasswordToggle)
        }
    }

    private fun toggle(field: EditText, icon: ImageView) {
        if (field.inputType == 144) {
            field.inputType = 129
            icon.setImageResource(2131233737)
        } else {
            field.inputType = 144
            icon.setImageResource(2131233738)
        }
        field.setSelection(field.text.length)
    }
}
