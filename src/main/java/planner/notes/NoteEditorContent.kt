package planner.notes

import G.n_2
import Im.f_2
import J1.g_2
import P0.A2_2
import P0.e4_2
import T0.t_2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.dalrivo.technologies.Draleto.R
import j1.a_2
import app.misc.d_2
import app.misc.v_2
import unnamed.FragmentActionLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle

// Variant 0 decorates the note text field with a placeholder; any other variant
// shows a divider and the remaining-characters counter.
internal class NoteEditorContent(
    private val state: NotesUIState,
    private val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Arguments are (content or scope, composer, change flags); both branches return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val unit = Unit
        val uiState = state
        when (variant) {
            0 -> {
                val innerTextField = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as Composer
                var flags = p3 as Int
                // Bits 0xe hold innerTextField's change state; when unset, 4 marks it changed and
                // 2 unchanged.
                if ((flags and 0xe) == 0) {
                    flags = flags or (if ((composer as Composer).changed(innerTextField)) 4 else 2)
                }
                // With flags reading 18 under mask 0x5b (text field unchanged), a skipping
                // composer jumps past the whole body.
                if ((flags and 0x5b) == 18) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(1347304976)
                // The placeholder is composed only while the body is empty; the text field is
                // composed after it in both cases.
                if (uiState.noteBody.length == 0) {
                    val placeholder = f_2.T(composerImpl, R.string.notePlaceHolder)
                    val textStyleCompanion = TextStyle.Default
                    val placeholderStyle = FragmentActionLambda.placeholderTextStyle()
                    e4_2.b(
                        placeholder, null,
                        n_2.T(composerImpl, R.color.lightTheme_onSurface_mediumEmphasis),
                        null, 0L, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, placeholderStyle, composerImpl, 0, 0, 131066
                    )
                }
                composerImpl.endReplaceGroup()
                // Passes on only the text field's change bits, e.g. flags 0x13 become 0x2.
                innerTextField.invoke(composerImpl, flags and 0xe)
                return unit
            }
            else -> {
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                p3 as Int
                val modifier = Modifier
                val measurePolicy = v_2.a(
                    Arrangement.Top,
                    Alignment.Start, composer, 0
                )
                val composerImpl = composer as Composer
                val hashCode = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materializedModifier = a_2.c(composer, modifier)
                val factory = g_2.b
                // Creates the layout node on first composition and reuses the existing one on
                // recomposition.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                t_2.K(g_2.f, composer, measurePolicy)
                t_2.K(g_2.e, composer, localMap)
                t_2.A(composer, hashCode, g_2.g)
                t_2.G(composer, g_2.h)
                t_2.K(g_2.d, composer, materializedModifier)
                val paddedModifier = d_2.I(modifier, 0f, 32, 0f, 6, 5)
                A2_2.c(paddedModifier, 0.5f, n_2.T(composer, R.color.draletoColorPrimary), composer, 54, 0)
                // The remaining count both selects the plural form and fills its format argument.
                val plural = f_2.L(
                    R.plurals.chactersRemaining,
                    uiState.remainingBodyChars,
                    arrayOf(uiState.remainingBodyChars),
                    composer
                )
                val textStyleCompanion = TextStyle.Default
                val counterStyle = FragmentActionLambda.counterTextStyle()
                e4_2.b(
                    plural, null, n_2.T(composer, R.color.light_paynsBox), null, 0L, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, counterStyle, composer, 0, 0, 131066
                )
                composerImpl.endNode()
                return unit
            }
        }
    }
}
