package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import android.content.Context
import app.database.migrations.AppPreferences
import kotlinx.coroutines.launch

/**
 * The app's preferences store read from a context, as FoodsFragment reads it
 * (`requireContext().appPreferences`, then `.sharedPreferences` for its first-time flags).
 * AppPreferences wraps the same default store whatever context builds it, like the other places
 * that build one from a context (TtsService, VibrationHelper, WheelView2).
 */
val Context.appPreferences: AppPreferences
    get() = AppPreferences(this)

/**
 * CoroutineLauncher.launch for a suspend block written in Kotlin (FoodsFragment passes
 * `suspend CoroutineScope.() -> Unit` blocks such as UserSaver and SaveMelveRaCoroutine): the
 * block is launched in [scope] on [context] (none: the scope's own), as the member does for the
 * Function2 blocks Java hands it. [mask] is not used, as in the member.
 */
fun utils.CoroutineLauncher.launch(
    scope: kotlinx.coroutines.CoroutineScope,
    context: kotlin.coroutines.CoroutineContext?,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
    @Suppress("UNUSED_PARAMETER") mask: Int = 0
): kotlinx.coroutines.Job =
    scope.launch(context ?: kotlin.coroutines.EmptyCoroutineContext, block = block)
