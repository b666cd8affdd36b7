/*
 * Fetches the profile image URL, using an empty string on error, logs it and posts it to imageUrl.
 * A success can post null.
 */
package app.profile.callbacks

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

internal suspend fun ProfileImageLoader(
    viewModel: FamilyPlanViewModel,
    forceFirebase: Boolean,
) {
    val url = when (val result = viewModel.imageRepo.fetchProfileImage(forceFirebase)) {
        is Response.Error -> ""
        is Response.Success<*> -> result.data as String?
    }
    println("profileimage $url")
    viewModel.imageUrl.postValue(url)
}
