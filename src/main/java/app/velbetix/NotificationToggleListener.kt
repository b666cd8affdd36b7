/*
 * Handles a team notification switch being toggled. It disables the switch and asks the team view
 * model to save the new meal setting (mode 0) or workout setting (any other mode) for the current
 * user. The Boolean result goes to a SwitchStateObserver tied to the fragment's view lifecycle,
 * which re-enables the switch. The observer is given this listener so it can reattach it after
 * changing the checked state on failure.
 */
package app.velbetix

import android.widget.CompoundButton
import androidx.lifecycle.liveData
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsNotification.VelbeTixFragment

/**
 * Listener para los switches de notificaciones de equipo.
 */
class NotificationToggleListener(
    private val fragment: VelbeTixFragment,
    private val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
        when (mode) {
            0 -> {
                // Deshabilitar mientras procesa
                button.isEnabled = false

                // Obtener el ViewModel
                val teamViewModel = fragment.teamViewModelLazy.value
                // The !! throws if the user view model is null, and the id is read at toggle time.
                val userId = fragment.mUserViewModel!!.userID

                // Crear el LiveData con el bloque de ejecución del ViewModel
                val liveData = liveData(teamViewModel.coroutineContext) {
                    // This block runs in the view model's coroutine context only once the LiveData
                    // is observed below, and the Boolean it emits is what the observer treats as
                    // success.
                    emit(teamViewModel.setMealNotifications(z, userId))
                }

                // Observar y actualizar la UI
                val lifecycleOwner = fragment.getViewLifecycleOwner()
                // Each toggle creates a fresh LiveData and observer, and observation stops when
                // the fragment's view is destroyed.
                liveData.observe(
                    lifecycleOwner,
                    SwitchStateObserver(
                        fragment = fragment,
                        buttonView = button,
                        previousChecked = z,
                        listener = this,
                        mode = 0
                    )
                )
            }
            else -> {
                // These are the same steps as mode 0, except they save workout notifications and
                // observer mode 1 targets secondSwitch.
                button.isEnabled = false

                val teamViewModel = fragment.teamViewModelLazy.value
                val userId = fragment.mUserViewModel!!.userID

                val liveData = liveData(teamViewModel.coroutineContext) {
                    emit(teamViewModel.setWorkoutNotifications(z, userId))
                }

                val lifecycleOwner = fragment.getViewLifecycleOwner()
                liveData.observe(
                    lifecycleOwner,
                    SwitchStateObserver(
                        fragment = fragment,
                        buttonView = button,
                        previousChecked = z,
                        listener = this,
                        mode = 1
                    )
                )
            }
        }
    }

}
