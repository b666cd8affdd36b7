/*
 * Composable lambda with two constructors that fill the same fields. The List/Function0
 * constructor sets kind 0 and draws NotesComposablesKt.TagList, and the Shape/Modifier2
 * constructor sets kind 1 and draws ShapeBox.Draw. invoke casts fields back to the types its
 * kind's constructor stored.
 */
package planner.notes;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


import app.modifier.Modifier2;
import androidx.compose.ui.graphics.Shape;
import app.draw.ShapeBox;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ContentBlockLambda implements Function2 {
    public final int kind;
    public final int tagsFlags;
    public final long textColor;
    /**
     * Holds the tag List for kind 0 and the Shape for kind 1.
     */
    public final Object tags;
    /**
     * Holds the Function0 for kind 0 and the Modifier2 for kind 1.
     */
    public final Object onTagClick;
    public final int count;

    /**
     * For this kind, count stores the caller's changed-flags value, not a tally.
     */
    public ContentBlockLambda(Shape shape, Modifier2 modifier2, long j, int i, int i2) {
        this.kind = 1;
        this.tags = shape;
        this.onTagClick = modifier2;
        this.textColor = j;
        this.count = i;
        this.tagsFlags = i2;
    }

    public ContentBlockLambda(List list, int i, long j, Function0 function0, int i2, int i3) {
        this.kind = 0;
        this.tags = list;
        this.count = i;
        this.textColor = j;
        this.onTagClick = function0;
        this.tagsFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The tag list always gets flags built from the fixed value 9.
                NotesComposablesKt.TagList((List) this.tags, this.count, this.textColor, (Function0) this.onTagClick, composer, RecomposeScopeImplKt.updateChangedFlags(9), this.tagsFlags);
                return Unit.INSTANCE;
            default:
                // Flags are built from the stored count with its low bit set; for example, a count
                // of 6 gives updateChangedFlags(7).
                ShapeBox.Draw((Shape) this.tags, (Modifier2) this.onTagClick, this.textColor, composer, RecomposeScopeImplKt.updateChangedFlags(this.count | 1), this.tagsFlags);
                return Unit.INSTANCE;
        }
    }
}
