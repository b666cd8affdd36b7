package animation

import androidx.compose.animation.core.AnimationVector1D

/** The single Float animatable the hand-driven ComposeUtils counters remember (what Animatable(0f) gives). */
typealias Animatable = androidx.compose.animation.core.Animatable<Float, AnimationVector1D>
