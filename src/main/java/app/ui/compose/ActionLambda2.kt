/*
 * Turns a captured Compose MutableState and a one-argument callback into a no-argument action:
 * invoke reads the state's value at call time, shapes it by kind, and hands it to the callback.
 * Kinds 0, 1, 6 and 10 drop the call when the value is null, kinds 2 and 3 send a fixed string and
 * then set the state to false, kind 5 splits text into lines, and the rest forward the value as
 * read, null included. Each cast is unchecked at compile time, so a state holding another type
 * throws on invoke.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import formatting.TextFormatting
import java.util.Date

/**
 * Multi-purpose lambda that handles state-based event callbacks
 * Used to invoke callbacks with specific data/values based on state captures
 */
class ActionLambda2 private constructor(private val kind: Int, private val capturedState: MutableState<Any?>, private val capturedCallback: (Any?) -> Unit) : () -> Unit {
    /**
     * Both public constructors only reorder their arguments into the private one, and the kind
     * passed picks the branch in invoke.
     */
    constructor(capturedState: MutableState<Any?>, capturedCallback: (Any?) -> Unit, kind: Int) : this(kind, capturedState, capturedCallback)
    constructor(capturedCallback: (Any?) -> Unit, capturedState: MutableState<Any?>, kind: Int) : this(kind, capturedState, capturedCallback)

    override fun invoke() {
        when (kind) {
            0 -> {
                val selectedDay = capturedState.value as Date?
                selectedDay?.let { capturedCallback(it) }
            }
            1 -> {
                val folderPath = capturedState.value as String?
                folderPath?.let { capturedCallback(it) }
            }
            2 -> {
                // The callback runs before the state is set to false, so it still sees the
                // previous state value if it reads it.
                capturedCallback("share_meal_image")
                capturedState.value = false
            }
            3 -> {
                capturedCallback("share_meal_template")
                capturedState.value = false
            }
            4 -> {
                val weightData = capturedState.value as WeightImmutable?
                capturedCallback(weightData)
            }
            5 -> {
                // This is a non-null cast, so a null state value fails here instead of being
                // skipped. Example: "  eggs \n\n milk " gives ["eggs", "milk"], because lines are
                // trimmed and blank ones removed.
                val text = capturedState.value as String
                val items = text.lines().map { it.trim() }.filter { it.isNotEmpty() }
                capturedCallback(items)
            }
            6 -> {
                val name = capturedState.value as String?
                name?.let { capturedCallback(it) }
            }
            7 -> {
                val answerIndex = capturedState.value as Int?
                capturedCallback(answerIndex)
            }
            8 -> {
                val user = capturedState.value as User?
                capturedCallback(user)
            }
            9 -> {
                val result = capturedState.value as String?
                capturedCallback(result)
            }
            10 -> {
                val rawText = capturedState.value as TextFieldValue?
                rawText?.let { tfv ->
                    tfv.annotatedString.text?.let { text ->
                        val digitsOnly = TextFormatting.extractDigits(text)
                        // Only the result of TextFormatting.extractDigits on the field's plain
                        // text is forwarded, not the TextFieldValue or its selection.
                        capturedCallback(digitsOnly)
                    }
                }
            }
            else -> {
                // Any kind above 10, or negative, lands here and forwards the state as a nullable
                // String.
                val text = capturedState.value as String?
                capturedCallback(text)
            }
        }
    }
}
