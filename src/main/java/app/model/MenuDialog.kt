package app.model

/** A dialog the menu view model asks the screen to show (MenuViewModel.dialogState). */
interface MenuDialog
