package app.auth

import android.app.Application
import app.payments.BillingSetupParams
import app.payments.InitPaymentsUseCase

/** EmailSignInUseCase's name for [InitPaymentsUseCase.invoke]. */
suspend fun InitPaymentsUseCase.initPayments(
    application: Application?,
    fromSettings: Boolean,
    origin: BillingSetupParams
) = invoke(application, fromSettings, origin)

/**
 * GoogleSignInHandler's payments setup during sign-in.
 * GUESS: it passes only the application; taken as a sign-in start (origin LOGIN, not from the
 * settings screen).
 */
suspend operator fun InitPaymentsUseCase.invoke(application: Application?) =
    invoke(application, false, BillingSetupParams.LOGIN)
