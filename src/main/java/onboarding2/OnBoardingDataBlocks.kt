package onboarding2

import androidx.lifecycle.LiveDataScope
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CoroutineScope

/** OnBoardingViewModel.loadInitialData's job: the session's user, published to userState and emitted. */
fun AnalyticsTracker(viewModel: OnBoardingViewModel): suspend LiveDataScope<Any>.() -> Unit = {
    val user = viewModel.userRepository.fetchUser()
    viewModel.userState.postValue(user)
    emit(Response.Success(user))
}

/** OnBoardingViewModel.loadSecondaryData's job: the language the food database is searched in. */
fun SecondaryDataBlock(viewModel: OnBoardingViewModel): suspend LiveDataScope<Any>.() -> Unit = {
    emit(viewModel.getLanguage())
}

/**
 * OnBoardingViewModel.loadOnBoardingData's job: takes the finished answers' use case into the
 * session's user and its premium state from the user's document again, then publishes the user.
 */
fun OnBoardingDataBlock(viewModel: OnBoardingViewModel): suspend CoroutineScope.() -> Unit = {
    val user = UserSession.user
    if (user != null) {
        viewModel.lastData?.scaleData?.foodData?.activityData?.personalData?.objectiveData?.useCase?.let {
            user.useCase = it
        }
        if (user.userID.isNotEmpty()) {
            val response = viewModel.userRepository.fetchUserDocument(user.userID)
            if (response is Response.Success) {
                response.data?.getBoolean("isPremium")?.let { user.isPremium = it }
            }
        }
        viewModel.userState.postValue(user)
    }
}
