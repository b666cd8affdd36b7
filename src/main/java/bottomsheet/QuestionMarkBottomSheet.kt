package bottomsheet

/** The "?" help sheet under the name the team screens import. */
typealias QuestionMarkBottomSheet = app.help.QuestionMarkBottomSheet
