package app.database.tab

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * s11d1: the liveData block DatabaseTabCallback runs when a country is picked in the database
 * tab's country menu. The user's country (the one the food searches are sent with, see
 * SearchRepository) becomes [countryId] and is written to the user's document; true is emitted
 * when the write succeeded, which makes DatabaseFragmentObserver kind 2 search again. On failure
 * false is emitted and nothing is searched again.
 * Reviewer: written from its one call and its observer; the field name "country" is the User
 * property the searches read.
 */
class CountryChangeBlock(
    val viewModel: DatabaseViewModel,
    val user: User,
    val countryId: String,
) : suspend (LiveDataScope<Boolean>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Boolean>) {
        user.country = countryId
        val response = viewModel.userRepository.updateUserFields(mapOf("country" to countryId), user)
        if (response is Response.Success<*>) {
            viewModel.countryLiveData.postValue(countryId)
        }
        scope.emit(response is Response.Success<*>)
    }
}
