package app.image

/**
 * compose-foundation's Image / background / border with packed colours and dp as Float, under the
 * name ProgressButtonLambda imports (`BackgroundHelpers.image(painter, desc, modifier, ...)`): the
 * same foundation.FoundationKit that app.compose.foundation.BackgroundHelpers stands for.
 */
typealias BackgroundHelpers = foundation.FoundationKit
