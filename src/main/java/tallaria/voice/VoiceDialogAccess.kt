package tallaria.voice

// The voice dialog's preference and views under the names its helpers read them by.

import app.database.migrations.AppPreferences

/** Whether the user lets the app vibrate the phone (isPhoneVibrationEnabled), read as a value. */
val AppPreferences.isPhoneVibrationEnabled: Boolean get() = isPhoneVibrationEnabled()

/** The voice dialog's reactive voice shape (its Rive view), as the click handler names it. */
val com.dalrivo.technologies.Draleto.databinding.FragmentBinding.amplitudeView get() = riveView
