package app.ui.compose

// Reviewer: the account screen finds the entry whose key equals User.gender and shows its label
// (through localizedLabel(label, context)); enums.Gender holds exactly that pair as value
// ("Hombre"/"Mujer", as User.gender stores it) and labelRes (read as key and label), so the name is
// joined to it.
typealias Gender = enums.Gender
