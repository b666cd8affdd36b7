package adapters

import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding

// meal_item_row backs several screens through its constructors (tools/viewbinding-ctors.txt);
// these are two of their views under the names the page callback and the observer use.

/** The teams onboarding pager (the layout's pager). */
val MealItemRowBinding.viewPager: ViewPager2 get() = pager

/** The teams user profile loader, hidden once the name update answered (the layout's loader). */
val MealItemRowBinding.progressBar: ProgressBar get() = loader
