package teams

/** The team screens' shared view model (teamsmodel.TeamViewModel) under the name the interests sheet imports. */
typealias TeamViewModel = teamsmodel.TeamViewModel
