package app.velbetix

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsNotification.VelbeTixFragment

/**
 * Observa el resultado de la llamada ViewModel para actualizar la UI.
 */
class SwitchStateObserver(
    private val fragment: VelbeTixFragment,
    private val buttonView: CompoundButton,
    private val previousChecked: Boolean,
    private val listener: CompoundButton.OnCheckedChangeListener,
    private val mode: Int
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        when (mode) {
            0 -> update(value) { fragment.binding!!.firstSwitch as SwitchCompat }
            else -> update(value) { fragment.binding!!.secondSwitch as SwitchCompat }
        }
    }

    // El switch se busca en el binding solo cuando hace falta restaurarlo
    private fun update(success: Boolean, switch: () -> SwitchCompat) {
        if (!success) {
            // The listener is removed while isChecked is set back, so the rollback does not fire
            // onCheckedChanged and start another request.
            switch().setOnCheckedChangeListener(null)
            buttonView.isChecked = previousChecked
            switch().setOnCheckedChangeListener(listener)
        }
        // Re-enabled on success and failure alike, undoing the disable done before the request.
        buttonView.isEnabled = true
    }
}
