/*
 * Looks up a list element by an integer position and either passes it to a callback or returns it
 * as a string, depending on an index fixed at construction.
 */
package app.planner.exerciselevel;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class IndexedStringLambda implements Function1 {
    public final int index;
    public final List source;
    private Function1 function;

    public IndexedStringLambda(Function1 function, List source, int index) {
        this.function = function;
        this.index = index;
        this.source = source;
    }

    public IndexedStringLambda(List source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.index) {
            case 0:
                {
                    // Indices 0 and 1 call function and return null, so they need the
                    // three-argument constructor; with the two-argument one, function stays null.
                    int intValue = ((Number) p0).intValue();
                    function.invoke(source.get(intValue));
                    return null;
                }
            case 1:
                {
                    int intValue = ((Number) p0).intValue();
                    function.invoke(source.get(intValue));
                    return null;
                }
            case 2:
                {
                    int intValue = ((Number) p0).intValue();
                    // Index 2 and every other value cast the element to String, so a non-String
                    // element throws ClassCastException, while a null element becomes "null"
                    // through String.valueOf.
                    return String.valueOf((String) source.get(intValue));
                }
            default:
                {
                    int intValue = ((Number) p0).intValue();
                    return String.valueOf((String) source.get(intValue));
                }
        }
    }
}
