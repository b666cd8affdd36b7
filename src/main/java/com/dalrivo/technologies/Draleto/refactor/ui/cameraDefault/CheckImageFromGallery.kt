/*
 * Opens the system content picker for images, shows the chosen one with Glide, and returns to its
 * caller when the picker is cancelled. onCreate binds the views by hand, applies edge-to-edge
 * system bars that follow night mode, and opens the picker only on first creation.
 * selectedImageUri survives recreation through the saved instance state and is reloaded if
 * present. Request code 1002 links openGallery to onActivityResult, and close and confirm go to
 * DispatcherProvider kinds 0 and 1.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault

import com.dalrivo.technologies.Draleto.databinding.CircularProgressBinding
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import camera.DispatcherProvider
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity

class CheckImageFromGallery : BaseActivity() {

    companion object {
        const val DEFAULT_RESULT = 0
    }

    lateinit var binding: CircularProgressBinding

    /**
     * The picked image's content URI as a string, null until a pick succeeds; it is saved and
     * restored across recreation.
     */
    var selectedImageUri: String? = null

    @SuppressLint("QueryPermissionsNeeded")
    fun openGallery() {
        // GET_CONTENT with an image MIME type lets any app that offers image content answer; if
        // none resolves, nothing starts and the screen stays empty.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        if (intent.resolveActivity(applicationContext.packageManager) != null) {
            startActivityForResult(intent, 1002)
        }
    }

    /**
     * Only results for request 1002 are handled. A successful pick stores dataString, which is
     * null when the result has no data, and loads it. A cancel returns RESULT_CANCELED with the
     * current URI, still null if nothing was picked before, plus fromCamera=false, then finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1002 && resultCode == RESULT_OK) {
            selectedImageUri = data?.dataString
            Glide.with(applicationContext)
                .load(selectedImageUri)

                .into(binding.imageView)
        }

        if (requestCode == 1002 && resultCode == RESULT_CANCELED) {
            val returnIntent = Intent()
            returnIntent.putExtra("uri", selectedImageUri)
            returnIntent.putExtra("fromCamera", false)
            setResult(RESULT_CANCELED, returnIntent)
            finish()
        }


    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onCreate, under the same key.
        outState.putString("selectedImageUri", selectedImageUri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same hand-made binding pattern as the fragments: missingId names the first absent child
        // in the exception below, and the guideline is only checked for presence.
        val view = layoutInflater.inflate(2131558433, null, false)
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
                        binding = CircularProgressBinding(view as FrameLayout, confirmButton, closeButton, imageView, 5)

                        val primaryColor = ContextCompat.getColor(applicationContext, R.color.light_primary)
                        val blackBackgroundColor = ContextCompat.getColor(applicationContext, R.color.black_background)

                        // In night mode the navigation bar uses a dark style on the black
                        // background; otherwise it uses a light style with the primary colour and
                        // the black colour as its dark-mode scrim.
                        enableEdgeToEdge(
                            navigationBarStyle =
                            if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
                                SystemBarStyle.dark(blackBackgroundColor)
                            else SystemBarStyle.light(primaryColor, blackBackgroundColor)
                        )

                        setContentView(binding.rootLayout)

                        // On first creation the picker opens right away, before the click listeners are set.
                        if (savedInstanceState == null) {
                            openGallery()
                        } else {
                            // On recreation the picker is not reopened; a previously chosen image
                            // is reloaded from the saved string.
                            selectedImageUri = savedInstanceState.getString("selectedImageUri")
                            if (selectedImageUri != null) {
                                Glide.with(applicationContext)
                                    .load(selectedImageUri)
                                    .into(binding.imageView)
                            }
                        }

                        // Listeners are attached after setContentView, so the picker has already
                        // been launched when they are set.
                        binding.closeButton.setOnClickListener(DispatcherProvider(this, 0))



                        binding.confirmButton.setOnClickListener(DispatcherProvider(this, 1))


                        val mainLayout = binding.rootLayout
                        setActivityWindowInsetsListenerIme(mainLayout)
                        return
                    }
                }
            }
        }
        // Reached only when a required child view is missing; getResourceName turns the ID into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


}
