package app.dispatch2

import android.widget.EditText
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding

/**
 * The name field of the sign-up name screen, under the name the focus runnable uses; the layout
 * and SignUpNameFragment call it nameEditText.
 */
val CalendarBinding.nameInput: EditText get() = nameEditText
