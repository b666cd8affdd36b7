/*
 * Packages a pricing card as a two-argument function that Compose calls with a Composer. Kind 0
 * draws the monthly card and any other kind draws the yearly card, both from the same product
 * list, paywall state and plan string.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import app.ui.UiHelpersKt;
import ui.BaseModifier;
import plans.PaywallState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PurchaseActionRunner implements Function2 {
    public PurchaseActionRunner(BaseModifier modifier, ArrayList product, PaywallState paywallManager, String onClick, int n, int n2) {
        this.kind = n2;
        this.items = product;
        this.productState = paywallManager;
        // planId holds the string passed as onClick and goes unchanged to both cards as their
        // third argument.
        this.planId = onClick;


    }

    public final int kind;
    public final ArrayList items;
    public final PaywallState productState;
    public final String planId;

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        ((Number) object2).intValue();
        if(kind==0){
            UiHelpersKt.MonthlyPricingCard(this.items, this.productState, planId, composer, RecomposeScopeImplKt.updateChangedFlags(577));
        }
        else{
            UiHelpersKt.YearlyPricingCard(this.items, this.productState, planId,composer, RecomposeScopeImplKt.updateChangedFlags(577));
        }
        return Unit.INSTANCE;
    }
}
