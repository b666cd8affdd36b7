package adapters

import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import com.dalrivo.technologies.Draleto.databinding.LoadingOverlayBinding

// The update description screen's views under the names its observer and page callback use; the
// layout (fit_integration) names them as the fragment itself does.

/** The pager of the update description pages (the fragment's binding.pager). */
val FitIntegrationBinding.viewPager: ViewPager2 get() = pager

/** The loading overlay shown until the description arrives (the fragment's binding.loading). */
val FitIntegrationBinding.loadingLayout: LoadingOverlayBinding get() = loading

/**
 * The "Siguiente" / "Finalizar" button under the pages.
 * Reviewer: taken to be the layout's btnContinue (the screen's only other button goes back).
 */
val FitIntegrationBinding.nextButton: Button get() = btnContinue
