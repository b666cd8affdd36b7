/*
 * Builds and drives the plan-sync screen. onCreateView checks every required child view and packs
 * the root and seventeen of them into ContentBinding. onViewCreated picks which header container
 * shows from the bottom-sheet flag, then starts a liveData built from ObvaBexLoader whose values
 * ObvaBexObserver kind 0 handles. updateSwitches finds the signed-in user's member in
 * obvaBexViewModel.obvaBexResult, sets the switches through setSwitchCheckedSilently and then
 * attaches one SyncCheckListener per switch. Arguments, the user and the flags come from lazies
 * that read once and cache, and every binding access needs onCreateView to have run.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view

import insets.WindowInsetsHandler as ActivityResultCallback
import app.ui.compose.StaticValueSupplier
import app.sync.lambdas.ActivityViewModelSupplier
import Cg.ObvaBexBaseFragment
import Cg.ObvaBexLoader
import app.sync.lambdas.ObvaBexObserver
import app.sync.lambdas.ObvaBexSupplier
import app.sync.lambdas.ObvaBexViewModel
import app.sync.lambdas.SyncCheckListener
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import databinding.ContentBinding
import app.support.SupportHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBexMember
import androidx.viewbinding.ViewBindings
import app.ui.bindings.ObjectDelegate
import app.interop.InteropHelpers
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.WindowUtils
import qd.ViewModelLazies
import app.menu.MenuViewModel
import app.obvabex.ObvaBexListener

/**
 * Shows plan-sync members and three switches: plan, favorites and shopping list. The switches are
 * bound to the current user's ObvaBexMember.
 */
class SyncPlanFragment : ObvaBexBaseFragment(), ObvaBexListener {

    /**
     * Null until onCreateView assigns it; updateSwitches, onResume and onViewCreated dereference
     * it with !!, so they need the view to exist.
     */
    var binding: ContentBinding? = null
    /**
     * Null unless set from outside; while it is null, each read of draletoUtilsRefactor builds a
     * new SupportHelper, so two reads do not give the same instance.
     */
    var obvaBexHelper: SupportHelper? = null

    /**
     * The support helper the sync actions check the network with: obvaBexHelper when one was set,
     * otherwise one over this fragment's context.
     */
    val draletoUtilsRefactor: SupportHelper
        get() = obvaBexHelper ?: SupportHelper(requireContext())


    /**
     * Only updateSwitches sets this, to true, once it has found a member and bound the switches;
     * nothing here sets it back to false.
     */
    var planBound = false
    /**
     * Built on first access through ViewModelLazies from ActivityViewModelSupplier kinds 0 to 2;
     * mainViewModel below uses kinds 3 to 5 the same way.
     */
    val obvaBexViewModel: ObvaBexViewModel by ViewModelLazies.createViewModelLazy(
        this,
        ObvaBexViewModel::class,
        ActivityViewModelSupplier(this, 0),
        ActivityViewModelSupplier(this, 1),
        ActivityViewModelSupplier(this, 2)
    )

    private val mainViewModel: MenuViewModel by ViewModelLazies.createViewModelLazy(
        this,
        MenuViewModel::class,
        ActivityViewModelSupplier(this, 3),
        ActivityViewModelSupplier(this, 4),
        ActivityViewModelSupplier(this, 5)
    )

    /**
     * Each lazy runs its ObvaBexSupplier kind once, on the first .value read, and caches the
     * answer for the fragment's lifetime: kind 2 gives the user, kind 3 the bottom-sheet argument,
     * and kind 4 the flag that decides whether insets are handled.
     */
    val lazyUser = lazy(ObvaBexSupplier(this, 2))
    val lazyLoadingFlag = lazy(ObvaBexSupplier(this, 3))
    val lazyFlag = lazy(ObvaBexSupplier(this, 4))

    // Reviewer: StaticValueSupplier joined to app.ui.compose.StaticValueSupplier by name and shape (kind 12 there: AppUtils.newInstance()).
    val lazyDefault = lazy(StaticValueSupplier(12))

