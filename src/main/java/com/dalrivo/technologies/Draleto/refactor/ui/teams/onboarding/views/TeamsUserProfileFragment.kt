/*
 * Lets the user view and edit their team profile name and picture. onCreateView checks that every
 * required view exists, builds the binding and enables the options menu. When a user model is
 * present, onViewCreated starts loading user data if it has not begun, then installs the insets
 * listener, the loading observer and the click listeners. Saving is reachable from both the save
 * button and the menu checkmark and runs as a liveData coroutine in the teams view model's
 * context. Tearing down the view resets the shared recordState to 0.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views

import adapters.FragmentCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.liveData
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.dalrivo.technologies.Draleto.R
import app.menu.MenuViewModel
import app.planner.tallaria.ObserverWrapper
import app.teams.base.BaseTeamsProfileFragment
import app.teams.base.TeamsUserProfileClickListener
import app.teams.base.TeamsUserProfileObserver
import app.teams.base.TeamsUserProfileResultListener
import teamsmodel.LoadProfileCoroutine
import teamsmodel.SaveProfileCoroutine
import teams.TeamsViewModel
import utils.ViewUtils
import androidx.viewbinding.ViewBindings
import androidx.activity.result.contract.ActivityResultContracts

class TeamsUserProfileFragment :
    BaseTeamsProfileFragment() {

    var binding: MealItemRowBinding? = null

    private val viewModel: TeamsViewModel by activityViewModels()

    private val menuSharedViewModel: MenuViewModel by activityViewModels()

    /** The teams view model, as the picture result listener reaches it. */
    val teamsViewModel: TeamsViewModel get() = viewModel

    /** The menu's shared view model, as the insets listener reaches it. */
    val menuViewModel: MenuViewModel get() = menuSharedViewModel

    /**
     * Registered in a property initializer, which meets the rule that result launchers be
     * registered before the fragment is started.
     */
    val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TeamsUserProfileResultListener(this))


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_profile, container, false)

        // Yields the id of the first required view that is missing from the layout
        val missingId = run {
            // Lookups stop at the first missing id and return it, so only that one is named in the
            // exception.
            val btnSave = ViewBindings.findChildViewById<View>(root, 2131362334) as Button?
                ?: return@run 2131362334
            // Checked for presence only; these views are not handed to the binding.
            ViewBindings.findChildViewById(root, 2131362917) as ConstraintLayout? ?: return@run 2131362917
            val textName = ViewBindings.findChildViewById<View>(root, 2131363353) as EditText?
                ?: return@run 2131363353
            val loader = ViewBindings.findChildViewById<View>(root, 2131365051) as ProgressBar?
                ?: return@run 2131365051
            val modifyImage = ViewBindings.findChildViewById<View>(root, 2131365597) as ImageView?
                ?: return@run 2131365597
            val ivPerson = ViewBindings.findChildViewById<View>(root, 2131365610) as ShapeableImageView?
                ?: return@run 2131365610
            val personBackground = ViewBindings.findChildViewById<View>(root, 2131365611)
                ?: return@run 2131365611
            ViewBindings.findChildViewById(root, 2131365791) as TextView? ?: return@run 2131365791
            ViewBindings.findChildViewById(root, 2131366521) as TextView? ?: return@run 2131366521

            binding = MealItemRowBinding(
                root as ConstraintLayout, btnSave, textName, loader, modifyImage, ivPerson, personBackground
            )
            // Without this, onCreateOptionsMenu is not called and the checkmark never appears; it
            // is reached only when every view was found.
            setHasOptionsMenu(true)
            return binding!!.root as ConstraintLayout
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // GUESS: the minified ActionBar calls n(true)/o(false)/u() read as setDisplayHomeAsUpEnabled(true),
        // setDisplayShowTitleEnabled(false), show() (back arrow, no title, bar shown).
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no user model, none of the observers or listeners are attached, so the buttons do
        // nothing.
        if (mUserViewModel != null) {
            // A null loading value means no load has started yet, so returning to this screen with
            // a value already set does not reload.
            if (menuSharedViewModel.loading.value == null) {
                menuSharedViewModel.loadUserData()
            }

            ViewCompat.setOnApplyWindowInsetsListener(
                binding!!.root as ConstraintLayout, TeamsUserProfileResultListener(this)
            )

            setupObservers()
            setupListeners()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()

        mMenuSharedViewModels.recordState.value = 0
    }


    override fun setupListeners() {
        (binding!!.btnSave as Button).setOnClickListener(TeamsUserProfileClickListener(this, 0))
        (binding!!.modifyImage as ImageView).setOnClickListener(TeamsUserProfileClickListener(this, 1))
    }

    override fun setupObservers() {
        menuSharedViewModel.loading.observe(viewLifecycleOwner, ObserverWrapper(TeamsUserProfileObserver(this, 0), 24))
    }


    override fun setupViews() {
        val user = mUserViewModel

        // Three cases: a non-empty name with no picture URL loads the profile through
        // LoadProfileCoroutine; a non-empty name with a URL draws it with Glide if the fragment is
        // ready; an empty or null name shows the plain circle even if a URL exists.
        if (mUserViewModel?.name != null && mUserViewModel?.name!!.isNotEmpty()) {
            if (mUserViewModel?.pictureURL == null || mUserViewModel?.pictureURL!!.isEmpty()) {
                val teamsViewModel = viewModel
                val data = liveData(
                    teamsViewModel.coroutineContext, block = LoadProfileCoroutine(teamsViewModel, null)
                )
                data.observe(viewLifecycleOwner, ObserverWrapper(TeamsUserProfileObserver(this, 1), 24))
            } else {
                if (ViewUtils.isFragmentReady(this, this)) {
                    Glide
                        .with(requireContext())
                        .load(mUserViewModel?.pictureURL)
                        // GUESS: Glide's minified g(res)/c() read as placeholder(res)/centerCrop().
                        .placeholder(R.drawable.background_circle)
                        .centerCrop()
                        .into(binding!!.ivPerson as ShapeableImageView)
                }
            }
        } else {
            (binding!!.ivPerson as ShapeableImageView).setImageResource(R.drawable.background_circle)
        }


        // Uses the user captured at the top, so the name shown is the one read when this method
        // started.
        if (user?.name != null && user.name!!.isNotEmpty()) {
            binding!!.textName.setText(user.name)
        } else {
            // A hint leaves the field empty, so saving without typing stores an empty name rather
            // than the placeholder text.
            binding!!.textName.setHint(getString(R.string.placeholder))
        }


    }


    /** The save button (btnSave): stores the name, as the checkmark does. */
    fun onContinueClick() {
        // Same path as the menu checkmark, so both save identically.
        saveProfile()
    }

    private fun saveProfile() {
        val user = mUserViewModel
        if (user != null) {
            // The typed text is written to the user model before the save runs, so the model holds
            // it whatever the save returns.
            user.name = binding!!.textName.text.toString()

            ViewUtils.setVisible(binding!!.loader, true)
            val profileData = hashMapOf("nombre" to user.name)
            val teamsViewModel = viewModel
            // The liveData block starts when the data gains an active observer; a new instance per
            // call means each tap starts its own save.
            val data = liveData(
                teamsViewModel.coroutineContext,
                block = SaveProfileCoroutine(teamsViewModel, profileData, user, null)
            )
            data.observe(viewLifecycleOwner, FragmentCallback(this, 28))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Consumed here; any other item, such as the up arrow, goes to the superclass.
            R.id.menu_checkmark -> {
                saveProfile()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
