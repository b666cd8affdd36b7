/*
 * Binds a list of MediaFile slots to a RecyclerView. Empty slots show a placeholder icon; filled
 * ones show a Glide-loaded preview and an action icon. The primary constructor takes permission
 * and file-opening callbacks plus an optional picker. The secondary one wraps a single click
 * lambda into both callbacks, leaves context and picker null, and records singleSlot.
 * onCreateViewHolder inflates the item layout and checks each required child before building the
 * binding. onBindViewHolder reads clickable to enable or disable the views, then attaches
 * MediaFileClickListener instances with code 0 for the container and 1 for the action icon.
 */
package app.mediafile

import android.view.View
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.databinding.OnBoardingBinding
import com.bumptech.glide.Glide
import picker.MediaPicker
import reportbug.PermissionCallback
import reportbug.VideoCallback
import utils.ViewUtils

class MediaFilesAdapter(
    val context: Context?,
    val mMediaFilesList: ArrayList<MediaFile>,
    val mPermissionCallback: PermissionCallback,
    val mOpenFileCallback: VideoCallback,
    val openDialogMedia: MediaPicker?
) : RecyclerView.Adapter<MediaFileViewHolder>() {
    /**
     * Read at bind time through the holder's adapter, so a change shows only on rows bound
     * afterwards; when false the views are disabled but still reflect whether the slot holds a
     * file.
     */
    var clickable = true

    /**
     * Form used by ReportBugDialog: any tap on a slot calls [onItemClick] (the dialog picks the
     * slot to fill). [singleSlot] is true when the list has one slot. Guess (reviewer): the
     * original use of singleSlot is not visible in the tree; it is kept, not used.
     */
    var singleSlot = false
        /**
         * Only the secondary constructor sets it; an adapter built with the primary constructor
         * keeps false.
         */
        private set

    /**
     * Both callbacks forward to the same lambda, so either kind of tap reaches onItemClick;
     * context is null here, so onCreateViewHolder inflates with the parent's context.
     */
    constructor(
        mediaFiles: ArrayList<MediaFile>,
        onItemClick: () -> Unit,
        singleSlot: Boolean,
    ) : this(null, mediaFiles, PermissionCallback { onItemClick() }, VideoCallback { onItemClick() }, null) {
        this.singleSlot = singleSlot
    }
    override fun getItemCount(): Int = mMediaFilesList.size

    override fun onBindViewHolder(holder: MediaFileViewHolder, position: Int) {
        val mediaFile = mMediaFilesList[position]
        val adapter = holder.adapter
        val binding = holder.binding
        // clickable is read from the holder's adapter, not from this instance. The disabled branch
        // sets visibility and the preview from the current file as well.
        if (adapter.clickable) {
            binding.iconPlaceholder.isEnabled = true
            binding.imagePreview.isEnabled = true
            binding.iconAction.isEnabled = true
            binding.container.isEnabled = true
            // An empty uri marks an unfilled slot, so only the placeholder is shown; the link
            // field plays no part in the choice.
            if (mediaFile.uri.isEmpty()) {
                ViewUtils.setVisible(binding.iconPlaceholder, true)
                ViewUtils.setVisible(binding.imagePreview, false)
                ViewUtils.setVisible(binding.iconAction, false)
            } else {
                ViewUtils.setVisible(binding.iconAction, true)
                ViewUtils.setVisible(binding.iconPlaceholder, false)
                val imagePreview = binding.imagePreview
                ViewUtils.setVisible(imagePreview, true)
                Glide.with(imagePreview).load(mediaFile.uri).placeholder(2131232347).into(imagePreview) // g(): guessed placeholder
            }
        } else {
            binding.iconPlaceholder.isEnabled = false
            binding.imagePreview.isEnabled = false
            binding.iconAction.isEnabled = false
            binding.container.isEnabled = false
            val hasFile = mediaFile.uri.isNotEmpty()
            ViewUtils.setVisible(binding.iconPlaceholder, !hasFile)
            ViewUtils.setVisible(binding.imagePreview, hasFile)
            ViewUtils.setVisible(binding.iconAction, hasFile)
            // The preview is loaded only for a filled slot, as in the enabled branch, so a
            // disabled filled slot still shows its image.
            if (hasFile) {
                Glide.with(binding.imagePreview).load(mediaFile.uri).placeholder(2131232347).into(binding.imagePreview)
            }
        }
        // New listeners are built on every bind so that a recycled holder acts on the MediaFile
        // now at its position, not on the one it showed before.
        binding.container.setOnClickListener(MediaFileClickListener(adapter, mediaFile, 0))
        val actionListener = MediaFileClickListener(adapter, mediaFile, 1)
        binding.iconAction.setOnClickListener(actionListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaFileViewHolder {
        // Uses the parent's context when the adapter holds none, as with the secondary
        // constructor.
        val view = LayoutInflater.from(context ?: parent.context).inflate(2131558499, parent, false)
        // Each required child is looked up in turn; the first one missing is reported
        var missingId = 2131362974
        if ((ViewBindings.findChildViewById<View>(view, 2131362974) as ConstraintLayout?) != null) {
            missingId = 2131363659
            if ((ViewBindings.findChildViewById<View>(view, 2131363659) as Guideline?) != null) {
                missingId = 2131363660
                if ((ViewBindings.findChildViewById<View>(view, 2131363660) as Guideline?) != null) {
                    missingId = 2131364040
                    val firstImageView = ViewBindings.findChildViewById<View>(view, 2131364040) as ImageView?
                    if (firstImageView != null) {
                        missingId = 2131364120
                        val secondImageView = ViewBindings.findChildViewById<View>(view, 2131364120) as ImageView?
                        if (secondImageView != null) {
                            missingId = 2131364196
                            val thirdImageView = ViewBindings.findChildViewById<View>(view, 2131364196) as ImageView?
                            if (thirdImageView != null) {
                                // The root itself must be a ConstraintLayout; any other root type
                                // throws ClassCastException instead of the NullPointerException
                                // below.
                                val layout = view as ConstraintLayout
                                // The outer ConstraintLayout and the two Guidelines are checked
                                // only for presence; the binding receives the root and the three
                                // image views.
                                val binding = OnBoardingBinding(layout, firstImageView, secondImageView, thirdImageView)
                                return MediaFileViewHolder(this, binding)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
