/*
 * A FrameLayout that inflates a fixed layout into itself and exposes four of its children as
 * properties for callers to set up.
 */
package app.ui.clicks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalrivo.technologies.Draleto.R

   class FacebookBodyFrameView(context: Context) : FrameLayout(context) {

       // Inflate before the views below are looked up
       init {
           LayoutInflater.from(context).inflate(R.layout.com_facebook_body_frame_activity, this)
       }

    /**
     * Kotlin runs init blocks and property initializers top to bottom. These lookups therefore see
     * the inflated children, and an id missing from the layout throws at construction.
     */
    val topImage: ImageView = findViewById<ImageView>(R.id.com_facebook_top_frame)!!

    val bottomImage: ImageView = findViewById<ImageView>(R.id.com_facebook_bottom_frame)!!

    val bodyFrame: View = findViewById<View>(R.id.com_facebook_body_frame)!!

    val footerImage: ImageView = findViewById<ImageView>(R.id.com_facebook_footer_image)!!

}
