package com.bumptech.glide

import androidx.compose.ui.Modifier

/** `BaseModifier.instance` (ui.BaseModifier = Modifier) of ComposeUtils: the empty Modifier companion. */
internal val Modifier.Companion.instance: Modifier
    get() = Modifier
