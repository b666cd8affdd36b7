package paywall;

import androidx.lifecycle.MutableLiveData;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData;

public final class ReferralViewModel extends BaseViewModel {
    /**
     * Holds no value until something sets one, so readers see null first.
     * It holds the onboarding answers being edited (OnBoardingCompleteData), as the food and
     * suggestion-type screens read them.
     */
    public final MutableLiveData<OnBoardingCompleteData> liveData = new MutableLiveData<>();

    /**
     * liveData under the name the restore screen reads it by: the onboarding data it posts once its
     * rows are filled, and observes.
     */
    @SuppressWarnings("unchecked")
    public final MutableLiveData<Object> getViewState() {
        return (MutableLiveData<Object>) (MutableLiveData<?>) liveData;
    }

}
