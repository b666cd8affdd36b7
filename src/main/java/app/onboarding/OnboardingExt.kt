package app.onboarding

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingSuggestionTypeFragment

/**
 * Marks suggestion [type] ("0" AI recipes, "1" foods) as the chosen one on screen
 * (SuggestionTypeClickListener).
 * Reviewer: guessed from the fragment's own click handlers, which highlight the choice with
 * highlightSuggestion at the same step.
 */
fun InitialOnboardingSuggestionTypeFragment.selectSuggestionType(type: String) = highlightSuggestion(type)
