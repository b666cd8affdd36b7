/*
 * Maps a screen value to a name as a one-argument function: index 0 rejects the value, and any
 * other index returns its string form.
 */
package app.planner.exerciselevel;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.functions.Function1;

public final class ScreenNameLambda implements Function1 {
    public static final ScreenNameLambda unknownScreen = new ScreenNameLambda(0);
    public static final ScreenNameLambda stringScreen = new ScreenNameLambda(1);
    public final int index;

    public ScreenNameLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.index) {
            case 0:
                // Index 0 always throws, with a message that AnalyticsLogger.concat builds from
                // the value and the "Unknown screen " prefix.
                throw new IllegalStateException(AnalyticsLogger.concat(p0, "Unknown screen "));
            default:
                // toString is called directly, so a null argument throws NullPointerException.
                return p0.toString();
        }
    }
}
