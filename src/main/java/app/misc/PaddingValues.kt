package app.misc

/** compose-foundation-layout's PaddingValues, under the name ScreenComposable imports it by. */
typealias PaddingValues = androidx.compose.foundation.layout.PaddingValues
