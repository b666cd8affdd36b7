/*
 * Serves six unrelated row types from one RecyclerView adapter, with the mode fixed by whichever
 * constructor builds it. The untyped items and data fields hold different things per mode: one
 * holds the row list and the other a listener, fragment or second list. getItemCount,
 * onBindViewHolder and onCreateViewHolder each cast these fields back according to viewType.
 * Holders are created per mode by looking up required child views, failing with the missing view's
 * resource name. Binding hands click handling to listener objects that receive the adapter or
 * holder together with the row.
 */
package app.recipes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.CircularProgressBinding
import app.common.UserClickListener
import extensions.setVisible
import app.fasting.BillClassFeaturesItem
import app.fasting.ThingToKnowViewHolder
import app.invites.OnDeleteListener
import com.dalrivo.technologies.Draleto.databinding.DialogBinding
import databinding.FoodItemModel
import app.lists.limitTo
import app.login.callbacks.CallbackDispatcher
import com.dalrivo.technologies.Draleto.databinding.OnBoardingBinding
import app.obvabex.ObvaBexMemberViewHolder
import app.preview.IconTitleViewHolder
import app.products.ProductViewHolder
import app.strings.joinStrings
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import app.sync.ObvaBexCallback
import app.team.InactiveMemberViewHolder
import app.text.shortId
import app.ui.listeners.MultiActionClickListener
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBexMember
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import java.util.Locale
import androidx.fragment.app.Fragment

