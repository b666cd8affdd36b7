package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider

import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.activityViewModels
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import com.dalrivo.technologies.Draleto.databinding.OnBoardingBinding
import provider.ProviderViewModel

/*
 * Names the Google sign-in result handler (app.ui.listeners2.MultiListener, kinds 28 and the
 * default branch) calls on the provider screens, joined to what the fragments already hold.
 */

/** The debug analytics event of the provider change: the fragment's own [ChangeProviderFragment.logEvent]. */
fun ChangeProviderFragment.logDebugEvent(bundle: Bundle?, eventName: String) = logEvent(bundle, eventName)

/** The debug analytics event of the identity check: the fragment's own [ConfirmYourIdentityFragment.logAnalyticsEvent]. */
fun ConfirmYourIdentityFragment.logDebugEvent(bundle: Bundle?, eventName: String) =
    logAnalyticsEvent(bundle, eventName)

/**
 * The activity-scoped view model keeping the confirmed Google credential and token
 * (previousGoogleCredential / currentGoogleToken), shared by the identity check and the provider
 * change: both read the same activity's instance. (The fragments' own providerViewModel is private.)
 */
val ChangeProviderFragment.providerViewModelLazy: Lazy<ProviderViewModel>
    get() = activityViewModels<ProviderViewModel>()

/** See [ChangeProviderFragment.providerViewModelLazy]: the same activity-scoped instance. */
val ConfirmYourIdentityFragment.providerViewModelLazy: Lazy<ProviderViewModel>
    get() = activityViewModels<ProviderViewModel>()

/*
 * The progress view the Google result handler hides: both fragments bind it from the same id
 * (2131365044, looked up as a ProgressBar in their onCreateView) into the binding's progressBar.
 */
val CalendarBinding.progressView: ProgressBar
    get() = progressBar

/** See [CalendarBinding.progressView]: ConfirmYourIdentityFragment's ProgressBar 2131365044. */
val OnBoardingBinding.progressView: ProgressBar
    get() = progressBar