    /**
     * One listener object per switch, kinds 0 to 2, is kept in a field so the same instance goes
     * to both setSwitchCheckedSilently and setOnCheckedChangeListener. They cover the plan switch
     * (cardView), favorites (indicatorView) and shopping list (footerView).
     */
    val masterSwitchListener = SyncCheckListener(this, 0)
    val favoritesSwitchListener = SyncCheckListener(this, 1)
    val shoppingListSwitchListener = SyncCheckListener(this, 2)

    /** obvaBexViewModel under the name the sync listeners (app.sync.lambdas) use. */
    val viewModel: ObvaBexViewModel get() = obvaBexViewModel

    /**
     * The signed-in user's member of the shared plan (getCurrentMember), as the sync switches
     * read and update it; null while the plan has no such member.
     */
    val syncMember: ObvaBexMember? get() = getCurrentMember()

    /** The signed-in user (lazyUser's value), as the sync observers read it. */
    val user: User get() = lazyUser.value as User

    /** The activity's shared MenuViewModel (mainViewModel); ObvaBexSupplier 2 reads its currentUser. */
    val sharedViewModel: MenuViewModel get() = mainViewModel

    /**
     * The "ARGS_IS_BOTTOMSHEET" argument (ObvaBexSupplier 3, held by lazyLoadingFlag); null without
     * arguments. A leave that succeeds dismisses the sheet only when this is true.
     */
    val isBottomSheet: Boolean? get() = lazyLoadingFlag.value as Boolean?

    /**
     * The spinner shown while the shared plan is created (ObvaBexClickListener shows it as
     * loadingDialog); ObserverDispatcher kind 2 dismisses it when the answer arrives.
     */
    val progressDialog = app.dialogs.SpinnerDialogFragment()
    /**
     * Returns the single progressDialog created with the fragment, so every show and dismiss acts
     * on that same instance.
     */
    val loadingDialog: app.dialogs.SpinnerDialogFragment get() = progressDialog

    /**
     * A missing obvaBexResult is treated as an empty member list. The result may be null, and
     * updateSwitches then hides the footer and title.
     */
    fun getCurrentMember(): ObvaBexMember? {
        val members = obvaBexViewModel.obvaBexResult.value?.members ?: emptyList()
        // Reading lazyUser.value forces the user lazy on the first call; the cast throws
        // ClassCastException if the supplier produced something that is not a User.
        val userID = (lazyUser.value as User).userID

        // Both the member list and the user id are read on every call, so the answer follows the
        // latest obvaBexResult value.
        return ObvaBexMember.fetchCurrentMemberInMemberlist(
            members,
            userID
        )
    }

