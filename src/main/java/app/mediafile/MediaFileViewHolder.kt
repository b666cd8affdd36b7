package app.mediafile

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.OnBoardingBinding

/** One media slot of MediaFilesAdapter (layout raw_0063 bound as OnBoardingBinding). */
class MediaFileViewHolder(
    val adapter: MediaFilesAdapter,
    val binding: OnBoardingBinding,
) : RecyclerView.ViewHolder(binding.root)

// The slot layout's views under the names MediaFilesAdapter uses. Guess (reviewer): the three
// ImageViews' raw ids (0x08c8, 0x0918, 0x0964) follow R's alphabetical id order, so they are taken
// as iconAction, iconPlaceholder and imagePreview; raw_id_049e (the ConstraintLayout the adapter
// checks first) is the slot container.
val OnBoardingBinding.container: View get() = root.findViewById<View>(R.id.raw_id_049e) ?: root
val OnBoardingBinding.iconAction: ImageView get() = firstImageView
val OnBoardingBinding.iconPlaceholder: ImageView get() = secondImageView
val OnBoardingBinding.imagePreview: ImageView get() = thirdImageView
