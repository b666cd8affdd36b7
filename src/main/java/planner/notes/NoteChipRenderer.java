/*
 * Composable lambda that forwards its eight captured values to NoteTagsKt.NoteTagChip, along with
 * the composer supplied at call time. The fields hold the following: onDismiss holds the
 * Modifier2, text holds the NoteTag, tag and enabled hold the two booleans, and selected holds the
 * caller's changed flags.
 */
package planner.notes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag;


import app.modifier.Modifier2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class NoteChipRenderer implements Function2 {
    public final long color;
    public final int extraFlags;
    public final Function0 onClick;
    public final Modifier2 onDismiss;
    public final int selected;
    public final boolean tag;
    public final boolean enabled;
    public final NoteTag text;

    public NoteChipRenderer(Modifier2 modifier2, NoteTag noteTag, long j, Function0 function0, boolean z, boolean z2, int i, int i2) {
        this.onDismiss = modifier2;
        this.text = noteTag;
        this.color = j;
        this.onClick = function0;
        this.tag = z;
        this.enabled = z2;
        this.selected = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The caller's changed-flags int is unboxed but not forwarded.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Flags are built from selected with the low bit set; for example, 4 becomes
        // updateChangedFlags(5). extraFlags passes through unchanged.
        NoteTagsKt.NoteTagChip(this.onDismiss, this.text, this.color, this.onClick, this.tag, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.selected | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
