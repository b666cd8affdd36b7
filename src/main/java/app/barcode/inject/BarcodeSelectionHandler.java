/*
 * Applies each Boolean it receives to the fragment as barcode or Belderia mode. invoke builds a
 * new handler that carries the value through create, then runs invokeSuspend at once. That step
 * logs the value, stores it in the fragment's isBarcodeSelected flag, adjusts views when camera
 * permission is held, retints the icons and switches the mode UI. A null value is logged and
 * changes nothing.
 */
package app.barcode.inject;

import android.util.Log;

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Coroutine that reacts to changes of the barcode selection state
public final class BarcodeSelectionHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create and read back as a Boolean in invokeSuspend, so each handler holds
     * exactly one value.
     */
    public Object selectedValue;
    public final BarcodeAndDraletoBelderiaFragment fragment;

    public BarcodeSelectionHandler(BarcodeAndDraletoBelderiaFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        BarcodeSelectionHandler handler = new BarcodeSelectionHandler(fragment, continuation);
        handler.selectedValue = value;
        return handler;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value is cast to Boolean here, so any other type throws ClassCastException before
        // the fragment is touched. The result of invokeSuspend is dropped and Unit is always
        // returned.
        BarcodeSelectionHandler handler = (BarcodeSelectionHandler)create((Boolean)value, (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the stored exception if the coroutine was resumed with a failure result, so no
        // UI work runs in that case.
        ResultKt.throwOnFailure(obj);
        
        Boolean value = (Boolean) this.selectedValue;
        Log.d("SquareViewComposable", "isBarcodeSelected 2 -> " + value);
        
        if (value != null) {
            BarcodeAndDraletoBelderiaFragment fragment = this.fragment;
            // Both branches update the flag, the visibility and the icon tint. Only the final call
            // differs: true sets the Belderia mode UI, false the barcode mode UI.
            if (value.equals(Boolean.TRUE)) {
                fragment.isBarcodeSelected = true;
                // Only the visibility change depends on camera permission; tinting and the mode
                // switch run either way.
                if (fragment.hasCameraPermission()) {
                    fragment.updateViewsVisibility(false,false);
                }
                fragment.tintIcons();
                fragment.setBelderiaModeUi();
            } else if (value.equals(Boolean.FALSE)) {
                fragment.isBarcodeSelected = false;
                if (fragment.hasCameraPermission()) {
                    fragment.updateViewsVisibility(false,false);
                }
                fragment.tintIcons();
                fragment.setBarcodeModeUi();
            } else {
                // A non-null Boolean always equals TRUE or FALSE, so this throw is not reached.
                throw new NoWhenBranchMatchedException();
            }
        }
        
        return Unit.INSTANCE;
    }
}
