/*
 * Lays out the recipe detail screen inside a BoxWithConstraints scope: it stores the box's maximum
 * height into imageSize, places the header at the top end, fills the width with a lazy list of
 * recipe content hooked into nested scrolling, and pins a shadowed surface plus exactly one footer
 * at the bottom centre. All screen state arrives as caller-owned MutableState holders, so writes
 * made here, such as to imageSize, reach the caller. When showSheet is true, title and subtitle
 * are passed on to z7.b_2.d with a dismiss lambda.
 */
package app.callbacks2

import Ge.P1_2
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeIngredientUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import image.BitmapHolder
import lambdas.DensityStateCallback
import app.healthconnect2.G1_2
import app.misc.G0_2
import recipelist.RecipeListContent
import viewmodel.RecipeViewModel
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment

/**
 * modifier is the LazyListState, not a Modifier, and is shared by the header and the list;
 * contentScale is the Density that keys the remembered layout callback.
 */
class RecipeBoxContent(
    val fragment: Fragment,
    val modifier: LazyListState,
    val viewModel: RecipeViewModel,
    val scaffoldState: P1_2,
    val callbacks: RecipeScrollConnection,
    val contentScale: Density,
    val imageSize: MutableState<Dp>,
    val recipeState: MutableState<RecipeUiState>,
    val bitmapHolder: BitmapHolder,
    val showDialog: MutableState<Boolean>,
    val user: User,
    val isGuest: Boolean,
    val navigation: G1_2,
    val onFavorite: MutableState<Boolean>,
    val showSheet: MutableState<Boolean>,
    val title: MutableState<String>,
    val subtitle: MutableState<String>,
    val onClick: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        boxScope: BoxWithConstraintsScope
    ) {
        run {
            // Written on every pass before anything is drawn, so readers of imageSize get the
            // current maxHeight of the box.
            imageSize.value = boxScope.maxHeight

            // This local shadows the modifier field, which is why the list state is reached as
            // this.modifier below.
            val modifier = Modifier
            val alignment = Alignment.TopEnd
            // align exists only on the box scope, hence with(boxScope).
            val rowModifier = with(boxScope) { modifier.align(alignment) }

            RecipeHeader(
                fragment,
                rowModifier,
                this.modifier,
                viewModel,
                recipeState.value,
                scaffoldState
            )

            // Integer division picks the middle index: 5 items give 2, 4 give 2, 1 gives 0, and an
            // empty list gives 0, so both lookups yield null and photoUrl is null.
            val mealIndexBase = recipeState.value.foodList.size / 2
            // Middle ingredient's id, or the first ingredient's when that one has none
            val photoUrl = (recipeState.value.foodList.getOrNull(mealIndexBase) as RecipeIngredientUiState?)?.uniqueID
                ?: (recipeState.value.foodList.firstOrNull() as RecipeIngredientUiState?)?.uniqueID

            // The platform interop connection is chained before callbacks, and both nestedScroll
            // calls pass null as dispatcher.
            val imageModifier = modifier.fillMaxWidth().nestedScroll(rememberNestedScrollInteropConnection(), null).nestedScroll(
                callbacks,
                null
            )

            // The same LazyListState was given to RecipeHeader, so both work on one scroll
            // position.
            LazyColumn(
                imageModifier, this.modifier,
                content = RecipeListContent(
                    viewModel, bitmapHolder, recipeState, showDialog, user, photoUrl, boxScope,
                    isGuest, navigation, onFavorite, showSheet, title, subtitle
                )
            )

            val boxModifier = with(boxScope) { modifier.align(Alignment.BottomCenter) }
            val density = contentScale
            // The callback is rebuilt only when contentScale changes. Otherwise the stored one is
            // reused.
            @Suppress("UNCHECKED_CAST")
            val layoutCallback = remember(density) {
                DensityStateCallback(density, onClick, 13)
            } as (Any?) -> Unit
            val photoModifier = H1.B.o(boxModifier, layoutCallback)

            // Box layout node holding the surface and the footer
            Box(photoModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {

                val surfaceModifier = modifier.fillMaxWidth()
                // The same 10 value sets both the surface height and its shadow elevation, so
                // changing it changes both.
                val elevation = 10f
                Surface(
                    h0.y_2.g(surfaceModifier.height(elevation.dp), q1.r_2.f, RectangleShape),
                    shadowElevation = elevation.dp,
                    content = RecipeComposableSingletons.surfaceContent
                )

                // Exactly one footer is drawn. Unlocked recipes get UnlockedRecipeFooter, and locked
                // ones get the Belderia or locked footer by isBelderiaRecipe.
                val recipeUnlock = recipeState.value.isRecipeUnlock
                if (!recipeUnlock) {
                    if (recipeState.value.isBelderiaRecipe) {
                        BelderiaRecipeFooter(viewModel, recipeState.value, user)
                    } else {
                        LockedRecipeFooter(viewModel, recipeState.value, user)
                    }
                } else {
                    UnlockedRecipeFooter(viewModel, recipeState.value, user)
                }
            }

            // The dismiss lambda is stored once. Clearing
            // showSheet hides the sheet on the next run.
            if (showSheet.value) {
                // Title and subtitle are read only while showSheet is true.
                val dialogTitle = title.value
                val dialogSubtitle = subtitle.value
                val onDismiss: () -> Unit = remember { { showSheet.value = false } }
                z7.b_2.d(dialogTitle, dialogSubtitle, onDismiss)
            }
        }
    }
}
