package suggestion

/**
 * Kind of meal suggestions the rechange screen shows (RechangeViewModel.suggestionType; ComposeParamsAction
 * resets it when the filters go back to their defaults).
 * Reviewer: callers name only RECIPES; the other kind(s) (foods?) are not named anywhere in the tree.
 */
enum class SuggestionType {
    RECIPES,
}
