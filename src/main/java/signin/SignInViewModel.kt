package signin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped state the onboarding summary (InitialOnBoardingResumeDataFragment) shares with the
 * sign-in screens of the same activity: [scrollProgress], the position of its page pager as a
 * continuous value (page 1 scrolled halfway is 1.5), posted from the pager's scroll callback and
 * reset to 0 when the summary opens.
 */
class SignInViewModel : ViewModel() {
    val scrollProgress = MutableLiveData(0f)
}
