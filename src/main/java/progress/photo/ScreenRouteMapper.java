/*
 * Maps a screen value to a String by kind, through four shared instances. Kinds 1, 2 and 3 return
 * the argument's toString, and kind 0 throws for every input.
 */
package progress.photo;

import kotlin.jvm.functions.Function1;

public final class ScreenRouteMapper implements Function1 {
    public static final ScreenRouteMapper routeErrorMapper = new ScreenRouteMapper(0);
    public static final ScreenRouteMapper routeNameMapper = new ScreenRouteMapper(1);
    public static final ScreenRouteMapper routeIdMapper = new ScreenRouteMapper(2);
    public static final ScreenRouteMapper routeDefaultMapper = new ScreenRouteMapper(3);
    public final int kind;

    public ScreenRouteMapper(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            default: {
                // A null argument makes toString throw NullPointerException in each non-throwing
                // kind.
                return o.toString();
            }
            case 1: {
                return o.toString();
            }
            case 2: {
                return o.toString();
            }
            case 0: {
                // The message embeds the argument through string concatenation, which prints null
                // rather than failing.
                throw new IllegalStateException("Unknown screen " + o);
            }
        }
    }
}
