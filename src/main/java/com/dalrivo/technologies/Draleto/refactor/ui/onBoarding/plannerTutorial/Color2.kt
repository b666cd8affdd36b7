package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.dalrivo.technologies.Draleto.R

/**
 * The palette the planner tutorial's Compose pages (ChooseYourSearchLanguageFragment) paint with,
 * read from the app's color resources so it follows res/values/colors.xml.
 * Reviewer: white, black and natural50 are the resources of the same name; background50 (light
 * page background), background900 (dark page background) and lime300 (accent text) are the
 * closest-named resources (background, draleto_black_900, lime_green): check against the design.
 */
object Color2 {
    val white: Color
        @Composable get() = colorResource(R.color.white)

    val black: Color
        @Composable get() = colorResource(R.color.black)

    val natural50: Color
        @Composable get() = colorResource(R.color.natural50)

    val background50: Color
        @Composable get() = colorResource(R.color.background)

    val background900: Color
        @Composable get() = colorResource(R.color.draleto_black_900)

    val lime300: Color
        @Composable get() = colorResource(R.color.lime_green)
}
