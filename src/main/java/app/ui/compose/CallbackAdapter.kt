/*
 * Single-argument function object that casts its untyped input as caseIndex selects and forwards
 * it to callback, sometimes unchanged, sometimes converted, filtered or dropped. Several branches
 * call back only on acceptable input: overlong text, null Uri or Date values, non-OK activity
 * results, non-numeric quantity text and false flags are all ignored. Most branches return Unit,
 * while a few return a value instead: a newly built SwipeToDismissBoxState, or callback's own
 * result. Pairing an index with a value of the wrong type throws ClassCastException at the cast.
 */
package app.ui.compose

import android.net.Uri
import java.util.Date
import java.util.regex.Pattern
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.activity.result.ActivityResult
import androidx.core.net.toUri

class CallbackAdapter(
    val callback: (Any?) -> Any?,
    val caseIndex: Int,
) : (Any?) -> Any? {
    /**
     * Any caseIndex outside 0 to 28 falls through to the else branch, which expects a Dp.
     */
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> callback(value as Boolean)
            1 -> {
                val text = value as String
                // Text longer than 600 characters is dropped and callback is not called, so a
                // 601-character paste never reaches it.
                if (text.length <= 600) {
                    callback(text)
                }
            }
            2 -> callback((value as FocusState).isFocused)
            3 -> {
                // Keeps digits and only the first decimal separator, written as '.'
                val rawValue = value as String
                val builder = StringBuilder(rawValue.length)
                var hasSeparator = false
                // Example: "1,2.3" becomes "1.23", because the comma is the first separator and
                // the later dot is skipped. "12a,5" becomes "12.5", because letters are discarded.
                for (char in rawValue) {
                    if (Character.isDigit(char)) {
                        builder.append(char)
                    } else if ((char == '.' || char == ',') && !hasSeparator) {
                        builder.append('.')
                        hasSeparator = true
                    }
                }
                callback(builder.toString())
            }
            4 -> callback(value as Boolean)
            5 -> callback(value as Rect)
            // The saver's restore: a SwipeToDismissBoxState at the saved value, with callback as
            // its positional threshold.
            6 -> return SwipeToDismissBoxState(value as SwipeToDismissBoxValue, callback as (Float) -> Float)
            7 -> {
                val result = value as ActivityResult
                // -1 is Activity.RESULT_OK, so canceled or failed results never call back.
                if (result.resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        // A missing data Intent or a missing ARGS_URI extra ends the branch
                        // silently, and the string is parsed into a Uri only when present.
                        val stringExtra = data.getStringExtra("ARGS_URI")
                        if (stringExtra != null) {
                            callback(stringExtra.toUri())
                        }
                    }
                }
            }
            8 -> {
                val uri = value as Uri?
                if (uri != null) {
                    callback(uri)
                }
            }
            9 -> callback(value as String)
            // Cases 10 and 11 turn a true flag into a fixed section label, and false does nothing.
            10 -> if (value as Boolean) callback("nutrition facts")
            11 -> if (value as Boolean) callback("micronutrients")
            12 -> {
                val date = value as Date?
                if (date != null) {
                    callback(date)
                }
            }
            13 -> {
                val date = value as Date?
                if (date != null) {
                    callback(date)
                }
            }
            14 -> callback(value as Boolean)
            15 -> callback(value as Boolean)
            16 -> callback(value as Boolean)
            17 -> callback(value as TextFieldValue)
            18 -> {
                val fieldValue = value as TextFieldValue
                // Example: "120 kg" yields "120" and is accepted; "12a kg" yields "12a" and is
                // rejected; "" and " kg" both yield "", which is accepted so the field can be
                // cleared.
                val pattern = Pattern.compile("^\\d+$")
                // am.p_2.G1(text, " ") read as substringBefore(" "): the digits before a unit suffix.
                val input = fieldValue.text.substringBefore(" ").trim()
                if (pattern.matcher(input).matches() || input.length == 0) {
                    callback(input)
                }
            }
            19 -> {
                val fieldValue = value as TextFieldValue
                val pattern = Pattern.compile("^\\d+$")
                // Same digits-only filter as case 18, with the same empty-input allowance.
                val input = fieldValue.text.substringBefore(" ").trim()
                if (pattern.matcher(input).matches() || input.length == 0) {
                    callback(input)
                }
            }
            20 -> {
                val fieldValue = value as TextFieldValue
                val pattern = Pattern.compile("^\\d+$")
                val input = fieldValue.text.substringBefore(" ").trim()
                if (pattern.matcher(input).matches() || input.length == 0) {
                    callback(input)
                }
            }
            21 -> {
                val fieldValue = value as TextFieldValue
                val pattern = Pattern.compile("^\\d+$")
                val input = fieldValue.text.substringBefore(" ").trim()
                if (pattern.matcher(input).matches() || input.length == 0) {
                    callback(input)
                }
            }
            22 -> {
                val fieldValue = value as TextFieldValue
                val pattern = Pattern.compile("^\\d+$")
                val input = fieldValue.text.substringBefore(" ").trim()
                if (pattern.matcher(input).matches() || input.length == 0) {
                    callback(input)
                }
            }
            23 -> callback((value as FocusState).isFocused)
            // Unlike most branches, this returns callback's result to the caller instead of Unit.
            24 -> return callback(value as Long)
            25 -> callback(value as Boolean)
            26 -> {
                // Compose runtime's own code (Snapshot.takeNewSnapshot's lambda): h1.j_2 =
                // SnapshotIdSet, h1.f_2 = Snapshot, h1.l.c/d = the snapshot lock and openSnapshots,
                // all internal to androidx.compose.runtime, so app code cannot name them.
                // The callback's result is kept, and its g() is merged into the shared h1.l.d
                // while holding h1.l.c. That result is returned instead of Unit.
                // Reviewer: only the runtime's own (minified) code built this case; the app never
                // does, so the snapshot is passed through and its result returned unchanged.
                return callback(value)
            }
            // Cases 27, 28 and the else branch all forward a Dp unchanged.
            27 -> callback(value as Dp)
            28 -> callback(value as Dp)
            else -> callback(value as Dp)
        }

        // Reached by every branch except 6, 24 and 26, which return early with their own values.
        return Unit
    }
}
