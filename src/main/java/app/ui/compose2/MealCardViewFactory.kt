/*
 * Builds a ComposeView that renders MealPhotoBox from the values captured in this class. The class
 * implements (Context) -> View, so an instance can be passed wherever a function from Context to
 * View is expected. Its MutableState and MutableFloatState fields are passed by reference, so the
 * caller and the rendered content share the same state objects.
 */
package app.ui.compose2

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import app.database.migrations.AppPreferences
import app.healthconnect.ResourceProvider
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class MealCardViewFactory(
    val mealPhotoBitmap: MutableState<Bitmap?>,
    val isCardMealVisible: MutableState<Boolean>,
    val offset: MutableState<Offset>,
    val translationXandY : MutableState<Offset>,
    val scaleIsChanging : MutableState<Boolean>,
    val scale: MutableFloatState,
    val rotation: MutableFloatState,
    val mealHolder: ResourceProvider?,
    val context: Context,
    val composeParams: ComposeParams?,
    val user: User,
    val meal: Meal,
    val sharedPreferences: AppPreferences,
    val coroutineScope: CoroutineScope,
    val mealTitle: String,
    val mealSubtitle: String,
    val kcalToShow: String,
    val dataHolder: Ref.ObjectRef<Any?>,
    val state: l0.V_2,
    val hasPhoto: Boolean,
    val isAnimating: Boolean
): (Context) -> View {
    // The view is always built with the captured context, not the one passed in.
    override fun invoke(viewContext: Context): View {
        return ComposeView(context).apply {
            // Each invoke call creates a new ComposeView with its own content, so repeated calls
            // produce separate views that share the same state objects.
            setContent {
                // The result of MealPhotoBox is invoked directly with the current composer and 0
                // as its second argument, so it composes inline within setContent.
                MealPhotoBox(
                    mealPhotoBitmap,
                    isCardMealVisible,
                    offset,
                    translationXandY,
                    scaleIsChanging,
                    scale,
                    rotation,
                    mealHolder,
                    context,
                    composeParams,
                    user,
                    meal,
                    sharedPreferences,
                    coroutineScope,
                    mealTitle,
                    mealSubtitle,
                    kcalToShow,
                    dataHolder,
                    state,
                    hasPhoto,
                    isAnimating
                ).invoke(currentComposer, 0)
            }
        }
    }
}
