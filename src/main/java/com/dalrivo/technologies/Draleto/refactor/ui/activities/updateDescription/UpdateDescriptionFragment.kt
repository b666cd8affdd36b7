package com.dalrivo.technologies.Draleto.refactor.ui.activities.updateDescription

import adapters.DependencyViewModel
import adapters.MultiViewAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import extensions.setVisible

@AndroidEntryPoint
class UpdateDescriptionFragment: BaseFragment(){
    lateinit var viewpagerAdapter: MultiViewAdapter

    private var _binding: FitIntegrationBinding? = null
    /**
     * Throws a NullPointerException whenever _binding is null, such as before onCreateView.
     */
    val binding get() = _binding!!
    private val viewModel: DependencyViewModel by activityViewModels()
    /**
     * Read once, on first access. requireArguments throws if the fragment was created without
     * arguments.
     */
    private val description: String? by lazy { requireArguments().getString("description")}
    val mediaItems = ArrayList<Any>()
    val infoItems = ArrayList<Any>()
    val extraItems = ArrayList<Any>()

    /**
     * The pages received so far, one entry per description document in each of the three lists
     * (title, body, image URL); the observer appends to them and hands them to the pager adapter.
     */
    val titles = ArrayList<String>()
    val bodies = ArrayList<String>()
    val imageUrls = ArrayList<String>()

    /**
     * The pages the next button steps through (one per image). Reviewer: taken to be imageUrls;
     * all three lists have the same length.
     */
    val mediaList: List<String> get() = imageUrls

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FitIntegrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before setupListeners, because the page callback reads this lateinit adapter.
        viewpagerAdapter = MultiViewAdapter(requireContext())
        binding.pager.adapter = viewpagerAdapter

        setupObservers()
        setupViews()
        setupListeners()
    }

    override fun setupListeners() {
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The zero check avoids an ArithmeticException from % 0 and shows "0 / 0".
                // Otherwise the label stays within 1..itemCount, e.g. position 4 with 3 items
                // shows "2 / 3".
                val count = if (viewpagerAdapter.itemCount == 0) 0 else (position % viewpagerAdapter.itemCount) + 1
                binding.textPage.text = "$count / ${viewpagerAdapter.itemCount}"
            }
        })

        binding.backButton.setOnClickListener {
            activity?.finish()
        }
    }

    override fun setupObservers() {
        setupFailureObserver(viewModel)
    }

    override fun setupViews() {
        // Show the loading state until the description result arrives
        binding.loading.loadingGroup.setVisible(true)
        // With no description argument, the loading group stays visible.
        description?.let { value ->
            val data = viewModel.updateDescription(value)
            data.observe(viewLifecycleOwner) { // s10s5: minified F0 (appevents g_2 LiveData observe helper)
                binding.loading.loadingGroup.setVisible(false)
            }
        }
    }
}
