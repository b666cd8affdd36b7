/*
 * Supplies flat loading placeholders for food and recipe details. Each one fills all available
 * space with the shimmer start colour and draws nothing on top, with no animation.
 */
package com.dalrivo.technologies.Draleto.refactor.core.bases

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import com.dalrivo.technologies.Draleto.R

@Composable
fun DraletoFoodDetailShimmerView(
) {
    // The content lambda is empty, so the constraints that BoxWithConstraints provides are never
    // read.
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().background(color = colorResource(R.color.colorShimmerGradientStart), RectangleShape)
    ) {
    }
}
/**
 * Same flat, full-size placeholder as DraletoFoodDetailShimmerView, using the same colour.
 */
@Composable
fun DraletoRecipeShimmerView(
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().background(color = colorResource(R.color.colorShimmerGradientStart), RectangleShape)
    ) {
    }
}
