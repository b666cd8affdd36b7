/*
 * Turns ViewPager2 pages into a cube by rotating each one 45 degrees per page of offset about its
 * inner vertical edge.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import androidx.viewpager2.widget.ViewPager2

import android.view.View

class CubeOutsideTransformer(
    var isDragging: Boolean,
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // For example, at position -0.5 the pivot is the right edge and rotationY is -22.5. Beyond
        // ±1 the page is reset to no rotation.
        page.pivotX =
            if (position < 0) page.width.toFloat()
            else 0f
        page.pivotY = page.height.toFloat() * 0.5f
        page.rotationY = 45f * position
        page.elevation = 15f

        if (position < -1.0f) {
            // This page is way off-screen to the left.
            page.pivotX = 0F
            page.pivotY = 0F
            page.rotationY = 0F
        } else if (position > 1.0f) {
            // This page is way off-screen to the right.
            page.pivotX = 0F
            page.pivotY = 0F
            page.rotationY = 0F
        }
    }
}
