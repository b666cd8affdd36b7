/*
 * Returns the locally stored user from the user DAO, which may be null.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

suspend fun UserFetchCoroutine(viewModel: PaywallViewModel): User? {
    return viewModel.userRepository.userDao.getUser();
}