// viewType selects which item layout and holder this adapter serves.
class MultiTypeAdapter private constructor(
    val context: Context,
    val items: Any? = null,
    val data: Any? = null,
    val viewType: Int = 0,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Mode 2: data and items start as empty parallel lists of titles and drawable resource IDs.
     * Row i uses data[i] and items[i], so items must be at least as long as data.
     */
    constructor(context: Context) : this(
        viewType = 2,
        context = context,
        data = ArrayList<String>(),
        items = ArrayList<Int>()
    )

    /**
     * Mode 0: the listener is stored in items as a Fragment and later cast back to
     * ItemActionListener in onCreateViewHolder, so it must be both or a ClassCastException
     * follows. Rows start empty and arrive through replaceItems.
     */
    constructor(context: Context, listener: ItemActionListener) : this(
        context = context,
        items = listener as Fragment,
        data = ArrayList<String>(),
        viewType = 0
    )

    /**
     * Mode 3: data holds the rows, which bind reads as Pairs of a Member and a value shown beside
     * the name; items holds the delete listener.
     */
    constructor(
        inactiveMemberList: ArrayList<*>,
        context: Context,
        onDeleteListener: OnDeleteListener,
    ) : this(
        context = context,
        items = onDeleteListener,
        data = inactiveMemberList,
        viewType = 3
    )

    /**
     * Mode 1: the products are the rows, and the callback dispatcher sits in data.
     */
    constructor(
        context: Context,
        items: List<ProductBillingClient>,
        callbacks: CallbackDispatcher,
    ) : this(
        items = items,
        context = context,
        data = callbacks,
        viewType = 1
    )

    /**
     * Mode 4: the feature items are the rows, and the fragment is held in data.
     */
    constructor(
        context: Context,
        data: List<BillClassFeaturesItem>,
        fragment: FasticMainFragment,
    ) : this(
        items = data,
        context = context,
        data = fragment,
        viewType = 4
    )

    /**
     * Mode 5: unlike the other list constructors, this one puts the member list into data and the
     * callbacks into items.
     */
    constructor(
        context: Context,
        items: ArrayList<ObvaBexMember>,
        callbacks: ObvaBexCallback,
    ) : this(
        context = context,
        items = callbacks,
        viewType = 5,
        data = items
    )

    /**
     * Only for modes whose data is an ArrayList<String>, namely 0 and 2. The list is cleared in
     * place and refilled from limitTo(newItems, 30), then the whole list is redrawn, so an empty
     * newItems leaves no rows.
     */
    fun replaceItems(newItems: ArrayList<String>) {
        (data as ArrayList<String>).apply {
            clear()
            addAll(limitTo(newItems, 30) as Collection<String>)
            notifyDataSetChanged()
        }
    }

    /**
     * Each mode counts the field that holds its row list: items for modes 1 and 4, data for the
     * rest.
     */
    override fun getItemCount(): Int = when (viewType) {
        0 -> (data as ArrayList<*>).size
        1 -> (items as List<*>).size
        2 -> (data as ArrayList<*>).size
        3 -> (data as ArrayList<*>).size
        4 -> (items as List<*>).size
        else -> (data as ArrayList<*>).size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            // Tapping the row reports the item as selected (action 0), and tapping the image
            // reports it cleared (action 1); both go through the holder's listener.
            0 -> with(holder as PrototypeViewHolder) {
                val item = (data as ArrayList<String>)[position]
                (binding.nameTextView as TextView).text = item
                (binding.rootView as ConstraintLayout).setOnClickListener(ItemClickListener(this, item, 0))
                (binding.titleTextView as ImageView).setOnClickListener(ItemClickListener(this, item, 1))
            }
            1 -> with(holder as ProductViewHolder) {
                val item = (items as List<ProductBillingClient>)[position]
                with(adapter) {
                    // Activated products show the check icon and hide the price. Other products
                    // show the price, get a click listener, and keep the icon's space with
                    // INVISIBLE. Only non-activated rows have a listener set here.
                    if (item.isActivated) {
                        (binding.checkIcon as ImageView).visibility = View.VISIBLE
                        setVisible(binding.priceTextView as AppCompatTextView, false)
                    } else {
                        setVisible(binding.priceTextView as AppCompatTextView, true)
                        (binding.checkIcon as ImageView).visibility = View.INVISIBLE
                        (binding.rootView as ConstraintLayout).setOnClickListener(
                            MultiActionClickListener(this, item, 18)
                        )
                    }
                    // Title and subtitle come from the item given the full product list, while the
                    // price line is a formatted string resource filled with priceByMonth.
                    val (title, textoSubtitle) = item.fetchTitleAndPriceEachMonth(
                        items as List<ProductBillingClient>,
                        context,
                    )
                    (binding.priceTextView as AppCompatTextView).text =
                        context.getString(2132021005, item.priceByMonth)
                    (binding.subtitleTextView as AppCompatTextView).text = textoSubtitle
                    (binding.titleTextView as AppCompatTextView).text = title
                }
            }

            2 -> with(holder as IconTitleViewHolder) {
                val title = (data as ArrayList<String>)[position]
                // Image IDs are stored in items and read through Number before toInt.
                val image = ((items as ArrayList<*>)[position] as Number).toInt()
                with(binding) {
                    textWithImage.text = title
                    recipeItemImage.setImageResource(image)
                }
            }

            3 -> with(holder as InactiveMemberViewHolder) {
                val item = (data as ArrayList<*>)[position] as Pair<*, *>
                val member = item.first as Member
                val memberContext = adapter.context
                // Names over 20 characters are cut at the last space within their first 19
                // characters. For example, "alpha beta gamma delta epsilon" keeps "alpha beta
                // gamma de", whose last space is at index 16, and shows "alpha beta gamma". With
                // no space in that span, the 19 characters get "..." appended. A name of exactly
                // 20 characters is shown whole.
                val shownName = if (member.name.length > 20) {
                    val shortName = member.name.substring(0, 19)
                    val chars = shortName.toCharArray()
                    val spaces = chars.filter { it == ' ' }
                    if (spaces.isNotEmpty()) {
                        // Cut the name at the last space within the first 19 characters.
                        var lastSpace = 0
                        for (index in chars.indices) {
                            if (chars[index] == ' ') {
                                lastSpace = index
                            }
                        }
                        member.name.substring(0, lastSpace)
                    } else {
                        "$shortName..."
                    }
                } else if (member.name == "") {
                    // An empty name is replaced by joining a string resource, the empty name, "-"
                    // and shortId(4, member.id).
                    joinStrings(
                        memberContext.getString(2132022403),
                        member.name,
                        "-",
                        shortId(4, member.id)
                    )
                } else {
                    member.name
                }
                // The label is a formatted string resource filled with the shown name and the
                // pair's second value; the button's listener receives the whole pair.
                with(binding) {
                    (textView as TextView).text = memberContext.getString(2132019348, shownName, item.second)
                    (leadingView as Button).setOnClickListener(
                        MultiActionClickListener(
                            adapter,
                            item,
                            21
                        )
                    )
                }
            }

            4 -> with(holder as ThingToKnowViewHolder) {
                val item = (items as List<BillClassFeaturesItem>)[position]
                // Each feature row shows its title and image resource, and tapping the root hands
                // the item and the adapter to the click listener.
                with(binding) {
                    (textView as TextView).setText(item.title)
                    (leadingView as ImageView).setImageResource(item.imageRes)
                    (rootView as FrameLayout).setOnClickListener(
                        MultiActionClickListener(
                            item,
                            adapter,
                            29
                        )
                    )
                }
            }

            else -> with(holder as ObvaBexMemberViewHolder) {
                val item = (data as ArrayList<ObvaBexMember>)[position]
                // The avatar is loaded by Glide from pictureURL into the shapeable image view.
                val memberContext = adapter.context
                ((Glide.with(memberContext).load(item.pictureURL)
                    .B(h7.n_2.d, h7.j_2()) as RequestBuilder<*>).r(2131232232) as RequestBuilder<*>)
                    .into(binding.avatarImage as ShapeableImageView)
                var name = item.name
                // Members without a name get the lowercased string resource, a hyphen and the
                // lowercased shortId(4, userID). Locale.ROOT keeps that lowercasing the same
                // whatever the device locale.
                if (name.isEmpty()) {
                    val locale = Locale.ROOT
                    val userText = memberContext.getString(2132022403).lowercase(locale)
                    val idPart = shortId(4, item.userID).lowercase(locale)
                    name = "$userText-$idPart"
                }
                (binding.nameTextView as TextView).text = name
                // The badge shows only for members flagged as master.
                setVisible(binding.masterBadge as CardView, item.isMaster)
                (binding.rootView as ConstraintLayout).setOnClickListener(
                    UserClickListener(
                        adapter,
                        item,
                        6
                    )
                )
            }
        }
    }

    /**
     * The viewType argument is ignored, and the instance's mode picks the layout. Each branch
     * looks up required children in order, with missingId naming the one being sought, so the
     * exception reports the first absent view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                // Modes 0, 2 and 3 inflate against the parent without attaching, so the root gets
                // layout params from the RecyclerView. Modes 1, 4 and 5 inflate with no parent.
                val view = LayoutInflater.from(context).inflate(2131558973, parent, false)
                var missingId = 2131362220
                val arrowImage = ViewBindings.findChildViewById<View>(view, 2131362220) as ImageView?
                if (arrowImage != null) {
                    missingId = 2131362231
                    val divider = ViewBindings.findChildViewById<View>(view, 2131362231) as View?
                    if (divider != null) {
                        missingId = 2131363778
                        // This child must exist, but it is not passed into the binding.
                        if (ViewBindings.findChildViewById<View>(view, 2131363778) as ImageView? != null) {
                            missingId = 2131366642
                            val title = ViewBindings.findChildViewById<View>(view, 2131366642) as TextView?
                            if (title != null) {
                                val binding = CircularProgressBinding(
                                    view as ConstraintLayout, arrowImage, divider, title, 14
                                )
                                // The holder receives the listener stored in items, so row clicks
                                // in mode 0 reach the object given to the constructor.
                                return PrototypeViewHolder(binding, items as ItemActionListener)
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            1 -> {
                val view = LayoutInflater.from(context).inflate(2131558508, null, false)
                var missingId = 2131363881
                val checkIcon = ViewBindings.findChildViewById<View>(view, 2131363881) as ImageView?
                if (checkIcon != null) {
                    missingId = 2131366391
                    val subtitle = ViewBindings.findChildViewById<View>(view, 2131366391) as AppCompatTextView?
                    if (subtitle != null) {
                        missingId = 2131366644
                        val price = ViewBindings.findChildViewById<View>(view, 2131366644) as AppCompatTextView?
                        if (price != null) {
                            missingId = 2131366535
                            val title = ViewBindings.findChildViewById<View>(view, 2131366535) as AppCompatTextView?
                            if (title != null) {
                                // The four looked-up views are passed in the order check icon,
                                // subtitle, price, title.
                                val binding = CalendarBinding(
                                    view as ConstraintLayout, checkIcon, subtitle, price, title
                                )
                                return ProductViewHolder(this, binding)
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            2 -> {
                val view = LayoutInflater.from(context).inflate(2131558977, parent, false)
                var missingId = 2131364192
                val icon = ViewBindings.findChildViewById<View>(view, 2131364192) as ImageView?
                if (icon != null) {
                    missingId = 2131366572
                    val title = ViewBindings.findChildViewById<View>(view, 2131366572) as TextView?
                    if (title != null) {
                        val binding = FoodItemModel(view as ConstraintLayout, icon, title)
                        return IconTitleViewHolder(binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            3 -> {
                val view = LayoutInflater.from(context).inflate(2131558952, parent, false)
                var missingId = 2131362525
                val button = ViewBindings.findChildViewById<View>(view, 2131362525) as Button?
                if (button != null) {
                    missingId = 2131365795
                    val text = ViewBindings.findChildViewById<View>(view, 2131365795) as TextView?
                    if (text != null) {
                        val binding = DialogBinding(view as ConstraintLayout, button, text)
                        return InactiveMemberViewHolder(this, binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            4 -> {
                val view = LayoutInflater.from(context).inflate(2131559225, null, false)
                var missingId = 2131364154
                val image = ViewBindings.findChildViewById<View>(view, 2131364154) as ImageView?
                if (image != null) {
                    missingId = 2131366599
                    val text = ViewBindings.findChildViewById<View>(view, 2131366599) as TextView?
                    if (text != null) {
                        // Mode 4's root is a FrameLayout rather than a ConstraintLayout, so its
                        // binding takes the root with that type.
                        val binding = DialogBinding(view as FrameLayout, image, text)
                        return ThingToKnowViewHolder(this, binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                val view = LayoutInflater.from(context).inflate(2131559054, null, false)
                var missingId = 2131363206
                val badge = ViewBindings.findChildViewById<View>(view, 2131363206) as CardView?
                if (badge != null) {
                    missingId = 2131365340
                    val avatar = ViewBindings.findChildViewById<View>(view, 2131365340) as ShapeableImageView?
                    if (avatar != null) {
                        missingId = 2131366329
                        val name = ViewBindings.findChildViewById<View>(view, 2131366329) as TextView?
                        if (name != null) {
                            // The badge, avatar and name views found above make up the binding for
                            // member rows.
                            val binding = OnBoardingBinding(view as ConstraintLayout, badge, avatar, name)
                            return ObvaBexMemberViewHolder(this, binding)
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }
}
