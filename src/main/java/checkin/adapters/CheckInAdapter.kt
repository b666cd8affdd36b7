/*
 * Shows one of three lists in a RecyclerView, chosen by which constructor runs: a user's check-ins
 * (type 0), team members under a header row (type 1), or check-ins offered for comparison (type
 * 2). The constructors fill loosely typed fields whose meaning depends on the type, and the bind
 * code casts them back. onCreateViewHolder inflates the type's layout, looks up every required
 * child and wraps them in a FitIntegrationBinding and a holder. onBindViewHolder casts the holder
 * and item to that type's classes and fills the row. In types 0 and 2, items starts empty, so no
 * rows appear until something adds to it and notifies the adapter.
 */
package checkin.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import app.callbacks.LambdaDispatcher
import app.images.ImageRequestOptions
import app.layout.ItemLayoutParams
import app.listeners.PositionClickListener
import app.members.ShowMembersCallback
import app.support.SupportHelper
import app.ui3.ConstraintViewHolder
import app.ui3.MemberHeaderClickListener
import app.utils.UserClickListener
import utils.ViewUtils
import androidx.viewbinding.ViewBindings
import checkin.compare.CompareCheckInListener
import checkin.compare.CompareCheckInViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInDataToCompare
import app.utils.AppUtils
import app.weight.data.DateUtils

/**
 * The fields are typed Any? because each constructor stores different objects in them, so every
 * reader must cast according to type. For example, contextData is a LambdaDispatcher in type 1 but
 * a User in types 0 and 2.
 */
class CheckInAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val context: Context
    /**
     * In type 1 the caller's own list is stored by reference, so later changes the caller makes to
     * it show up after a notify. Types 0 and 2 start with a fresh empty list.
     */
    val items: ArrayList<Any?>
    /**
     * This holds a ShowMembersCallback in type 1, a CheckInListener in type 0 and a
     * CompareCheckInListener in type 2. onCreateViewHolder casts it to the matching class for
     * types 0 and 2.
     */
    val listener: Any?
    val contextData: Any?
    val selectionKey: Any?
    val selectedMember: Any?

    // Selects the list this adapter shows: 0 check-ins, 1 members, 2 check-ins to compare.
    val type: Int

    /**
     * The members mode keeps the options dispatcher in contextData, the members callback in
     * listener and the selected member id in selectionKey. It reuses these fields instead of
     * declaring its own.
     */
    constructor(
        context: Context,
        items: ArrayList<Any?>,
        mCallbackShowOptions: LambdaDispatcher,
        mCallbackShowMembers: ShowMembersCallback,
        selectedMemberId: String
    ) : super() {
        type = 1
        this.context = context
        this.items = items
        this.contextData = mCallbackShowOptions
        this.listener = mCallbackShowMembers
        this.selectionKey = selectedMemberId
        // The predicate casts each item to Member until it finds a match, so every item it reaches
        // must be a Member or the constructor throws. If no id matches, selectedMember stays null.
        selectedMember = items.firstOrNull { (it as Member).id == selectedMemberId }
    }

    /**
     * The user stored in contextData is what UnitOfMeasureProvider reads to find the unit strings.
     */
    constructor(context: Context, user: User, listener: CheckInListener, draletoUtilsRefactor: SupportHelper) : super() {
        type = 0
        this.context = context
        this.contextData = user
        this.listener = listener
        items = ArrayList<Any?>()
        // Wrapping the providers in lazy defers reading the user's preferences until the first
        // bind. From then on, the result is cached for the adapter's lifetime. Provider 0 yields
        // the mass unit for weight and provider 1 yields the length unit for body measures. The
        // bind code reads them through casts to Lazy.
        selectionKey = lazy(UnitOfMeasureProvider(this, 0))
        selectedMember = lazy(UnitOfMeasureProvider(this, 1))
    }

    /**
     * This is the same setup as type 0, except that listener holds the compare listener that
     * onCreateViewHolder hands to CompareCheckInViewHolder.
     */
    constructor(context: Context, listener: CompareCheckInListener, user: User) : super() {
        type = 2
        this.context = context
        this.listener = listener
        this.contextData = user
        items = ArrayList<Any?>()
        selectionKey = lazy(UnitOfMeasureProvider(this, 0))
        selectedMember = lazy(UnitOfMeasureProvider(this, 1))
    }

    /**
     * Every type returns items.size, so the row count is always the list length, including the
     * header row in type 1.
     */
    override fun getItemCount(): Int {
        return when(type){
            0 -> items.size
            1 -> items.size
            else ->  items.size
        }
    }

    // The member header gets its own view type, so its holder is only reused for the header row.
    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder branches on type, not on viewType, so in type 1 both view types
        // inflate the same layout. The split only keeps the header holder out of the pool used for
        // member rows. That matters because only the header bind overrides the layout params.
        return if (type == 1 && position == 0) 1 else 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when(type){
            0 -> {
                // The casts rely on onCreateViewHolder having built a CheckInViewHolder and on
                // items holding only CheckInData.
                val checkInHolder = holder as CheckInViewHolder
                val checkInData = items[position] as CheckInData
                val binding = checkInHolder.binding
                val scope = checkInHolder.scope
                // The date text is formatted using the country and language of the user passed to
                // the constructor.
                val user = scope.contextData as User
                (binding.fifthView as TextView).text = DateUtils.formatLongDate(user.country, user.language, checkInData.date)
                val imageArray = checkInData.weightData?.images
                val cardView = binding.thirdView as ConstraintLayout
                val imageView = binding.secondView as ShapeableImageView
                val context = scope.context
                // The photo is shown only when the check-in has at least one image and the device
                // is online. Otherwise the image is set INVISIBLE, which keeps its layout space,
                // and the card is shown instead. Both branches set both views because holders are
                // reused: without this, a recycled row would keep the previous check-in's
                // visibility.
                if(imageArray!=null  && !imageArray.isEmpty() && ViewUtils.isOnline(context)) {
                    ViewUtils.setVisible(imageView, true)
                    ViewUtils.setVisible(cardView, false)
                    // GUESS: Glide's minified g/c/k/r read as error/centerCrop/dontAnimate/placeholder.
                    Glide.with(context).load(checkInData.weightData?.images?.firstOrNull()).error(2131232232).centerCrop().dontAnimate().into(imageView)
                }else{
                    imageView.visibility = View.INVISIBLE
                    ViewUtils.setVisible(cardView, true)
                }
                // The nested adapter comes from the holder. Its items are replaced on every bind,
                // so a reused holder never shows lines from another check-in.
                val adapter =  checkInHolder.rvChecKInData
                // Reading .value here triggers the providers on the first bind. The mass unit is
                // passed before the length unit.
                val checkInDataToView = checkInData.fetchAllCheckInData(
                    context,
                    (scope.selectionKey as Lazy<*>).value as String,
                    (scope.selectedMember as Lazy<*>).value as String
                )
                adapter.items.clear()
                adapter.items.addAll(checkInDataToView)
                adapter.notifyDataSetChanged()
                (binding.firstView as ImageView).setOnClickListener(CheckInClickListener(checkInHolder, checkInData, 0))
                imageView.setOnClickListener(CheckInClickListener(checkInHolder, checkInData, 1))
            }
            1 -> {
                val constraintViewHolder = holder as ConstraintViewHolder
                val scope = constraintViewHolder.scope
                val members = scope.items
                println(members[position].toString())
                Log.d("name", (members[position] as Member).name)
                Log.d("country", (members[position] as Member).country)
                val context = scope.context
                val groupBinding = constraintViewHolder.binding
                val rootLayout = groupBinding.root as ConstraintLayout
                // The first row has its own layout and click action.
                if (position == 0) {
                    // Only the header row sets layout params. Member rows keep those of their
                    // inflated view, which works because getItemViewType keeps the two kinds of
                    // holder apart. The height is given as 62dp converted to pixels.
                    rootLayout.setLayoutParams(ItemLayoutParams(
                        -1,
                        ViewUtils.dpToPx(62F)
                    ))
                    // The header shows its own group and a fixed string, and hides the member
                    // group and admin label. Its tap goes to MemberHeaderClickListener with tag 0.
                    ViewUtils.setVisible(groupBinding.firstView as Group, true)
                    ViewUtils.setVisible(groupBinding.secondView as Group, false)
                    ViewUtils.setVisible(groupBinding.thirdView as TextView, false)
                    (groupBinding.fourthView as TextView).setText(context.getString(2132017251))
                    rootLayout.setOnClickListener(MemberHeaderClickListener(scope, 0))
                } else {
                    // Member rows reverse the header's group visibility. The admin label is set
                    // further down for each member.
                    ViewUtils.setVisible(groupBinding.firstView as Group, false)
                    ViewUtils.setVisible(groupBinding.secondView as Group, true)

                    val nameView = groupBinding.fourthView as TextView
                    // A member with an empty name gets a fixed prefix, a dash and the result of
                    // fetchName(context). A member whose name is non-empty shows that name
                    // unchanged.
                    if ((members[position] as Member).name == ""){
                        nameView.setText(context.getString(2132022403) +"-"+ (members[position] as Member).fetchName(context))
                    } else{
                        nameView.setText((members[position] as Member).name)
                    }

                    val avatarView = groupBinding.fifthView as ShapeableImageView
                    // A non-empty URL loads through Glide with the member picture options and a
                    // placeholder. An empty one sets the same placeholder resource directly, so
                    // the avatar never keeps another member's picture.
                    if ((members[position] as Member).pictureURL!!.length > 0) {
                        Glide.with(context).load((members[position] as Member).pictureURL ?: "")
                            .apply(ImageRequestOptions.memberPictureOptions()).centerCrop().placeholder(2131232250).into(avatarView)
                    } else {
                        avatarView.setImageResource(2131232250)
                    }

                    val adminLabel = groupBinding.thirdView as TextView
                    // Both branches set the label because a recycled holder may have shown an
                    // admin before.
                    if ((members[position] as Member).isAdmin) {
                        ViewUtils.setVisible(adminLabel, true)
                    } else {
                        ViewUtils.setVisible(adminLabel, false)
                    }
                    // The listener captures the position at bind time, together with the adapter
                    // and tag 1.
                    rootLayout.setOnClickListener(PositionClickListener(scope, position, 1))
                }
            }
            else -> {
                // compareHolder.item is set first because the weight and measurement lines below
                // read the check-in back through it.
                val compareHolder = holder as CompareCheckInViewHolder
                val compareData = items[position] as CheckInDataToCompare
                compareHolder.item = compareData
                val binding = compareHolder.binding
                val scope = compareHolder.scope
                val user = scope.contextData as User
                (binding.fifthView as TextView).text = DateUtils.formatLongDate(user.country, user.language, compareData.checkInData.date)
                val imageArray = compareData.checkInData.weightData?.images
                val cardView = binding.thirdView as ConstraintLayout
                val imageView = binding.secondView as ShapeableImageView
                val context = scope.context
                // This is the same photo-or-card rule as in type 0.
                if(imageArray!=null  && !imageArray.isEmpty() && ViewUtils.isOnline(context)) {
                    ViewUtils.setVisible(imageView, true)
                    ViewUtils.setVisible(cardView, false)
                    Glide.with(context).load(compareData.checkInData.weightData?.images?.firstOrNull()).error(2131232232).centerCrop().dontAnimate().into(imageView)
                }else{
                    imageView.visibility = View.INVISIBLE
                    ViewUtils.setVisible(cardView, true)
                }
                val adapter =  compareHolder.rvChecKInData
                // The value lines are built here rather than by fetchAllCheckInData. The order is
                // weight with the mass unit, fat percentage, then neck, waist, hip, chest, arm and
                // thigh, each labelled and given the length unit. A value that is null or 0.0 adds
                // no line. For example, weight 72.46, fat 0.0 and neck 38.0 give two lines:
                // formatDecimals(72.46, 1) with the mass unit, then the neck label with
                // formatDecimals(38.0, 1) and the length unit.
                val listOfStrings = ArrayList<String>()
                val weightValue = compareHolder.item.checkInData.weightData?.value
                if(weightValue != null)
                    listOfStrings.add("${AppUtils.formatDecimals(weightValue.toDouble(), 1)} ${(scope.selectionKey as Lazy<*>).value as String}")
                val zalreTecData = compareHolder.item.checkInData.zalreTecData
                if(zalreTecData != null) {
                    if(zalreTecData.fatPercentage != 0.0 && zalreTecData.fatPercentage != null)
                        listOfStrings.add("${AppUtils.formatDecimals(zalreTecData.fatPercentage!!, 1)} ${context.getString(2132018730)}")
                    // The length unit's lazy value is read only if at least one measurement passes
                    // its check.
                    val lengthUnit = scope.selectedMember as Lazy<*>
                    if(zalreTecData.neck != 0.0 && zalreTecData.neck != null)
                        listOfStrings.add("${context.getString(2132020062)}: ${AppUtils.formatDecimals(zalreTecData.neck!!, 1)} ${lengthUnit.value as String}")
                    if(zalreTecData.waist != 0.0 && zalreTecData.waist != null)
                        listOfStrings.add("${context.getString(2132022467)}: ${AppUtils.formatDecimals(zalreTecData.waist!!, 1)} ${lengthUnit.value as String}")
                    if(zalreTecData.hip != 0.0 && zalreTecData.hip != null)
                        listOfStrings.add("${context.getString(2132019288)}: ${AppUtils.formatDecimals(zalreTecData.hip!!, 1)} ${lengthUnit.value as String}")
                    if(zalreTecData.chest != 0.0 && zalreTecData.chest != null)
                        listOfStrings.add("${context.getString(2132017723)}: ${AppUtils.formatDecimals(zalreTecData.chest!!, 1)} ${lengthUnit.value as String}")
                    if(zalreTecData.arm != 0.0 && zalreTecData.arm != null)
                        listOfStrings.add("${context.getString(2132017346)}: ${AppUtils.formatDecimals(zalreTecData.arm!!, 1)} ${lengthUnit.value as String}")
                    if(zalreTecData.thigh != 0.0 && zalreTecData.thigh != null)
                        listOfStrings.add("${context.getString(2132022058)}: ${AppUtils.formatDecimals(zalreTecData.thigh!!, 1)} ${lengthUnit.value as String}")
                }
                // Replacing the whole list keeps a reused holder from showing lines left over from
                // another comparison row.
                adapter.items.clear()
                adapter.items.addAll(listOfStrings)
                adapter.notifyDataSetChanged()
                // The checkbox is restored from the item's isChecked on every bind, so a recycled
                // row doesn't keep another item's check state. Its tap goes to UserClickListener
                // with the holder, the item and tag 3.
                val wasSelected = compareData.isChecked

                val checkBox = binding.firstView as CheckBox
                checkBox.setChecked(wasSelected)
                checkBox.setOnClickListener(UserClickListener(compareHolder, compareData, 3))

            }
        }
    }

    /**
     * Each branch inflates its layout and looks up the required children one at a time. Before
     * each lookup, id is set to the view about to be checked. If a lookup fails, the exception
     * therefore names the first missing view.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when(type){
            0 -> {
                val rootView = LayoutInflater.from(context)
                // The layout is inflated against parent without attaching, so the root's layout
                // attributes from XML are applied.
                val view = rootView.inflate(2131558994, parent, false)

                var id = 2131364093
                // The first and last lookups in this branch only check that the view exists. Those
                // views are not passed to the binding.
                if (ViewBindings.findChildViewById<ImageView>(view, 2131364093) != null) {
                    id = 2131364094
                    val button = ViewBindings.findChildViewById<ImageView>(view, 2131364094)
                    if (button != null) {
                        id = 2131364298
                        val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131364298)
                        if (imageView != null) {
                            id = 2131364371
                            val cardView = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364371)
                            if (cardView != null) {
                                id = 2131365167
                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131365167)
                                if (recyclerView != null) {
                                    id = 2131366048
                                    val dateView = ViewBindings.findChildViewById<TextView>(view, 2131366048)
                                    if (dateView != null) {
                                        id = 2131366057
                                        if (ViewBindings.findChildViewById<ImageView>(view, 2131366057) != null) {
                                            // The binding slots map to what onBindViewHolder
                                            // reads: firstView is the button, secondView the
                                            // photo, thirdView the card, fourthView the nested
                                            // list and fifthView the date. The cast requires the
                                            // layout's root to be a ConstraintLayout.
                                            val binding = FitIntegrationBinding(view as ConstraintLayout, button, imageView, cardView, recyclerView, dateView)
                                            return CheckInViewHolder(this, binding, listener as CheckInListener)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This point is reached only when a lookup returned null. getResourceName turns
                // the id into its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            1 -> {
                val rootView = LayoutInflater.from(context)
                // Inflating with a null parent drops the root's layout attributes from XML. The
                // header row then sets its layout params explicitly when bound.
                val view = rootView.inflate(2131558507,  null,false)

                var id = 2131363624
                val headerGroup = ViewBindings.findChildViewById<Group>(view, 2131363624)
                if (headerGroup != null) {
                    id = 2131363635
                    val memberGroup = ViewBindings.findChildViewById<Group>(view, 2131363635)
                    if (memberGroup != null) {
                        id = 2131365599
                        // The two lookups here only check that the views exist. Neither view goes
                        // into the binding.
                        if (ViewBindings.findChildViewById<TextView>(view, 2131365599) != null) {
                            id = 2131365600
                            if (ViewBindings.findChildViewById<ImageView>(view, 2131365600) != null) {
                                id = 2131365601
                                val adminLabel = ViewBindings.findChildViewById<TextView>(view, 2131365601)
                                if (adminLabel != null) {
                                    id = 2131365602
                                    val nameView = ViewBindings.findChildViewById<TextView>(view, 2131365602)
                                    if (nameView != null) {
                                        id = 2131365603
                                        val avatarView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131365603)
                                        if (avatarView != null) {
                                            // The slot order is header group, member group, admin
                                            // label, name and avatar. This matches the firstView
                                            // to fifthView casts in the members branch of
                                            // onBindViewHolder.
                                            val binding = FitIntegrationBinding(view as ConstraintLayout, headerGroup, memberGroup, adminLabel, nameView, avatarView)
                                            return ConstraintViewHolder(this, binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        else -> {
            val rootView = LayoutInflater.from(context)
            val view =  rootView.inflate(2131558962,  parent, false)

            var id = 2131362630
            val checkBox = ViewBindings.findChildViewById<CheckBox>(view, 2131362630)
            if (checkBox != null) {
                id = 2131364298
                val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131364298)
                if (imageView != null) {
                    id = 2131364371
                    val cardView = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364371)
                    if (cardView != null) {
                        id = 2131365167
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131365167)
                        if (recyclerView != null) {
                            id = 2131366048
                            val dateView = ViewBindings.findChildViewById<TextView>(view, 2131366048)
                            if (dateView != null) {
                                id = 2131366057
                                if (ViewBindings.findChildViewById<ImageView>(view, 2131366057) != null) {
                                    // The slots match the type 0 layout, except that firstView is
                                    // the selection checkbox instead of the button.
                                    val binding = FitIntegrationBinding(view as ConstraintLayout, checkBox, imageView, cardView, recyclerView, dateView)
                                    return CompareCheckInViewHolder(this, binding, listener as CompareCheckInListener)
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        }
    }
}
