/*
 * Activity that hosts the photo comparison screen in Compose. onCreate inflates a layout and finds
 * a ComposeView in it, throwing if the view is absent. It then wraps the root and the ComposeView
 * in SmartFeaturesBinding, sets that root as the content view, enables edge-to-edge and sets
 * PhotoCompareContent as the Compose content.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.photo

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.databinding.SmartFeaturesBinding
import progress.photo.ActivityExtraProvider
import progress.photo.PhotoCompareBaseActivity
import progress.photo.PhotoCompareContent

class PhotoCompareShareActivity: PhotoCompareBaseActivity(){
    /**
     * Each of the four photo views is built by an ActivityExtraProvider for positions 0 to 3, only
     * on first access, and then cached.
     */
    val firstPhotoView by lazy(ActivityExtraProvider(this, 0))
    val secondPhotoView by lazy(ActivityExtraProvider(this, 1))
    val thirdPhotoView by lazy(ActivityExtraProvider(this, 2))
    val fourthPhotoView by lazy(ActivityExtraProvider(this, 3))
    companion object { const val DEFAULT_INDEX = 0 }
    lateinit var binding: SmartFeaturesBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(2131558451, null, false)
        // findChildViewById gives null when no child has that ID, and the nullable cast keeps that
        // case so the check below can report the resource name.
        val composeView = ViewBindings.findChildViewById<View>(view, 2131362873) as ComposeView?
        if (composeView == null) {
            val resourceName = view.resources.getResourceName(2131362873)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast assumes the inflated root is a CoordinatorLayout; any other root type throws
        // ClassCastException.
        val root = view as CoordinatorLayout
        binding = SmartFeaturesBinding(root, composeView)
        setContentView(root)
        enableEdgeToEdge()
        binding.composeView.setContent{
            // The outer kind (any but 0) wraps kind 0 in the theme, as PhotoCompareContent itself does.
            PhotoCompareContent(this, 1).invoke(currentComposer, 0)
        }
    }
}
