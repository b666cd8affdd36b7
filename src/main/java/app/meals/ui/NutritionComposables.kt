/*
 * Composables for a recipe share card: a placeholder image row, a number-over-caption tile, and a
 * header card. The header stacks the user profile, an animated details block shown for large share
 * items, and the placeholder row for premium users, adding a shadow only in some theme and device
 * cases.
 */
package app.meals.ui

import android.net.Uri
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.share2.RecipeShareItem
import app.share2.RecipeShareLarge
import modifiers.cardShadow
import captionTextStyle
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import numberTextStyle

/**
 * Always draws the emptyfood drawable at a fixed 120 by 13 dp, so every call looks the same.
 */
@Composable
fun showEmptyState() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = R.drawable.emptyfood),
            contentDescription = "",
            modifier = Modifier
                .width(120.dp)
                .height(13.dp),
        )
    }
}

/**
 * The caller's modifier is applied first, so its size settings come before the outline, fill and
 * 12 dp vertical padding; number sits at 11 sp over macro at 8 sp.
 */
@Composable
fun showMacroValues(
    modifier: Modifier,
    number: String,
    macro: String,
) {
    Column(
        modifier =
        modifier
            .border(
                width = 0.5.dp,
                color = colorResource(id = R.color.Draleto_Outline),
                shape = RoundedCornerShape(16.dp),
            ).background(
                color = colorResource(id = R.color.Draleto_Accent_Dark),
                shape = RoundedCornerShape(16.dp),
            ).padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BasicText(
            text = number,
            style =
            numberTextStyle().copy(
                color = colorResource(id = R.color.Draleto_Background_Light),
                fontSize = 11.sp,
            ),
        )
        BasicText(
            text = macro,
            style =
            captionTextStyle().copy(
                color = colorResource(id = R.color.Draleto_OnSurface_Inverse),
                fontSize = 8.sp,
            ),
        )
    }
}

@Composable
fun showUserHeader(
    modifier: Modifier,
    uri: Uri?,
    item: RecipeShareItem,
    user: User?,
) {
    // Rebuilt only when item changes and never written here, so the details animate only when item
    // switches between large and non-large types.
    val isLarge = remember(item) { mutableStateOf(item is RecipeShareLarge) }
    // True on API 31 and below, where a non-null uri no longer suppresses the shadow.
    val hideImageForLegacyDevice = Build.VERSION.SDK_INT <= 31
    // No shadow in dark theme or when an image is shown on newer devices
    val modifierNew =
        if (!((uri != null && !hideImageForLegacyDevice) || isSystemInDarkTheme())) {
            // For example, light theme with a uri on API 33 gets no shadow, while the same on API
            // 30, or with uri null, gets one.
            modifier.then(Modifier.cardShadow(RoundedCornerShape(28.dp), 4.dp))
        } else {
            modifier
        }
    // Background is chained after modifierNew so the fill uses the same 28 dp shape as the shadow.
    Column(
        modifier =
        modifierNew.background(
            color = colorResource(id = R.color.Draleto_Surface),
            shape = RoundedCornerShape(28.dp),
        ),
    ) {
        Column(
            modifier = Modifier.padding(start = 14.dp, top = 20.dp, end = 14.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ShareUserProfile(item.header, user)
            Spacer(modifier = Modifier.height(15.dp))
            // Enter and exit each combine a fade with expand or shrink over 500 ms.
            AnimatedVisibility(
                visible = isLarge.value,
                enter = fadeIn(tween(500)) + expandVertically(tween(500)),
                exit = fadeOut(tween(500)) + shrinkVertically(tween(500)),
            ) {
                RecipeShareDetails(item)
            }
            // Outside the animation, so this gap appears or vanishes at once.
            if (isLarge.value) {
                Spacer(modifier = Modifier.height(15.dp))
            }
            // The null check keeps isPremium from being called without a user.
            if (user != null && user.isPremium()) {
                showEmptyState()
            }
        }
    }
}
