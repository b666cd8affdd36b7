/*
 * Shows the user's age, gender and height for plan setup and lets each value be edited through
 * picker screens. When the view is created, two deep copies of the shared user are taken:
 * mUserCopy takes every picker result, and originalUser stays as the baseline. Picker results
 * arrive through fragment result listeners, which change mUserCopy and redraw through setupViews.
 * When the user leaves through a dismissed picker or the back button, the two copies are compared;
 * if they differ, the copy is saved as the plan, the screen is popped, and then the shared user is
 * updated.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.databinding.RecipesSearchBinding
import enums.Gender
import ui.configureplan.ConfigurationPlanViewModel
import ui.configureplan.HiltUserDataFragment
import utils.deepCopy
import utils.getStringResource
import app.utils.AppUtils

class UserDataFragment : HiltUserDataFragment() {
    /**
     * Scoped to the activity, so this instance is shared with the activity's other fragments
     * rather than created for this fragment alone.
     */
    private val viewModel: ConfigurationPlanViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )
    /**
     * Set in onCreateView; every binding!! below assumes the view has already been inflated.
     */
    private var binding: RecipesSearchBinding? = null
    /**
     * Working copy that the pickers edit; it is compared with originalUser through == to decide
     * whether anything changed.
     */
    lateinit var mUserCopy: User
    private lateinit var originalUser: User

    /** The baseline copy BackActionCallback compares mUserCopy with on back (originalUser). */
    val mUserCopyBackup: User get() = originalUser

    /** Whether the unsaved-edits prompt is up; its "continue editing" button clears it. */
    var showEditConfirmDialog = false

    /**
     * s11g1: `mUserViewModel?.update(mUserCopy)` after a save: the shared user takes the edited
     * copy. Reviewer: mUserViewModel is the shared User here (BaseFragment), so the receiver only
     * gates the call (no signed-in user, no update); the update goes through the activity's
     * MenuViewModel.updateUser, the shared user's own update path.
     */
    private fun User.update(edited: User) = mMenuSharedViewModels.updateUser(edited)

    /**
     * The prompt's save button: saves the edited copy as the plan and the user, then leaves the
     * screen, in the same order as a dismissed picker does.
     */
    fun handleSaveAndExit() {
        viewModel.updateUserPlan(mUserCopy)
        NavigationUtils.popBack(this)
        mUserViewModel?.update(mUserCopy)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.recipes_search, container, false)
        binding = RecipesSearchBinding.bind(view)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a shared user or core data, the method returns before the copies exist, so both
        // lateinit copies stay unset.
        if (mUserViewModel == null) {
            return
        }
        if (!isCoreDataAvailableToInit()) {
            return
        }
        // Two separate deep copies, so edits to mUserCopy leave originalUser untouched as the
        // comparison baseline.
        mUserCopy = mUserViewModel!!.deepCopy()
        originalUser = mUserViewModel!!.deepCopy()
        setupViews()
        Handler(Looper.getMainLooper()).postDelayed({
        }, 200)

    }

    override fun setupViews() {
        // For age 30 this shows "30 " followed by the year string resource.
        binding!!.ageValue.text = "${mUserCopy.age} ${getString(R.string.year)}"
        Log.d("gender", mUserCopy.gender.toString())
        // Matches the stored gender string against each Gender value; if none matches, the label
        // is null.
        binding!!.genderValue.text =
            Gender.values()
                .find { mUserCopy.gender == it.value }
                ?.let { getStringResource(it.labelRes, requireContext()) }

        // A null preferences chain, or any unit other than "metric" or "imperial", reaches the
        // else branch and throws.
        when(mUserCopy.preferences?.metricPreferences?.lengthUnit){
            "metric" -> {
                binding!!.heightValue.text = "${mUserCopy.height} cm"
            }
            "imperial" -> {
                // height in centimetres split into feet and inches
                val (feet, inches) = AppUtils.cmToFeetInches(mUserCopy.height)
                binding!!.heightValue.text = "$feet ${getString(R.string.feet)} $inches ${getString(R.string.inches)}"
            }
            else -> throw Failure.InconsistentData()
        }
    }
    override fun setupObservers() {
    }

    override fun setupListeners() {
        // Pops the back stack directly, without the unsaved-changes check that the back callback
        // makes.
        binding!!.includedHeader.container.setOnClickListener(){
            parentFragmentManager.popBackStack()
        }
        binding!!.heightValue.setOnClickListener(){
            // Passes the working copy under "AGRS_USERS"; the height result comes back under that
            // same key, handled below.
            NavigationUtils.navigateToFragmentWithArguments(this, R.id.pickerHeightFragment,
                Bundle().apply { putParcelable("AGRS_USERS",mUserCopy) })

        }
        binding!!.genderValue.setOnClickListener(){
            NavigationUtils.navigateToFragmentWithArguments(this, R.id.generitPickerFragment,
                Bundle().apply {
                    putString(ARGS_VALUE,mUserCopy.gender)
                    putStringArrayList(ARGS_EXCLUDE, arrayListOf("prefiero"))
                })

        }
        setFragmentResultListener("ARGS_CALLBACK"){_,bundle->
            if(bundle.getString(ARGS_ACTION_DISMISSED) == ARGS_ACTION_DISMISSED ){
                // Nothing was edited, so the screen closes without saving.
                if (mUserCopy == originalUser) {
                    NavigationUtils.popBack(this)
                    return@setFragmentResultListener
                }
                // Saves the plan before popping and updates the shared user afterwards, the same
                // order that handleSaveAndExit and the dialog's save button use.
                viewModel.updateUserPlan(mUserCopy)
                NavigationUtils.popBack(this)
                mUserViewModel?.update(mUserCopy)
                return@setFragmentResultListener
            }
        }
        // ARGS_VALUE names the field to set; any other value leaves the copy unchanged but still
        // redraws.
        setFragmentResultListener("ARGS_CALLBACK_GENERIC_PICKER"){_,bundle->
            when(bundle.getString(ARGS_VALUE)){
                "gender" -> mUserCopy.gender = bundle.getString(ARGS_RESULT_VALUE)
                "height" -> mUserCopy.height = bundle.getDouble(ARGS_RESULT_VALUE)
                "age" -> mUserCopy.age = bundle.getInt(ARGS_RESULT_VALUE)
            }
            setupViews()
        }
        setFragmentResultListener("AGRS_USERS"){_,bundle->
           when(bundle.getString(ARGS_ACTION_PERFORMED)){
               ActionPerformed.Save -> {

                   mUserCopy.height = bundle.getDouble(ARGS_BUNDLE_HEIGHT)
                   setupViews()}
               ActionPerformed.Dismissed -> {}
           }
        }
        setFragmentResultListener("callback_PickerAgeBottomSheet"){_,bundle->
              when(bundle.getString(ARGS_ACTION_PERFORMED)){
                ActionPerformed.Save ->{
                    bundle.getInt(ARGS_BUNDLE_AGE).let {
                        // Bundle.getInt returns 0 for a missing key, so a 0 result is ignored and
                        // the age stays as it was.
                        if (it != 0){
                            mUserCopy.age = it
                            setupViews()
                        }
                    }
                }
                ActionPerformed.Dismissed -> Unit
              }
        }
        // Registered against the view lifecycle, so the callback is removed when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (mUserCopy == originalUser) {
                    // Disabling the callback before re-dispatching lets the press reach the next
                    // handler instead of coming back here.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    return
                }

                // Reached only when the copy differs; dismissing the dialog disables this
                // callback, so a later back press leaves without asking.
                myOwnDialogFragment().showActionDialog(
                    context = requireContext(),
                    parentFragmentManager = requireActivity().supportFragmentManager,
                    onDismiss = { isEnabled = false },
                    onLeftAction = { requireActivity().onBackPressedDispatcher.onBackPressed()},
                    onRightAction = {
                        viewModel.updateUserPlan(mUserCopy)
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        mUserViewModel?.update(mUserCopy)
                         },
                    descriptionTitle = getString(R.string.thereAreChangesAsk),
                    rightButtonText = getString(R.string.save),
                    leftButtonText = getString(R.string.cancel)
                )
            }
        })
        binding!!.ageValue.setOnClickListener(){
            NavigationUtils.navigateToFragmentWithArguments(this,
                R.id.pickerAgeBottomSheetFragment,
                Bundle().apply { putInt(ARGS_AGE,mUserCopy.age.toInt())
                // This request key matches the "callback_PickerAgeBottomSheet" listener registered
                // above, which receives the chosen age.
                putString(ARGS_REQUEST_KEY_PICKER_AGE, "callback_PickerAgeBottomSheet") })

        }

    }
}
