/*
 * Packages a call to PaywallComposables.PlanOptions as a two-argument function. Compose can then
 * redraw the plan options with a Composer, using the paywall state, product state, list and event
 * callback captured at construction.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import app.callbacks.EventCallback;
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import plans.PaywallState;

import java.util.List;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ProductStateAction implements Function2 {
    public ProductStateAction(PaywallState paywallState, PaywallProductUiState productState, List selected, EventCallback onEvent, int n, int n2) {
        this.kind = n2;
        this.paywallManager = paywallState;
        this.productState = productState;
        this.items = selected;
        this.onEvent = onEvent;

    }

    public final int kind;
    public final PaywallState paywallManager;
    public final PaywallProductUiState productState;
    /**
     * Typed as Object, but it is set only from the List parameter, so the casts to List in invoke
     * hold.
     */
    public final Object items;
    public final EventCallback onEvent;


    @Override
    public final Object invoke(Object object, Object object2) {
        // Kind 0 and every other kind make the identical PlanOptions call with the same flags, so
        // kind does not change what is drawn.
        switch (this.kind) {
            case 0: {
                // The first argument must be a Composer, or the cast throws.
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                PaywallComposables.PlanOptions(this.paywallManager, this.productState, (List) this.items, this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(521));
                return Unit.INSTANCE;
            }
        }
        Composer composer = (Composer) object;
        ((Number) object2).intValue();
        PaywallComposables.PlanOptions(this.paywallManager, this.productState, (List) this.items, this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(521));
        return Unit.INSTANCE;
    }
}
