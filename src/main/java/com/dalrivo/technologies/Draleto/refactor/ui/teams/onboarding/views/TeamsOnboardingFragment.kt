/*
 * Shows a three-page teams tutorial in a ViewPager2, with a circle indicator and a join button.
 * onCreateView looks up each required child view in turn and throws a NullPointerException naming
 * the first one missing; otherwise it builds the binding. onViewCreated fills the parallel title
 * and image lists by language, creates the adapter, then calls setupViews to copy the lists into
 * it and attach the indicator, and setupListeners to wire the page callback and join click. The
 * adapter must exist before setupViews runs, since it is lateinit.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views

import adapters.PageCallbackDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import com.dalrivo.technologies.Draleto.R
import insetlisteners.FragmentInsetsListener
import me.relex.circleindicator.CircleIndicator3
import app.recipes.MultiTypeAdapter
import app.teams.base.BaseTeamsFragment
import app.teams.base.TeamsOnboardingClickListener
import teams.TeamsViewModel
import androidx.viewbinding.ViewBindings
import windowlisteners.RootInsetsListener

class TeamsOnboardingFragment : BaseTeamsFragment() {
    var binding: MealItemRowBinding? = null

    private lateinit var viewpagerAdapter: MultiTypeAdapter

    /**
     * Parallel to imageResIds: index i of each list describes the same page, so addPage is the
     * only place that adds to them, one entry to each.
     */
    private val titles = ArrayList<String>()
    private val imageResIds = ArrayList<Int>()

    /** The tutorial's pages (their titles), as the page callback counts them. */
    val onboardingPages: List<String> get() = titles

    private val viewModel: TeamsViewModel by viewModels()

    // Función para agregar una nueva página con su título y recurso de imagen
    private fun addPage(imageResId: Int, title: String) {
        titles.add(title)
        imageResIds.add(imageResId)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_onboarding_teams, container, false)

        // Yields the id of the first required view that is missing from the layout
        val missingId = run {
            // Each lookup returns the missing id from the run block at once, so the ids are
            // checked in this order and only the first absent one is reported.
            val parentLayout = ViewBindings.findChildViewById<View>(root, 2131362928) as ConstraintLayout?
                ?: return@run 2131362928
            // Checked for presence only; this view is not passed to the binding.
            ViewBindings.findChildViewById(root, 2131363809) as ImageView? ?: return@run 2131363809
            val indicator = ViewBindings.findChildViewById<View>(root, 2131363991) as CircleIndicator3?
                ?: return@run 2131363991
            val joinButton = ViewBindings.findChildViewById<View>(root, 2131364001) as ImageView?
                ?: return@run 2131364001
            val titleView = ViewBindings.findChildViewById<View>(root, 2131365789) as TextView?
                ?: return@run 2131365789
            ViewBindings.findChildViewById(root, 2131365874) as TextView? ?: return@run 2131365874
            val subtitleView = ViewBindings.findChildViewById<View>(root, 2131366011) as TextView?
                ?: return@run 2131366011
            val pager = ViewBindings.findChildViewById<View>(root, 2131366861) as ViewPager2?
                ?: return@run 2131366861

            val rootLayout = root as ConstraintLayout
            binding = MealItemRowBinding(
                rootLayout, parentLayout, indicator, joinButton, titleView, subtitleView, pager
            )
            // Returns from onCreateView itself, so missingId is only ever assigned when a view was
            // absent.
            return rootLayout
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A view holds one such listener, so this one is replaced when setupViews sets
        // FragmentInsetsListener a few steps later.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root as ConstraintLayout, RootInsetsListener(1))

        // Fields outlive the view, so when the view is recreated from the back stack these lists
        // still hold the old pages; clearing prevents a six-page pager.
        titles.clear()
        imageResIds.clear()

        // A language of "en" uppercases to "EN" and picks the English drawables; a null user model
        // or language yields null and falls to the default drawables. Titles come from the same
        // string resources either way.
        var lan = mUserViewModel?.language?.uppercase()

        if (lan == "EN") {
            addPage(R.drawable.en_infografia_01_teams, getString(R.string.teams_tutorial_title_pg1))
            addPage(R.drawable.en_infografia_02_teams, getString(R.string.teams_tutorial_title_pg2))
            addPage(R.drawable.en_infografia_03_teams, getString(R.string.teams_tutorial_title_pg3))
        } else {
            addPage(R.drawable.infografia_01_teams, getString(R.string.teams_tutorial_title_pg1))
            addPage(R.drawable.infografia_02_teams, getString(R.string.teams_tutorial_title_pg2))
            addPage(R.drawable.infografia_03_teams, getString(R.string.teams_tutorial_title_pg3))
        }

        // A new adapter is created for each view, so setupViews must run after this line, or the
        // lateinit access throws.
        viewpagerAdapter = MultiTypeAdapter(requireContext())
        (binding!!.pager as ViewPager2).adapter = viewpagerAdapter

        setupViews()
        setupListeners()

    }

    override fun setupViews() {

        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.root as ConstraintLayout, FragmentInsetsListener(this, 4)
        )

        // Clearing before copying lets this run repeatedly without duplicating pages. The adapter
        // holds copies, so later changes to this fragment's lists need another copy.
        // The pager adapter (MultiTypeAdapter type 2) holds the titles in data and the image
        // resource ids in items.
        @Suppress("UNCHECKED_CAST") val adapterTitles = viewpagerAdapter.data as ArrayList<String>
        @Suppress("UNCHECKED_CAST") val adapterImageResIds = viewpagerAdapter.items as ArrayList<Int>
        adapterTitles.clear()
        adapterImageResIds.clear()
        adapterTitles.addAll(titles)
        adapterImageResIds.addAll(imageResIds)
        viewpagerAdapter.notifyDataSetChanged()

        // The indicator and join button are the binding's indicator/joinButton: the constructor used in
        // onCreateView leaves contentView/actionView null.
        (binding!!.indicator as CircleIndicator3).setViewPager(binding!!.pager as ViewPager2)

    }

    /**
     * Registered on the pager of the current view; each new view gets its own callback.
     */
    override fun setupListeners() {
        (binding!!.pager as ViewPager2).registerOnPageChangeCallback(PageCallbackDispatcher(this, 8))
        (binding!!.joinButton as ImageView).setOnClickListener(TeamsOnboardingClickListener(this, 0))
    }

    override fun setupObservers() {
    }

}
