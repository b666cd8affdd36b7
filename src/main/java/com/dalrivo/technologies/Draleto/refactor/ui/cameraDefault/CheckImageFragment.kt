/*
 * Shows a picked image with confirm and close buttons, reading the arguments that
 * CameraDefaultFragment.handleImageUri puts in its navigation bundle. onCreateView binds four
 * required child views by hand and throws with the first missing one's resource name.
 * onViewCreated parses the URI, sets close to navigate up, and passes the URI to
 * MultiActionClickListener kind 5 on confirm. Glide loads the image, center-cropped only when none
 * of the three mode flags is set. onDestroyView drops the binding.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import camera.ActivityResultHandler
import camera.CameraViewModel
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.DialogBinding
import kotlinx.coroutines.launch
import app.ui.listeners.MultiActionClickListener

class CheckImageFragment : ActivityResultHandler() {

    var binding: DialogBinding? = null

    val viewModel: CameraViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog, container, false)
        // missingId follows the child currently being checked, so the thrown message names the
        // first one absent; the guideline is checked for presence but not kept in the binding.
        var missingId = 2131362291
        val confirmButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362291)
        if (confirmButton != null) {
            missingId = 2131362485
            val closeButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362485)
            if (closeButton != null) {
                missingId = 2131363655
                if (ViewBindings.findChildViewById<Guideline>(view, 2131363655) != null) {
                    missingId = 2131364155
                    val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131364155)
                    if (imageView != null) {
                        val layout = view as FrameLayout
                        binding = DialogBinding(layout, confirmButton, closeButton, imageView)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uri.parse rejects null, so ARGS_URI must be in the arguments; handleImageUri always sets
        // it.
        val uri = Uri.parse(arguments?.getString("ARGS_URI"))
        val fromRecipe = arguments?.getBoolean("PHOTO_RECIPE") ?: false
        val isMealPicture = arguments?.getBoolean("MEAL_PICTURE_URL") ?: false
        val ralveVelLabel = arguments?.getBoolean("SCAN_FOOD_LABEL") ?: false
        binding!!.closeButton.setOnClickListener {
            findNavController().navigateUp()
        }


        binding!!.confirmButton.setOnClickListener(MultiActionClickListener(this, uri, 5))


        // If any mode flag is set, the image is shown with the view's own scaling; otherwise
        // centerCrop fills the view and trims the overflowing edges.
        if (fromRecipe || isMealPicture || ralveVelLabel) {
            Glide.with(requireContext())
                .load(uri)

                .into(binding!!.imageView)
        } else {
            Glide.with(requireContext())
                .load(uri)
                .centerCrop()

                .into(binding!!.imageView)
        }

        lifecycleScope.launch {
        }
    }

    override fun setupObservers() {

    }

    override fun setupViews() {

    }

    override fun setupListeners() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed;
        // binding!! used after this throws.
        binding = null
    }


}
