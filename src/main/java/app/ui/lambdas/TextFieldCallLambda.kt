// updateChangedFlags is the runtime's internal helper that compiled composables call; reached as the compiler does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.input.TextFieldValue
import app.util2.Encoder
import app.util2.SuffixTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle

/**
 * Holds every argument of Encoder.SuffixTextField so the call can run later through a (Composer,
 * Int) invoke.
 *
 * guess: y0.Y_2 = KeyboardActions and Z1.G_2 = VisualTransformation (the field named scrollState
 * holds the latter), from their place next to KeyboardOptions in a text field's argument list.
 */
class TextFieldCallLambda(@JvmField val value: TextFieldValue, @JvmField val onValueChange: (TextFieldValue) -> Unit, @JvmField val suffix: String, @JvmField val textStyle: Modifier?, @JvmField val enabled: Boolean, @JvmField val imeFlags: Int, @JvmField val readOnly: Boolean, @JvmField val singleLine: Boolean, @JvmField val visualTransformationEnabled: Boolean, @JvmField val label: String?, @JvmField val visualTransformation: TextStyle?, @JvmField val keyboardOptions: KeyboardOptions?, @JvmField val keyboardActions: KeyboardActions?, @JvmField val textFieldStyle: SolidColor?, @JvmField val scrollState: VisualTransformation?, @JvmField val maxLines: Int, @JvmField val content: ComposableLambda?, @JvmField val onFocusChange: ((TextFieldValue) -> Unit)?, @JvmField val minLines: Int, @JvmField val flags: Int, @JvmField val extraFlags: Int) : Function2<Any, Any, Unit>
{

	override fun invoke(a1: Any, a2: Any)
	{
		a1 as Composer
		// The Int is only type-checked. The flags come from the stored fields instead, with the
		// low bit set on the first one.
		a2 as Int
		// Hand-driven call turned into the ordinary composable call; the flags are the stored ones.
		val call: @Composable () -> Unit = { Encoder.SuffixTextField(value, onValueChange, suffix, textStyle, enabled, imeFlags, readOnly, singleLine, visualTransformationEnabled, label, visualTransformation, keyboardOptions, keyboardActions, textFieldStyle, scrollState, maxLines, content, onFocusChange) }
		(call as (Composer, Int) -> Unit)(a1, updateChangedFlags(minLines or 1))
	}

}
