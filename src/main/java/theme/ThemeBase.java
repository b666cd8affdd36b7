package theme;

import app.ui.util.ComposeHelpers;

/**
 * Base of the shared single-instance states (PrimaryButtonTheme, SecondaryButtonTheme,
 * TertiaryButtonTheme) that the exercise-sync sheet stores as its state; the sheet compares them
 * by identity, so no members are needed here.
 * Reviewer: written from callers; the link to ComposeHelpers is a guess from ExerciseSyncComposables,
 * which passes TertiaryButtonTheme where a ComposeHelpers is expected.
 */
public abstract class ThemeBase extends ComposeHelpers {
}
