/*
 * The else case (kinds 20 and up) of app.nutrition.progress.ProgressReferenceAdapter, moved here
 * verbatim so that ProgressReferenceAdapter can compile. It is library code R8 merged into the class
 * (the build uses the real library for it): the function reference to
 * androidx.compose.foundation.text.TextFieldKeyInput.process(KeyEvent) (typed key to a
 * CommitTextCommand of its code point, KeyMapping command run through a TextFieldPreparedSelection,
 * onValueChange when selection or text changed, the input session kept active). Nothing in the app
 * constructs ProgressReferenceAdapter with such a kind (its app constructor is used with the
 * measure-deletion kinds 0 to 15). The imports only this case uses are moved with it.
 */
package app.nutrition.progress

import editing.EditorValue
import editing.InsertTextCommand
import handlers.KeyCommandAction
import keys.KeyEventUtils
import keys.KeyEventWrapper
import lists.ListHelpers
import ranges.SelectionRange
import selection.SelectionEditor
import textinput.KeyCodeUtils
import textinput.KeyInputHandler

/** The library kinds of ProgressReferenceAdapter (see the header); never compiled. */
class ProgressReferenceAdapterPending(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(argument: Any?): Any? =
        when (kind) {
            else -> {
                val event = (argument as KeyEventWrapper).nativeEvent
                val handler = this.receiver as KeyInputHandler
                val typed = KeyCodeUtils.isTypedKey(event)
                var result = true
                // A typed key becomes a text insertion of its code point
                val codePoint = if (typed) handler.codePointMapper.codePointOf(event) else null
                val textInput = if (codePoint != null) {
                    InsertTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                } else {
                    null
                }
                val selectionState = handler.selectionState
                val editable = handler.editable

                if (textInput != null) {
                    if (editable) {
                        handler.applyCommands(ListHelpers.singleton(textInput))
                        selectionState.cachedX = null
                    } else {
                        // A typed key on a read-only field is reported as unhandled, and no text
                        // is inserted.
                        result = false
                    }
                } else if (KeyEventUtils.typeOf(event) == 2) {
                    val keyboardAction = handler.keyMapping.commandFor(event)
                    // Commands that edit text run only when the field is editable. Commands that
                    // do not edit text run either way.
                    if (keyboardAction != null && (!keyboardAction.editsText || editable)) {
                        val handledRef = kotlin.jvm.internal.u_2(0)
                        // The flag starts as handled. The action may clear it, and its final value
                        // becomes the result.
                        handledRef.d = true
                        val action = KeyCommandAction(keyboardAction, handler, handledRef, 26)
                        val layout = handler.textState.layoutSnapshot()
                        val current = handler.value
                        val mapper = handler.offsetMapping
                        // The editor works on the current value, layout and selection. Its changes
                        // reach the handler only through onValueChange below.
                        val editor = SelectionEditor(current, mapper, layout, selectionState)
                        action.invoke(editor)
                        // Only report a new value when the selection or the text changed
                        if (!SelectionRange.rangesEqual(editor.selection, current.selection) || editor.text != current.text) {
                            val selection = editor.selection
                            val updated = EditorValue.copyOf(current, editor.text, selection, 4)
                            handler.onValueChange.invoke(updated)
                        }
                        val session = handler.inputSession
                        if (session != null) {
                            // When a session exists, it is marked active after every command,
                            // whether or not the value changed.
                            session.active = true
                        }
                        result = handledRef.d
                    } else {
                        result = false
                    }
                } else {
                    result = false
                }

                result
            }
        }
}
