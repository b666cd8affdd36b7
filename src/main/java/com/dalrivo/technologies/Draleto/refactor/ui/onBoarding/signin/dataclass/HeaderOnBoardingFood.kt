package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass

/** The header row at the top of the onboarding food step's planner food list. */
object HeaderOnBoardingFood
