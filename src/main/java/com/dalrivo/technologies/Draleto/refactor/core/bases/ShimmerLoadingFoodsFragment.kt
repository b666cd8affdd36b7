/*
 * Draws the foods loading placeholder as one static box that fills its parent in the shimmer start
 * colour.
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
fun ShimmerLoadingFoodsFragment(
) {
    // RectangleShape keeps the fill square to the box edges, and the empty content lambda leaves
    // the box blank.
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().background(color = colorResource(R.color.colorShimmerGradientStart), RectangleShape)
    ) {
    }
}
