package app.fasting

// Reviewer (s8m1): files import app.fasting.FastingViewModel and get it `by activityViewModels()`,
// so they mean the ViewModel fasting.FastingViewModel (configureplan's is a Fragment); joined by an alias.
typealias FastingViewModel = fasting.FastingViewModel
