/*
 * Shows one team member's profile: it loads the member through a fragment-scoped view model and
 * fills the header, social links, medal counts and streak figures from that user. onCreateView
 * stores the binding that every other method reaches through binding!!, and onViewCreated starts
 * from a loading state and asks the view model for the member identified by the "memberId"
 * argument. setupViews reads the member from the view model's LiveData, and the localMode flag
 * selects which LiveData setupObservers watches and how the picture and configure navigation are
 * handled.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.liveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.databinding.NotificationsFragmentBinding
import androidx.core.content.ContextCompat
import am.StringUtils
import app.profile.callbacks.FamilyPlanViewModel
import app.lambdas2.BaseFragment2
import utils.ViewUtils
import app.menu.MenuViewModel
import java.util.Date
import androidx.activity.result.contract.ActivityResultContracts

class TeamsMemberProfileFragment : BaseFragment2() {

    var binding: NotificationsFragmentBinding? = null
    private val teamsViewModel: MenuViewModel by activityViewModels()
    val memberViewModel: FamilyPlanViewModel by viewModels()
    // Estado local para determinar el modo de operación
    val localMode: Boolean = true
    private val userId: String by lazy {
        arguments?.getString("memberId") ?: ""
    }
    private val documentId: String by lazy {
        arguments?.getString("documentId") ?: ""
    }
    /**
     * Each access reads the LiveData's current value, so it is null until the view model has set a
     * user, and separate accesses are not one snapshot.
     */
    val memberUser: User? get() = memberViewModel.user.value

    val requestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    /**
     * Adds the bordered background only for a non-null premium member, and only after the
     * ViewUtils check, because requireContext throws when the fragment is not attached.
     */
    fun applyPremiumBorder() {
        val user = memberUser
        if (user != null && user.isPremium && ViewUtils.isFragmentActive(this, this)) {
            val borderDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.border_teams)
            binding!!.profileHeaderContainer.background = borderDrawable
        }
    }

    /**
     * Keeps the inflated binding in the field, so any binding!! access before this runs throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = NotificationsFragmentBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    /**
     * Sets up the loading state: the content, alternate, placeholder and extra containers get
     * false and the loading frame gets true, until setupViews reverses this. With a missing
     * "memberId" argument, userId is empty and no load is requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        ViewUtils.setVisible(binding!!.contentContainer,
            false)
        ViewUtils.setVisible(binding!!.alternateContainer,
            false)
        ViewUtils.setVisible(binding!!.placeholderLayout.placeholderGroup, false)
        ViewUtils.setVisible(binding!!.loadingLayout.loadingFrame, true)
        if (userId.isNotEmpty()) {
            memberViewModel.loadMember(userId, Date())
        }
        binding!!.composeView.setContent {
        }
        ViewUtils.setVisible(binding!!.extraContainer, false)
    }

    /**
     * Both configure branches open the same destination with the same animations and arguments;
     * they differ only in the lambda passed as "onWhoClick", which calls onWhoButtonClick when
     * localMode is false.
     */
    override fun setupListeners() {
        binding!!.apply {
            backButton.setOnClickListener {
                onClickBackButton()
            }
            configureButton.setOnClickListener {
                if(localMode){
                    val bundle = bundleOf(
                        "whoIAm" to memberUser,
                        "memberRole" to getMemberTypeIndicatorSpanish(memberUser?.role),
                        "memberId" to userId,
                        "onWhoClick" to {
                        }
                    )
                    findNavController().navigate(R.id.familyMemberConfigurationFragment,
                        bundle,
                        navOptions { anim { enter = R.anim.slide_in_right
                            exit = R.anim.slide_out_left
                            popEnter = R.anim.slide_in_left
                            popExit = R.anim.slide_out_right } })
                }else{
                    val bundle = bundleOf(
                        "whoIAm" to memberUser,
                        "memberRole" to getMemberTypeIndicatorSpanish(memberUser?.role),
                        "memberId" to userId,
                        "onWhoClick" to {
                            onWhoButtonClick()
                        }
                    )
                    findNavController().navigate(R.id.familyMemberConfigurationFragment,
                        bundle,
                        navOptions { anim { enter = R.anim.slide_in_right
                            exit = R.anim.slide_out_left
                            popEnter = R.anim.slide_in_left
                            popExit = R.anim.slide_out_right } })
                }
            }
            actionButton.setOnClickListener {  }
            profileImage.setOnClickListener {  }
        }
    }

    /**
     * Uses viewLifecycleOwner, so this must run while the view exists, since Android throws
     * otherwise; the observers are removed when the view is destroyed.
     */
    override fun setupObservers() {
        if (!localMode) {
            teamsViewModel.loading.observe(viewLifecycleOwner) {
            }
        }
        if (localMode) {
            memberViewModel.user.observe(viewLifecycleOwner) {
            }
        }
    }

    /**
     * The first block runs even without a member and switches from the loading state to the
     * content state; everything that depends on the user is skipped when memberUser is null.
     */
    override fun setupViews() {
        binding!!.apply {
            ViewUtils.setVisible(placeholderLayout.placeholderGroup, false)
            ViewUtils.setVisible(contentContainer, true)
            ViewUtils.setVisible(alternateContainer, false)
            ViewUtils.setVisible(actionButton, false)
            ViewUtils.setVisible(primaryButton, false)
            ViewUtils.setVisible(configureButton, true)
            ViewUtils.setVisible(loadingLayout.loadingFrame, false)
        }
        // Each social container gets true only when its URL is non-null and non-empty.
        memberUser?.let { user ->
            ViewUtils.setVisible(binding!!.instagramContainer, !user.urlInstagram.isNullOrEmpty())
            ViewUtils.setVisible(binding!!.tiktokContainer, !user.urlTiktok.isNullOrEmpty())
            ViewUtils.setVisible(binding!!.youtubeContainer, !user.urlYoutube.isNullOrEmpty())
            ViewUtils.setVisible(binding!!.facebookContainer, !user.urlFacebook.isNullOrEmpty())
        }

        memberUser?.let { user ->
            if (user.description.isNullOrEmpty()) {
                ViewUtils.setVisible(binding!!.descriptionText,
                    false)
            } else {
                ViewUtils.setVisible(binding!!.descriptionText,
                    true)
            }
        }

        // Exactly one of freeUserLayout and premiumBadge is VISIBLE, chosen by isPremium.
        memberUser?.let { user ->
            if (user.isPremium) {
                binding!!.freeUserLayout.visibility = View.GONE
                binding!!.premiumBadge.visibility = View.VISIBLE
            } else {
                binding!!.freeUserLayout.visibility = View.VISIBLE
                binding!!.premiumBadge.visibility = View.GONE
            }
        }

        // From here on the member must be present; a null member ends the method, leaving names,
        // medals and streaks untouched.
        val user = memberUser ?: return

        // An empty name becomes the unnamed-member string, then a dash, then
        // StringUtils.truncate(4, userID); the empty name adds nothing between them.
        if (user.name.isEmpty()) {
            val unnamedMember = getString(R.string.XReviewerWithoutName)
            val userName = "$unnamedMember${user.name}-${StringUtils.truncate(4, user.userID)}"
            binding!!.nameText.text = userName
        } else {
            binding!!.nameText.text = user.name
        }

        // With a picture URL, Glide loads it center-cropped, with no_image_icon as the
        // placeholder. In the other mode, a missing URL with a non-empty name asks the view model
        // for a generated URL through a LiveData bound to the view lifecycle, and a missing URL
        // with an empty name shows the placeholder icon directly.
        if (localMode) {
            if(ViewUtils.isFragmentActive(this, this)){
                Glide.with(requireContext())
                    .load(memberUser?.pictureURL)
                    .placeholder(R.drawable.no_image_icon)
                    .centerCrop()
                    .into(binding!!.profileImage)
                applyPremiumBorder()
            }
        } else {
            if (memberUser?.pictureURL.isNullOrEmpty()) {
                if (memberUser!!.name.isNotEmpty()) {
                    liveData(memberViewModel.coroutineContext) {
                        emit(memberViewModel.generatePictureUrl())
                    }.observe(viewLifecycleOwner) {
                    }
                } else {
                    binding!!.profileImage.setImageResource(R.drawable.no_image_icon)
                }
            } else {
                if(ViewUtils.isFragmentActive(this, this)){
                    Glide.with(requireContext())
                        .load(memberUser?.pictureURL)
                        .placeholder(R.drawable.no_image_icon)
                        .centerCrop()
                        .into(binding!!.profileImage)
                    applyPremiumBorder()
                }
            }
        }

        // Medals must be non-null here; only categories 0, 1 and 2 are counted, so for categories
        // [0, 0, 2] the texts read 2, 0 and 1, and the training icon switches to the lock.
        val medals = memberUser?.medals!!
        val nutritionMedalsCount = medals.count { it.category == 0 }
        val trainingMedalsCount = medals.count { it.category == 1 }
        val remindersMedalsCount = medals.count { it.category == 2 }

        binding!!.nutritionMedalsText.text = nutritionMedalsCount.toString()
        binding!!.trainingMedalsText.text = trainingMedalsCount.toString()
        binding!!.remindersMedalsText.text = remindersMedalsCount.toString()

        if(nutritionMedalsCount == 0){
            binding!!.nutritionMedalIcon.setImageResource(R.drawable.lock)
        }
        if(trainingMedalsCount == 0){
            binding!!.trainingMedalIcon.setImageResource(R.drawable.lock)
        }
        if(remindersMedalsCount == 0){
            binding!!.remindersMedalIcon.setImageResource(R.drawable.lock)
        }

        // Requires dayRecords to hold a value before setupViews runs; the 0 fallback applies only
        // if memberUser has become null.
        val bestPerfectStreak = memberUser?.getBestPerfectStreak(memberViewModel.dayRecords.value!!) ?: 0

        // Buckets the streak: 6 clears the icon's visibility flag, 10 shows forward_8, 20 shows
        // forward_15, and 30 or more shows forward_31. The number itself is always written to
        // bestStreakText.
        if(bestPerfectStreak < 7){
            ViewUtils.setVisible(binding!!.streakIcon, false)
        }else if(bestPerfectStreak in 7..13){
            binding!!.streakIcon.setImageResource(R.drawable.forward_8)
        }else if(bestPerfectStreak in 14..29){
            binding!!.streakIcon.setImageResource(R.drawable.forward_15)
        }else{
            binding!!.streakIcon.setImageResource(R.drawable.forward_31)
        }
        binding!!.bestStreakText.text = bestPerfectStreak.toString()

        // Shows "0" when the total perfect-day count yields null.
        binding!!.perfectDaysText.text =
            memberUser?.getTotalPerfectDays(memberViewModel.dayRecords.value!!)?.toString() ?: "0"
        // Only a non-null description replaces the text; its visibility was already set from
        // emptiness above.
        user.description?.let {
            binding!!.descriptionText.text = it
        }
    }

    /**
     * Navigates forward to the teams menu instead of popping the back stack, with the slide
     * directions reversed so it looks like a return.
     */
    private fun onClickBackButton(){
        findNavController().navigate(R.id.teamsMenuFragment,
            null,
            navOptions { anim { enter = R.anim.slide_in_left
                exit = R.anim.slide_out_right
                popEnter = R.anim.slide_in_right
                popExit = R.anim.slide_out_left } })
    }

    /**
     * Opens member notifications with the same forward slide animations used for the configuration
     * screen.
     */
    private fun onWhoButtonClick(){
        findNavController().navigate(R.id.memberNotificationsFragment,
            null,
            navOptions { anim { enter = R.anim.slide_in_right
                exit = R.anim.slide_out_left
                popEnter = R.anim.slide_in_left
                popExit = R.anim.slide_out_right } })
    }
}
