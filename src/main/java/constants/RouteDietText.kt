package constants

import androidx.annotation.StringRes
import com.dalrivo.technologies.Draleto.R

/** A goal pace as stored in the onboarding answers (keyResponse) and the label shown for it. */
data class RouteDietText(val keyResponse: String, @StringRes val routeDietTextId: Int) {
    companion object {
        /** The three paces the target-weight screen offers, keyed as OnBoardingUserLastData.velocity stores them. */
        @JvmField
        val KEY_ROUTE_DIET_TEXT_LIST: List<RouteDietText> = listOf(
            RouteDietText("Recomendado", R.string.recommended),
            RouteDietText("Acelerado", R.string.accelerated),
            RouteDietText("Lento", R.string.slowly),
        )
    }
}
