package com.bumptech.glide

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Animatable.value, called as its getter in the hand-driven ComposeUtils counters. */
internal fun Animatable<Float, AnimationVector1D>.getValue(): Float = value
