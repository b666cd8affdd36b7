/*
 * Coroutine body launched by ImportDataViewModel.selectApp. It finds the first AppListing whose
 * packageName equals appName and builds a new ImportUiData from the name and that listing's icon.
 * When a different app was already selected, it clears _csvState, then replaces _uiState with the
 * new data. Both writes use compare-and-set retry loops, and the body has no suspension point.
 */
package app.importdata;

import app.sources.AppListing;

import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportUiData;

import java.util.Iterator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;




// Selecciona la app de origen; si cambia, se descartan los datos CSV previos.
public final class ImportDataSelectAppSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String appName;
    public final ImportDataViewModel viewModel;

    public ImportDataSelectAppSuspendLambda(Continuation continuation2, String appName,
                                            ImportDataViewModel viewModel) {
        super(2, continuation2);
        this.appName = appName;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ImportDataSelectAppSuspendLambda(completion, this.appName, this.viewModel);
    }

    @Override
    public final Object invoke(Object coroutineScope,
                                                Object continuation2) {
        return ((ImportDataSelectAppSuspendLambda)create((CoroutineScope) coroutineScope, (Continuation) continuation2))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(obj);
        Object obj2 = null;
        // The loop breaks on the first match or when the listings run out; with no match, or with
        // a null appName, obj2 stays null.
        Iterator iterator = AppListing.listings.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Object obj1 = iterator.next();
                if (!((AppListing) obj1).packageName.equals(this.appName)) {
                    continue;
                }
                obj2 = obj1;
            }

            break;
        }

        AppListing mapListings = (AppListing) obj2;
        // A null appName becomes an empty name and a missing listing gives a null icon; the other
        // fields get the fixed false and null values shown, so any earlier values in them are
        // dropped.
        ImportUiData importUiData = new ImportUiData(
            this.appName != null ? this.appName : "",
                mapListings != null ? new Integer(mapListings.iconRes) : null,
                        false, false, false, false,
                            false, null, null, false,
                                false, false, 4092,null
        );

        ImportDataViewModel viewModel1 = this.viewModel;

        ImportUiData importuidata =
            (ImportUiData)viewModel1._uiState.getValue();

        String str = importuidata != null ? importuidata.getSelectedApp() : null;
        // CSV data is kept when no app was selected before or when the same app is picked again;
        // for example, going from "a" to "b" clears it, while "b" to "b" keeps it.
        if (str != null && !str.equals(this.appName)) {
            // The CSV state is cleared before the UI state is replaced.
            MutableStateFlow mutablestateflow = viewModel1._csvState;
            Object obj1;
            do {
                obj1 = mutablestateflow.getValue();
            } while (!mutablestateflow.compareAndSet(obj1, null));
        }

        MutableStateFlow mutablestateflow1 = viewModel1._uiState;

        Object importUiData1;
        // The whole UI state is swapped for the new object even when the selected app did not
        // change.
        do {
            importUiData1 = mutablestateflow1.getValue();
        } while (!mutablestateflow1.compareAndSet(importUiData1, importUiData));

        return Unit.INSTANCE;
    }
}