    /**
     * Call only after onCreateView. With a member, the plan switch is set only for a non-master,
     * favorites and shopping list are always set, listeners are attached, the footer and title are
     * shown, and planBound is set. Without a member, only the footer and title are hidden; the
     * switches and their listeners stay as they were.
     */
    fun updateSwitches(){
        getCurrentMember()?.let { member ->
            if (!member.isMaster)
                ViewUtils.setSwitchCheckedSilently(
                    binding!!.cardView as SwitchCompat,
                    member.syncPlan,
                    masterSwitchListener
                )
            ViewUtils.setSwitchCheckedSilently(
                binding!!.indicatorView as SwitchCompat,
                member.syncFavorites,
                favoritesSwitchListener
            )
            ViewUtils.setSwitchCheckedSilently(
                binding!!.footerView as SwitchCompat,
                member.syncShoppingList,
                shoppingListSwitchListener
            )
            (binding!!.cardView as SwitchCompat).setOnCheckedChangeListener(masterSwitchListener)
            (binding!!.indicatorView as SwitchCompat).setOnCheckedChangeListener(favoritesSwitchListener)
            (binding!!.footerView as SwitchCompat).setOnCheckedChangeListener(shoppingListSwitchListener)
            ViewUtils.setVisible(binding!!.footerLayout, true)
            ViewUtils.setVisible(binding!!.titleView as AppCompatTextView, true)
            planBound = true
            // Returning here skips the hiding branch below.
            return
        }
        ViewUtils.setVisible(binding!!.footerLayout, false)
        ViewUtils.setVisible(binding!!.titleView as AppCompatTextView, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The given inflater and container are not used; the layout is inflated from the
        // fragment's context with no parent.
        val view = LayoutInflater.from(requireContext()).inflate(2131558902, null, false)
        // missingId holds the id about to be looked up, so when any lookup returns null the chain
        // falls through and the exception at the end names that view.
        var missingId = 2131362200
        // The first lookups only confirm that their text views exist; summaryText is the first
        // view kept in the binding.
        if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362200) != null) {
            missingId = 2131362202
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362202) != null) {
                missingId = 2131362203
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362203) != null) {
                    missingId = 2131362204
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362204) != null) {
                        missingId = 2131362205
                        val summaryText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362205)
                        if (summaryText != null) {
                            missingId = 2131362208
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362208) != null) {
                                missingId = 2131362211
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362211) != null) {
                                    missingId = 2131362673
                                    val topLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362673)
                                    if (topLayout != null) {
                                        missingId = 2131362769
                                        val bottomLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362769)
                                        if (bottomLayout != null) {
                                            missingId = 2131363650
                                            if (ViewBindings.findChildViewById<Guideline>(view, 2131363650) != null) {
                                                missingId = 2131363679
                                                if (ViewBindings.findChildViewById<Guideline>(view, 2131363679) != null) {
                                                    missingId = 2131363857
                                                    if (ViewBindings.findChildViewById<ImageView>(view, 2131363857) != null) {
                                                        missingId = 2131363958
                                                        val infoHeaderView = ViewBindings.findChildViewById<View>(view, 2131363958)
                                                        if (infoHeaderView != null) {
                                                            // Included headers are wrapped in
                                                            // IncludedHeaderBinding, so later code reaches their
                                                            // containers through the wrapper's container field.
                                                            val infoHeader = IncludedHeaderBinding.bind(infoHeaderView)
                                                            missingId = 2131364279
                                                            val firstIcon = ViewBindings.findChildViewById<ImageView>(view, 2131364279)
                                                            if (firstIcon != null) {
                                                                missingId = 2131364280
                                                                val secondIcon = ViewBindings.findChildViewById<ImageView>(view, 2131364280)
                                                                if (secondIcon != null) {
                                                                    missingId = 2131364281
                                                                    val thirdIcon = ViewBindings.findChildViewById<ImageView>(view, 2131364281)
                                                                    if (thirdIcon != null) {
                                                                        missingId = 2131364516
                                                                        val headerDelegateView = ViewBindings.findChildViewById<View>(view, 2131364516)
                                                                        if (headerDelegateView != null) {
                                                                            // ObjectDelegate.bindGroupView wraps this view;
                                                                            // onResume and onViewCreated later read its delegate
                                                                            // as a Group.
                                                                            val headerDelegate = ObjectDelegate.bindGroupView(headerDelegateView)
                                                                            missingId = 2131364851
                                                                            val contentHeaderView = ViewBindings.findChildViewById<View>(view, 2131364851)
                                                                            if (contentHeaderView != null) {
                                                                                val contentHeader = IncludedHeaderBinding.bind(contentHeaderView)
                                                                                missingId = 2131365191
                                                                                val membersList = ViewBindings.findChildViewById<RecyclerView>(view, 2131365191)
                                                                                if (membersList != null) {
                                                                                    missingId = 2131365509
                                                                                    val firstSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131365509)
                                                                                    if (firstSwitch != null) {
                                                                                        missingId = 2131365510
                                                                                        val secondSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131365510)
                                                                                        if (secondSwitch != null) {
                                                                                            missingId = 2131365511
                                                                                            val thirdSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131365511)
                                                                                            if (thirdSwitch != null) {
                                                                                                missingId = 2131366165
                                                                                                val labelText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131366165)
                                                                                                if (labelText != null) {
                                                                                                    missingId = 2131366388
                                                                                                    val actionIcon = ViewBindings.findChildViewById<ImageView>(view, 2131366388)
                                                                                                    if (actionIcon != null) {
                                                                                                        missingId = 2131366724
                                                                                                        val topDivider = ViewBindings.findChildViewById<View>(view, 2131366724)
                                                                                                        if (topDivider != null) {
                                                                                                            missingId = 2131366730
                                                                                                            val bottomDivider = ViewBindings.findChildViewById<View>(view, 2131366730)
                                                                                                            if (bottomDivider != null) {
                                                                                                                // The root must be a CoordinatorLayout; any other
                                                                                                                // root type throws ClassCastException.
                                                                                                                val root = view as CoordinatorLayout
                                                                                                                binding = ContentBinding(
                                                                                                                    root, summaryText, topLayout, bottomLayout,
                                                                                                                    infoHeader, firstIcon, secondIcon, thirdIcon,
                                                                                                                    headerDelegate, contentHeader, membersList,
                                                                                                                    firstSwitch, secondSwitch, thirdSwitch,
                                                                                                                    labelText, actionIcon, topDivider, bottomDivider
                                                                                                                )
                                                                                                                return root
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the id's full resource
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // An empty Bundle goes to InteropHelpers.showFragmentResult under "CALLBACK_SYNC_PLAN"
        // each time the view is destroyed, including when it is rebuilt after a configuration
        // change.
        InteropHelpers.showFragmentResult(
            Bundle(),
            this,
            "CALLBACK_SYNC_PLAN"
        )
    }


    override fun onResume() {
        super.onResume()
        // Only an explicit false hides the header group and the bottom navigation; a null flag, as
        // without arguments, leaves both as onViewCreated set them. Since onResume runs after
        // onViewCreated, for false the group shown there is hidden again here.
        if (lazyLoadingFlag.value == false) {
            ViewUtils.setVisible((binding!!.header as ObjectDelegate).delegate as Group, false)
            ViewUtils.setBottomNavigationVisible(this, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For the bottom sheet (true), the info container is shown and the content container is
        // made INVISIBLE, which keeps its space in the layout; for false or null the reverse
        // applies. Example: with no arguments the flag is null, so the content container is the
        // visible one.
        if (lazyLoadingFlag.value == true) {
            ViewUtils.setVisible((binding!!.infoView as IncludedHeaderBinding).container as FrameLayout, true)
            ((binding!!.contentView as IncludedHeaderBinding).container as LinearLayout).visibility = View.INVISIBLE
        } else {
            ((binding!!.infoView as IncludedHeaderBinding).container as FrameLayout).visibility = View.INVISIBLE
            ((binding!!.contentView as IncludedHeaderBinding).container as LinearLayout).visibility = View.VISIBLE
        }
        // Shown on every view creation; for a false flag, onResume hides it again right after.
        ViewUtils.setVisible((binding!!.header as ObjectDelegate).delegate as Group, true)
        ViewUtils.setBottomNavigationHidden(this, true)
        // The 0.95 dim amount is applied only when the flag is exactly true.
        if (lazyLoadingFlag.value == true)
            WindowUtils.setDimAmount(0.95f, this)
        // WindowInsetsHandler, imported here as ActivityResultCallback, kind 6 handles insets on
        // the root only when lazyFlag is true; null or false installs nothing.
        if (lazyFlag.value == true) {
            val insetsListener = ActivityResultCallback(this, 6)
            ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener)
        }
        val viewModel = obvaBexViewModel
        // The liveData builder runs ObvaBexLoader in the view model's coroutine context only while
        // the LiveData has an active observer. If it stays inactive past the builder's timeout
        // before finishing, the block is cancelled and restarts on the next activation. A new
        // LiveData is built on each view creation, so the loader runs again for every new view.
        val obvaBexData = liveData(viewModel.coroutineContext, block = ObvaBexLoader(viewModel, null))
        // Observed with viewLifecycleOwner, so ObvaBexObserver stops getting values when the view
        // is destroyed, even while the fragment lives on.
        obvaBexData.observe(viewLifecycleOwner, ObvaBexObserver(this, 0))
    }

}
