package paywall;

import androidx.lifecycle.MutableLiveData;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel;

public final class ReferralViewModel extends BaseViewModel {
    /**
     * Holds no value until something sets one, so readers see null first.
     */
    public final MutableLiveData liveData = new MutableLiveData<>();

}
