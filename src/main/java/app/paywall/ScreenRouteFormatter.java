/*
 * Turns a screen key into its route string. Each preset instance carries a kind: kind 0 rejects
 * any input by throwing, and every other kind returns the input's toString.
 */
package app.paywall;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.functions.Function1;

public final class ScreenRouteFormatter implements Function1<Object, String> {
    public ScreenRouteFormatter(int kind) {
        this.kind=kind;
    }

    public final int kind;
    /**
     * Eleven shared instances use kinds 0 to 10; only kind 0 behaves differently, so kinds 1 to 10
     * return the same text for the same input.
     */
    public static final ScreenRouteFormatter UNKNOWN_SCREEN = new ScreenRouteFormatter(0);

    public static final ScreenRouteFormatter FAMILY_PLAN_CANCELLATION_ROUTE = new ScreenRouteFormatter(1);

    public static final ScreenRouteFormatter HEALTH_COST_ROUTE = new ScreenRouteFormatter(2);

    public static final ScreenRouteFormatter HELP_US_TO_IMPROVE_ROUTE = new ScreenRouteFormatter(3);

    public static final ScreenRouteFormatter SPECIAL_OFFER_ROUTE = new ScreenRouteFormatter(4);

    public static final ScreenRouteFormatter FINAL_CONFIRMATION_ROUTE = new ScreenRouteFormatter(5);

    public static final ScreenRouteFormatter MANAGE_SUBSCRIPTION_ROUTE = new ScreenRouteFormatter(6);

    public static final ScreenRouteFormatter AFTER_PURCHASE_OFFER_ROUTE = new ScreenRouteFormatter(7);

    public static final ScreenRouteFormatter AVAILABLE_PLANS_ROUTE = new ScreenRouteFormatter(8);

    public static final ScreenRouteFormatter SUBSCRIPTION_CANCELLED_ROUTE = new ScreenRouteFormatter(9);

    public static final ScreenRouteFormatter RENEWAL_SUBSCRIPTION_ROUTE = new ScreenRouteFormatter(10);

    @Override
    public final String invoke(Object object) {
        switch (kind) {
            case 0: {
                // The exception message is built by AnalyticsLogger.withPrefix from the input and
                // the text Unknown screen.
                throw new IllegalStateException(AnalyticsLogger.withPrefix(object, "Unknown screen "));
            }
        }
        // A null input throws NullPointerException here.
        return object.toString();
    }

}
