package com.bumptech.glide

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope

/*
 * Two Compose runtime steps in the form the hand-driven ComposeUtils writes them (as the compiled
 * code reads them): the composer's current local map by its getter, and the restart block handed
 * to the recompose scope by a field write.
 */

/** Composer.currentCompositionLocalMap, called as its getter. */
internal fun Composer.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap

/**
 * `scope.block = restart`: ScopeUpdateScope.updateScope(restart), the block run to recompose the
 * scope. Write-only: the scope does not hand its block back.
 */
internal var ScopeUpdateScope.block: ((Composer, Int) -> Unit)?
    get() = throw UnsupportedOperationException("the recompose block is write-only")
    set(value) {
        if (value != null) updateScope(value)
    }
