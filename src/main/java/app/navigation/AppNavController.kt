package app.navigation

/** The controller SheetRenderer's NavHost runs on (it is handed to NavHostKit.navHost): NavHostController. */
typealias AppNavController = androidx.navigation.NavHostController
