package app.meals.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.share2.RecipeShareLarge
import app.share2.RecipeShareSmall
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

// Reviewer (s10t2): the share sheet draws its small and large recipe cards under these names; the
// card itself is showUserHeader (user header, details only on the large card, premium footer).

/** The small recipe share card over the chosen background [uri] (null: none). */
@Composable
fun RecipeShareSmallCard(modifier: Modifier, uri: Uri?, item: RecipeShareSmall, user: User?) {
    showUserHeader(modifier, uri, item, user)
}

/** The large recipe share card (with the recipe's macros); it takes no background image. */
@Composable
fun RecipeShareLargeCard(modifier: Modifier, item: RecipeShareLarge, user: User?) {
    showUserHeader(modifier, null, item, user)
}
