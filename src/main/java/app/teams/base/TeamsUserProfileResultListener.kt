/*
 * One object handles both the image picker's result and window insets for the profile screen. A
 * result is used only when its data is non-null and its result code equals -1. The picked image is
 * then previewed and uploaded through a liveData built on ProfileImageUploadBlock, in the view
 * model's coroutine context. The insets handler copies the top inset into the menu view model.
 */
package app.teams.base

import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.liveData
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsUserProfileFragment
import utils.ViewUtils
import viewmodels.ProfileImageUploadBlock

class TeamsUserProfileResultListener(
    private val teamsFragment: TeamsUserProfileFragment,
) : OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Both checks must pass. A cancelled or empty result does nothing.
        if (result.data != null && result.resultCode == -1) {
            var uri = result.data!!.getData()
            val uriString = uri.toString()

            // The preview is shown at once, before the upload, and only while the fragment is
            // active.
            // GUESS: Glide's minified g(res)/c() read as placeholder(res)/centerCrop(); the profile image view is ivPerson.
            if (ViewUtils.isFragmentActive(teamsFragment, teamsFragment)) Glide.with(teamsFragment.requireContext()).load(uri).placeholder(R.drawable.ic_profile_logo).centerCrop().into(teamsFragment.binding!!.ivPerson)

            val viewModel =
                teamsFragment.teamsViewModel
            // The Uri is rebuilt from its string form before it is given to the upload block.
            uri = Uri.parse(uriString)
            val data =
                liveData(
                    context = viewModel.coroutineContext,
                    block = ProfileImageUploadBlock(viewModel, uri, "imagenes_perfil_usuarios/" + teamsFragment.mUserViewModel?.userID),
                )
            // The liveData block runs only while it has an active observer. This empty observer
            // ties the upload to the fragment's view lifecycle.
            data.observe(teamsFragment.viewLifecycleOwner) { }
        }
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val f =
            insets
                .getInsets(519)
        // Stores the top value of the requested insets in recordState, so observers receive it.
        teamsFragment.menuViewModel.recordState.value = f.top
        // The insets are returned unchanged.
        return insets
    }
}
