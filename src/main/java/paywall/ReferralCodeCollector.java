/*
 * Receives Response values from a flow and stores a successful referral-code result in the view
 * model's promoState. On error it prints the failure's stack trace and leaves promoState
 * unchanged.
 */
package paywall;

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode;

import helpers.CommonExtensions;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReferralCodeCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final PaywallViewModel viewModel;

    public ReferralCodeCollector(PaywallViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Response response = (Response) value;
        if (response instanceof Response.Success) {
            MutableStateFlow promoState = this.viewModel.promoState;
            ReferralCode referralCode = (ReferralCode) ((Response.Success) response).getData();
            // Null data clears the state to null; otherwise the stored value is what
            // CommonExtensions.deepCopy returns, not the received object.
            promoState.setValue(referralCode != null ? (ReferralCode) CommonExtensions.deepCopy(referralCode) : null);
        } else if (response instanceof Response.Error) {
            ((Response.Error) response).getFailure().printStackTrace();
        } else {
            // Any other Response subtype throws here; a value that is not a Response already fails
            // the cast at the top.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
