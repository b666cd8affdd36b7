package app.mealplan

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.FragmentBinding

// The compare foods sheet's two lists under the names its scroll listener uses; the fragment
// calls them rvCompareHeader and rvCompareBody.

/** The header list (food names and pictures), scrolled in step with the body. */
val FragmentBinding.headerRecycler: RecyclerView get() = rvCompareHeader

/** The body list (the nutrient columns). */
val FragmentBinding.bodyRecycler: RecyclerView get() = rvCompareBody
