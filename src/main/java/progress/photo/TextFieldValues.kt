@file:JvmName("TextFieldValues")

package progress.photo

import androidx.compose.ui.text.input.TextFieldValue

/**
 * TextFieldValue() with every argument defaulted (empty text, cursor at 0, no composition), for Java
 * callers such as DefaultValueProvider: its constructors take value-class arguments Java cannot pass.
 */
fun emptyTextFieldValue(): TextFieldValue = TextFieldValue()
