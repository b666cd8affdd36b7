package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** The app's name for a single Float animatable (what Animatable(0f) gives). */
typealias AnimatableFloat = Animatable<Float, AnimationVector1D>
