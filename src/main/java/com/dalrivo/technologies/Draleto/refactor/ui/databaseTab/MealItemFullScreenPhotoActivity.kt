/*
 * Shows a meal photo full screen. onCreate styles the navigation bar, sets the background, enables
 * drag-to-dismiss on the image and a debounced close button, then postpones the enter transition.
 * Each onStart reads the intent extras and loads the image with Glide. It loads raw bytes from
 * ARGS_BYTE_ARRAY first, then a URL from ARGS_URL, with a PhotoLoadListener attached to the URL
 * request.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab

import utils.ViewUtils
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.FullPhotoActivityBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.database.tab.PhotoLoadListener
import gestures.HiltBaseBottomSheetHost
import gestures.setDragToDismissListener

@AndroidEntryPoint
class MealItemFullScreenPhotoActivity() : BaseActivity(), HiltBaseBottomSheetHost {

    lateinit var binding: FullPhotoActivityBinding

    private val backgroundDrawable = ColorDrawable(R.color.photoBackground)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FullPhotoActivityBinding.inflate(layoutInflater)

        val red = ContextCompat.getColor(applicationContext, R.color.dialogBackground)
        val white = ContextCompat.getColor(applicationContext, R.color.dialogBackground)

        // Both scrim colors resolve to dialogBackground. Night mode therefore gets
        // dark(dialogBackground), and day mode gets light(dialogBackground, dialogBackground).
        enableEdgeToEdge(
            navigationBarStyle = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) SystemBarStyle.dark(white)
            else SystemBarStyle.light(red, white)
        )

        setContentView(binding.root)

        val screenHeight = resources.displayMetrics.heightPixels

        backgroundDrawable.also { it1 -> binding.root.background = it1 }

        binding.image.setDragToDismissListener(this)
        // Taps closer together than 1500 ms are debounced. supportFinishAfterTransition lets any
        // shared-element return transition play before the activity closes.
        ViewUtils.setDebouncedClickListener(1500L, {
            supportFinishAfterTransition()
        }, binding.closeButton, this)

        // The enter transition stays on hold until supportStartPostponedEnterTransition is called.
        supportPostponeEnterTransition()
    }

    override fun onStart() {
        super.onStart()

        val photoToArguments = ContextCompat.getColor(applicationContext, R.color.photoBackground)

        val byteArray = intent.getByteArrayExtra("ARGS_BYTE_ARRAY")

        if (byteArray != null) {
            // decodeByteArray returns null when the bytes are not a decodable image.
            val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            Glide.with(applicationContext).load(bitmap).dontAnimate().into(binding.image)
        }

        val photoUrl = intent.getStringExtra("ARGS_URL")

        // When both extras are present, this request targets the same ImageView, so Glide replaces
        // the byte-array load with it. icon_item shows while loading and on failure.
        photoUrl?.let {
            val requestBuilder = Glide.with(applicationContext)
                .load(photoUrl)
                .placeholder(R.drawable.icon_item)
                .dontAnimate()
                .error(R.drawable.icon_item)
            // GUESS: Glide's minified r/k/g/M read as placeholder/dontAnimate/error/listener.
            requestBuilder.listener(PhotoLoadListener(this, photoToArguments)).into(binding.image)
        }
    }
}
