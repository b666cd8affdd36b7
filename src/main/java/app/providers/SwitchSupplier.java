/*
 * Zero-argument function whose single int, fixed at construction, selects what invoke returns:
 * empty callbacks from several screens, a missing-owner failure or null for composition locals,
 * serializers for two navigation destinations, a fresh false mutable state, or a random id. One
 * class thus serves as many different default-value lambdas, one instance per case. Nothing is
 * cached, so each invoke call evaluates its case again.
 */
package app.providers;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.compose.runtime.ProvidableCompositionLocal;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject;
import com.dalrivo.technologies.Draleto.refactor.core.bases.AuthenticationHelper;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded;
import com.dalrivo.technologies.Draleto.refactor.core.bases.compose.DialogAlertFirebaseFunctionKt;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight;
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.DatePickerCalendarKt;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.DetailWidgetScreen;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.HistoryWidgetScreen;

import java.lang.annotation.Annotation;
import java.util.UUID;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ObjectSerializer;
import androidx.compose.runtime.SnapshotStateKt;


public final class SwitchSupplier implements Function0 {
    /**
     * Case selector; values 0 to 28 have their own branch, and any other value, negatives
     * included, falls to default and yields null.
     */
    public final int webfocus;

    public SwitchSupplier(int i) {
        this.webfocus = i;
    }

    /**
     * Cases 24, 25, 26 and 28 build a new object on every call, so two calls on one instance
     * return distinct serializers, states or ids.
     */
    @Override
    public final Object invoke() {
        int i = this.webfocus;
        switch (i) {
            case 0:
                return FoodUiState.Companion.emptyAction();
            case 1:
                return FoodUiState.Companion.emptyCallback();
            case 2:
                return FoodUiState.Companion.emptyHandler();
            case 3:
                return FoodUiState.Companion.emptyListener();
            case 4:
                return FoodUiState.Companion.emptyTask();
            case 5:
                return FoodUiState.Companion.emptyBlock();
            case 6:
                return FoodUiState.Companion.emptyHook();
            case 7:
                return FoodUiState.Companion.emptyEvent();
            case 8:
                return FoodUiState.Companion.emptyReaction();
            case 9:
                return CreationExtras.Empty.INSTANCE;
            case 10:
                // Throws instead of returning, so evaluating this default always fails with
                // IllegalStateException.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 11:
                // LocalViewModelStoreOwner's old default: compositionLocalOf<ViewModelStoreOwner?> { null }.
                return null;
            case 12:
                return AlertDialobOject.emptyAction();
            case 13:
                return AlertDialobOject.emptyCallback();
            case 14:
                return AlertDialobOject.emptyHandler();
            case 15:
                return AlertDialobOject.emptyListener();
            case 16:
                return AuthenticationHelper.getUnit();
            case 17:
                return BaseBottomSheet.emptyFailureAction();
            case 18:
                return BaseBottomSheetRounded.emptyFailureAction();
            case 19:
                return DialogAlertFirebaseFunctionKt.emptyAction();
            case 20:
                return Weight.emptyAction();
            case 21:
                return Weight.emptyCallback();
            case 22:
                return DatePickerCalendarKt.emptyAction();
            case 23:
                return DatePickerCalendarKt.emptyCallback();
            case 24:
                // Serializer for a singleton destination: the long string is its serial name, the
                // instance is what deserialization returns, and no annotations are attached.
                return new ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ProgressTrackerFlowNav.DetailWidgetScreen", DetailWidgetScreen.INSTANCE, new Annotation[0]);
            case 25:
                return new ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ProgressTrackerFlowNav.HistoryWidgetScreen", HistoryWidgetScreen.INSTANCE, new Annotation[0]);
            case 26:
                // A fresh observable state starting at false; structural equality means writing an
                // equal value does not count as a change.
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 27: {
                // Reading the field makes sure its holder is initialized.
                ProvidableCompositionLocal compositionLocal = d1.b_2.a;
                return d1.a_2.a;
            }
            case 28:
                // A new random UUID in its standard string form, different on each call.
                return UUID.randomUUID().toString();
            default: {
                // Reading the field makes sure its holder is initialized.
                // R8 read an androidx.activity.compose CompositionLocal here (its default is { null }).
                return null;
            }
        }
    }
}
