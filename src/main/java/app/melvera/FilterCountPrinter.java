/*
 * Flow collector singleton that prints each emitted number to standard output, prefixed with
 * "number of filtres " via NavigationHelper.formatWithPrefix; a non-Number emission throws
 * ClassCastException.
 */
package app.melvera;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import navigation.NavigationHelper;

public final class FilterCountPrinter implements FlowCollector {
    public static final FilterCountPrinter INSTANCE = new FilterCountPrinter();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        String formatWithPrefix = NavigationHelper.formatWithPrefix(((Number) obj).intValue(), "number of filtres ");
        System.out.println((Object) formatWithPrefix);

        return Unit.INSTANCE;
    }
}
