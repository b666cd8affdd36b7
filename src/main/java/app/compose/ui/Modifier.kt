package app.compose.ui

// Reviewer (s10r5): files import app.compose.ui.Modifier and use it as Compose's Modifier (parameter and
// return types of modifier helpers, the bare `Modifier` companion as a chain's start).
typealias Modifier = androidx.compose.ui.Modifier
