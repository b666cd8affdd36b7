/*
 * Displays a list of uploaded products as cards, each with a status label and tinted icon, a
 * message, a product picture and an upload date. onCreateViewHolder builds an
 * ItemUploadedProductBinding by hand from the inflated item view and fails if a required child is
 * missing. onBindViewHolder passes the product at that position, with the shared user and item
 * listener, to the inner view holder. The adapter keeps the caller's list object itself, so the
 * caller must notify the adapter after changing it. The holder is inner because it reads the
 * adapter's context.
 */
package app.adapters2

import android.view.View
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.callbacks2.ImageLoadListener
import androidx.viewbinding.ViewBindings
import app.upload.ImagesListener
import app.utils.AppUtils
import app.utils.ui.UserClickListener
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.databinding.ItemUploadedProductBinding
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.UploadedProduct
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils

/**
 * Every constructor argument is stored as given; user and itemListener reach every bind call.
 */
class ShippedProductsAdapter(
    mArrayShippedProdouct: ArrayList<UploadedProduct>,
    context: Context,
    mImagesListener: ImagesListener,
    user: User, itemListener: ItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val products: ArrayList<UploadedProduct>
    private val context: Context
    /**
     * bindProduct reads user.country to choose the order of day and month.
     */
    val user: User
    private val imagesListener: ImagesListener
    val itemListener: ItemListener
    var lastPosition = 0

    init {
        products = mArrayShippedProdouct
        this.context = context
        this.user = user
        imagesListener = mImagesListener
        this.itemListener = itemListener
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // The view is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches item views itself.
        val view = LayoutInflater.from(context).inflate(2131559204, viewGroup, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = 2131363216
        // This card is kept for the binding because bindProduct shows or hides it by status.
        val cardDetails = ViewBindings.findChildViewById<View>(view, 2131363216) as CardView?
        if (cardDetails != null) {
            missingId = 2131363217
            // This second card must exist, but it is not passed to the binding.
            if ((ViewBindings.findChildViewById<View>(view, 2131363217) as CardView?) != null) {
                missingId = 2131363794
                val ivStatusIcon = ViewBindings.findChildViewById<View>(view, 2131363794) as ImageView?
                if (ivStatusIcon != null) {
                    missingId = 2131364249
                    val ivProductPicture = ViewBindings.findChildViewById<View>(view, 2131364249) as ImageView?
                    if (ivProductPicture != null) {
                        missingId = 2131365870
                        val tvMessage = ViewBindings.findChildViewById<View>(view, 2131365870) as TextView?
                        if (tvMessage != null) {
                            missingId = 2131366110
                            val tvDate = ViewBindings.findChildViewById<View>(view, 2131366110) as TextView?
                            if (tvDate != null) {
                                missingId = 2131366486
                                val tvStatus = ViewBindings.findChildViewById<View>(view, 2131366486) as TextView?
                                if (tvStatus != null) {
                                    // The root becomes cardContainer; a root that is not a
                                    // CardView throws ClassCastException here rather than the
                                    // NullPointerException below.
                                    val cardContainer = view as CardView
                                    val binding = ItemUploadedProductBinding(
                                        cardContainer, cardDetails, ivStatusIcon, ivProductPicture,
                                        tvMessage, tvDate, tvStatus
                                    )
                                    return CardViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, when missingId holds the failing id, which
        // getResourceName turns into a readable name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only creates CardViewHolder; an index outside
        // products throws from the list lookup.
        val cardViewHolder = viewHolder as CardViewHolder
        cardViewHolder.bindProduct(products[i], user, itemListener)
    }

    private inner class CardViewHolder(
        private val binding: ItemUploadedProductBinding,
    ) : RecyclerView.ViewHolder(binding.cardContainer) {
        /**
         * Each bind overwrites the recycled views and replaces the click listener, so a reused
         * card reports the product it now shows.
         */
        fun bindProduct(packageProduct: UploadedProduct, user: User, listener: ItemListener) {
            val context = this@ShippedProductsAdapter.context
            // Statuses 0 and 2 hide the details card and status 1 shows it. For any other
            // value, the card keeps whatever state the recycled view had from an earlier product,
            // and any other value also leaves the label and tint unchanged.
            when (packageProduct.status) {
                0 -> {
                    binding.tvStatus.text = context.getString(R.string.slogan_new_text)
                    binding.ivStatusIcon.setColorFilter(
                        ContextCompat.getColor(context, R.color.color_item_earring), PorterDuff.Mode.SRC_IN
                    )
                    ViewUtils.setVisible(binding.cardDetails, false)
                }
                1 -> {
                    binding.tvStatus.text = context.getString(R.string.slogan_pending_text)
                    binding.ivStatusIcon.setColorFilter(
                        ContextCompat.getColor(context, R.color.holo_green_light),
                        PorterDuff.Mode.SRC_IN
                    )
                    ViewUtils.setVisible(binding.cardDetails, true)
                }
                2 -> {
                    binding.tvStatus.text = context.getString(R.string.slogan_done_text)
                    val messageResponse = context.getString(R.string.slogan_message_payment_pending)
                    binding.tvMessage.text = messageResponse
                    binding.ivStatusIcon.setColorFilter(
                        ContextCompat.getColor(context, R.color.color_progress_item),
                        PorterDuff.Mode.SRC_IN
                    )
                    ViewUtils.setVisible(binding.cardDetails, false)
                }
            }
            // This runs after the status branch for every status, so the message text always ends
            // as the product's messageResponse.
            binding.tvMessage.text = packageProduct.messageResponse
            // Glide ties the request to the target view, so a later load into the same recycled
            // ImageView replaces this one.
            Glide.with(context)
                .load(packageProduct.packagePictureURL)
                .k()
                .M(ImageLoadListener(this@ShippedProductsAdapter, 3))
                .c()
                .into(binding.ivProductPicture)
            // A product without an upload date shows the current date.
            val date = packageProduct.uploadedDate ?: Date()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date.time
            // Calendar.MONTH is zero-based, with January as 0, and its text comes from
            // DateUtils.monthName passed through AppUtils.toTitleCase.
            val yearFormat = AppUtils.toTitleCase(DateUtils.monthName(calendar[Calendar.MONTH], context))
            // Only a country exactly equal to "US" puts the month first, as in "<month>  5". Any
            // other value, null included, gives "5  <month>". Both forms use two spaces.
            val dayOfMount = if (user.country == "US") yearFormat + "  " + calendar[Calendar.DAY_OF_MONTH] else calendar[Calendar.DAY_OF_MONTH].toString() + "  " + yearFormat
            binding.tvDate.text = dayOfMount
            binding.cardContainer.setOnClickListener(UserClickListener(packageProduct, listener, 2))
        }
    }
}
