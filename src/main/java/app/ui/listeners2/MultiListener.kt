/*
 * Routes many Android callbacks to screens and helpers through one class, choosing behaviour from
 * the type held in target and, for activity results and window insets, from the integer kind. Each
 * callback casts target, and often its argument, to the type it needs, so an instance only works
 * for the callbacks that match how it was built. Activity-result branches turn Google sign-in
 * results into Firebase credentials, start view-model work through liveData blocks observed on the
 * fragment's view lifecycle, or move the user to MenuActivity or a navigation destination. Inset
 * branches turn insets into margins and padding. The remaining callbacks forward keyboard content
 * to an edit text, reader images to an encoder's writer, and values to a producer or handler.
 */
package app.ui.listeners2

import app.account.changeprovider.loadingDialog

import account.AccountViewModel
import account.EmailChangedBlock

import activityresult.LaunchResult
import activityresult.ResultCallback

import auth.AuthProviders

import callbacks.ResultProducer

import consumers.ItemConsumer

import core.FragmentHelpers

import app.tasks.failure.CrashReporter

import encoder.ImageInputEncoder

import functional.ValueMapper


import handlers.ItemHandler

import imaging.ImageAvailableListener
import imaging.ImageReaderSource

import items.Item

import layout.Spacing

import mapping.ResultFunction

import meals.MealPlanFragment

import navhost.NavHostLookup

import navigation.NavigationUtils

import observers.FragmentResultObserver


import plan.PlanObserver


import provider.LinkProviderBlock
import provider.ProviderViewModel
import provider.SwitchGoogleProviderBlock

import recipes.RecipeReviewFragment
import recipes.searchField

import results.MappedResult

import screens.BottomContentFragment
import screens.ContinueButtonFragment
import screens.FormFragment
import screens.PanelFragment


import signin.GoogleSignInBlock




import utils.ViewUtils

import app.account.changeprovider.ChangeProviderResultObserver as ProviderUpdateObserver

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputContentInfo
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.liveData

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialCreateAccountSignInOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingHowManyCaloriesYouEatFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingResumeDataFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingMealPlanLoadingFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.SignUpPasswordFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ConfigurePlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.FoodsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progress.account.AccountFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ChangeProviderFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ConfirmYourIdentityFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.logDebugEvent
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.providerViewModelLazy
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.progressView
import com.google.common.reflect.getSignedInAccountFromIntent

/**
 * The pairing of kind and target is fixed at construction. onCommitContent, onImageAvailable,
 * apply and accept ignore kind. The other two callbacks use kind to pick a branch and throw
 * ClassCastException when target is not the type that branch expects. A kind that matches no
 * listed case falls to the last branch of each when, so it is treated as
 * ConfirmYourIdentityFragment for results and FoodsFragment for insets.
 */
class MultiListener(
    val target: Any,
    val kind: Int,
) :
    ResultCallback,
    OnApplyWindowInsetsListener,
    ResultFunction,
    InputConnectionCompat.OnCommitContentListener,
    ImageAvailableListener,
    ItemConsumer,
    ValueMapper {

    /**
     * Returns true only when the edit text accepts the whole payload. When the IME asks for a
     * read-URI grant, the grant is requested first; a failure there logs a warning and returns
     * false before the view sees anything.
     */
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        var bundleToPass = opts
        if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }

            // A fresh or copied Bundle is used so putting the extra below does not change the opts
            // bundle the caller passed in. Without the grant flag, the original opts, possibly
            // null, go through unchanged.
            bundleToPass = if (bundleToPass == null) {
                Bundle()
            } else {
                Bundle(bundleToPass)
            }

            // The platform InputContentInfo behind the compat wrapper travels in the extras under
            // this key, so a receiver can reach the object whose permission was just requested.
            bundleToPass.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo.unwrap() as InputContentInfo)
        }

        // The clip holds one item, the IME's content URI, labelled with the IME's own description;
        // the link URI travels separately on the builder.
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))

        // The builder picks the platform implementation on API 31+ by itself
        val builder = ContentInfoCompat.Builder(clip, 2)

        builder.setLinkUri(inputContentInfo.linkUri)
        builder.setExtras(bundleToPass)
        // The target must be an AppCompatEditText; any other type throws here, after a requested
        // permission has already been granted.
        val view = target as AppCompatEditText

        // performReceiveContent hands back whatever part was not consumed. Null means everything
        // was taken, which is the only case reported as handled.
        val remaining = ViewCompat.performReceiveContent(view, builder.build())
        return remaining == null
    }

    /**
     * Passes the newest available image from the reader to the encoder's image writer. It does
     * nothing once the encoder is closed or when the reader returns no image or the proxy holds
     * none.
     */
    override fun onImageAvailable(reader: ImageReaderSource) {
        val mediaCodecEncoder = target as ImageInputEncoder

        // The closed check, the timestamp change and the queue call all run under the encoder's
        // lock, so code that closes the encoder while holding the same lock cannot run between
        // them.
        synchronized(mediaCodecEncoder.lock) {
            if (mediaCodecEncoder.closed) {
                return@synchronized
            }

            reader.acquireLatestImage()?.let { proxy ->
                val img = proxy.getImage()
                if (img != null) {
                    // The timestamp is overwritten only when overrideTimestamp is on and
                    // timestampNs is not -1; with timestampNs at -1, the image keeps the timestamp
                    // it came with.
                    if (mediaCodecEncoder.overrideTimestamp && mediaCodecEncoder.timestampNs != -1L) {
                        img.setTimestamp(mediaCodecEncoder.timestampNs)
                    }
                    mediaCodecEncoder.imageWriter.queueInputImage(img)
                }
            }
        }
    }

    /**
     * Dispatches on kind. Kinds 19, 20, 25 and 27 act without reading the receiver, and every
     * other branch casts it to LaunchResult. A result code of -1 is Activity.RESULT_OK.
     */
    override fun onActivityResult(receiver: Any?) {
        when (kind) {
            1 -> {
                val result = receiver as LaunchResult
                val fragment = target as AccountFragment
                // Only an OK result is read. The ARGS_CHANGE_PROVIDER_RESULT extra defaults to an
                // empty string, so a missing extra or any value other than the two checked below
                // changes nothing on screen.
                if (result.resultCode == -1) {
                    val updateProvider = result.data?.extras?.getString("ARGS_CHANGE_PROVIDER_RESULT", "")

                    if (updateProvider == "CHANGE_PASSWORD_SUCCESS") {
                        // The snackbar goes on the host's fragment and its view rather than on
                        // this fragment, and both non-null assertions throw if the host holds no
                        // fragment.
                        ViewUtils.showSnackbar(
                            fragment.fragmentHost.fragment!!,
                            fragment.fragmentHost.fragment!!.requireView(),
                            fragment.requireContext().getString(2132020572),
                            2131232913
                        )
                    } else if (updateProvider == "CHANGE_EMAIL_SUCCESS") {
                        val viewModel = fragment.accountViewModelLazy.value as AccountViewModel
                        // The liveData builder runs EmailChangedBlock in the view model's
                        // coroutine context once the LiveData gains an active observer. Observing
                        // with viewLifecycleOwner stops delivery when the fragment's view is
                        // destroyed.
                        val data = liveData(viewModel.coroutineContext, block = EmailChangedBlock(viewModel, null))

                        data.observe(
                            fragment.viewLifecycleOwner,
                            FragmentResultObserver(fragment, 12)
                        )
                    }
                }
            }

            28 -> {
                val result = receiver as LaunchResult
                val fragment = target as ChangeProviderFragment
                // The progress view is hidden before the result code is checked, so it is also
                // hidden when the sign-in screen returns without OK.
                ViewUtils.setVisible(fragment.binding!!.progressView, false)
                if (result.resultCode == -1) {
                    // getResult with ApiException::class.java rethrows a failed sign-in as
                    // ApiException. The catch at the end of this branch logs and reports it
                    // without showing a message.
                    val task = getSignedInAccountFromIntent(result.data)
                    try {
                        val account = task.getResult(ApiException::class.java) as GoogleSignInAccount
                        Log.d("ChangeProviderFragment", "firebaseAuthWithGoogle:${account.id}")

                        // The credential needs the account's ID token; a null token throws
                        // NullPointerException, which is not an ApiException and so is not caught
                        // below.
                        val authCredential = GoogleAuthProvider.getCredential(account.idToken!!, null)
                        val currentUser = FirebaseAuth.getInstance().currentUser
                        // The current provider id is taken from the providerData entry at index 1.
                        // With no signed-in user or fewer than two entries it is null, which then
                        // matches nothing in AuthProviders.all.
                        val currentProvider = currentUser
                            ?.providerData
                            ?.getOrNull(1)
                            ?.providerId

                        val currentType = AuthProviders.all.find { it.providerId == currentProvider }
                        val newEmail = account.email
                        // For example, a current provider of "google.com" gives "switch_google",
                        // while any other id, or no match at all, gives "link_provider". The
                        // logged flow is therefore set even when currentType is null.
                        val flow = if (currentType?.providerId == "google.com") {
                            "switch_google"
                        } else {
                            "link_provider"
                        }
                        // Only the new email's length is logged, with 0 when the account has no
                        // email.
                        fragment.logDebugEvent(
                            Bundle().apply {
                                putString("main_provider", currentProvider ?: "unknown")
                                putString("flow", flow)
                                putInt("new_email_length", newEmail?.length ?: 0)
                            },
                            "debug_change_provider_google_request"
                        )

                        // The request event is logged before this check, so a missing provider
                        // produces both events, then a message, and no provider change.
                        if (currentType == null) {
                            fragment.logDebugEvent(null, "debug_change_provider_missing_provider")
                            ViewUtils.showMessage(fragment, fragment.getString(2132017305))
                            return
                        }

                        val isGoogleAuth = currentType.providerId == "google.com"
                        val viewModelLazy = fragment.providerViewModelLazy
                        // Switching from Google needs previousGoogleCredential, which the last
                        // branch of this method stores after the user signs in again with the same
                        // email. Without it, the switch stops with a message.
                        if (isGoogleAuth) {
                            val oldGoogleCredential = (viewModelLazy.value as ProviderViewModel).previousGoogleCredential
                            if (oldGoogleCredential != null) {
                                // A dialog is created and shown only when the fragment holds none,
                                // so a second result does not stack another dialog on top.
                                if (fragment.loadingDialog == null) {
                                    fragment.loadingDialog = FragmentHelpers.newLoadingDialog()
                                    fragment.loadingDialog!!.show(fragment.childFragmentManager, "")
                                }

                                val viewModel = viewModelLazy.value as ProviderViewModel
                                val oldTokenId = (viewModelLazy.value as ProviderViewModel).currentGoogleToken

                                val data = liveData(
                                    viewModel.coroutineContext,
                                    block = SwitchGoogleProviderBlock(viewModel, authCredential, oldGoogleCredential, newEmail, oldTokenId, null)
                                )
                                // The observer gets the flow name and 0 for a Google-to-Google
                                // switch; the link path below passes 1.
                                data.observe(
                                    fragment.viewLifecycleOwner,
                                    ProviderUpdateObserver(fragment, flow, 0)
                                )
                            } else {
                                fragment.logDebugEvent(null, "debug_change_provider_missing_google_account")
                                ViewUtils.showMessage(fragment, fragment.getString(2132017305))
                            }
                        } else {
                            if (fragment.loadingDialog == null) {
                                fragment.loadingDialog = FragmentHelpers.newLoadingDialog()
                                fragment.loadingDialog!!.show(fragment.childFragmentManager, "")
                            }

                            val viewModel = viewModelLazy.value as ProviderViewModel

                            // Linking passes the current provider id and the new email along with
                            // the new credential; no earlier Google credential is needed.
                            val data = liveData(
                                viewModel.coroutineContext,
                                block = LinkProviderBlock(viewModel, authCredential, currentType.providerId, newEmail, null)
                            )
                            data.observe(
                                fragment.viewLifecycleOwner,
                                ProviderUpdateObserver(fragment, flow, 1)
                            )
                        }
                    } catch (e: ApiException) {
                        // Failures are logged with the exception's class name and message and
                        // recorded by CrashReporter. The progress view is already hidden and
                        // nothing else on screen changes.
                        fragment.logDebugEvent(
                            Bundle().apply {
                                putString("exception", e::class.java.simpleName)
                                putString("message", e.message)
                            },
                            "debug_change_provider_google_exception"
                        )
                        CrashReporter.getInstance().recordException(e)
                        println(e.toString())
                    }
                }
            }

            13 -> {
                val result = receiver as LaunchResult
                val fragment = target as MealPlanFragment
                // Only result code 100 reloads the meal plan; every other code, -1 included,
                // leaves the screen as it is.
                if (result.resultCode == 100) {
                    fragment.mPlanViewmodel.loadMealPlan().observe(
                        fragment.viewLifecycleOwner,
                        FragmentResultObserver(fragment, 13)
                    )
                }
            }

            16 -> {
                val result = receiver as LaunchResult
                val fragment = target as InitialCreateAccountSignInOptionsFragment
                // The dialog is read before the result code is checked, but it is only shown on a
                // successful sign-in.
                val loadingDialog = fragment.loadingDialog
                if (result.resultCode == -1) {
                    val task = getSignedInAccountFromIntent(result.data)
                    try {
                        val account = task.getResult(ApiException::class.java) as GoogleSignInAccount
                        println("firebaseAuthWithGoogle:" + account.id)

                        // Name, email and photo URL are copied into the user's personal data.
                        // Because toString() is called on nullable values, a missing one is stored
                        // as the text "null".
                        fragment.userData.scaleData.foodData.activityData.personalData.run {
                            setName(account.givenName.toString())
                            setEmail(account.email.toString())
                            setPictureURL(account.photoUrl.toString())
                        }

                        // The token is put on the view model before the sign-in block starts, and
                        // the block is given only the view model.
                        fragment.signInViewModel.googleIdToken = account.idToken!!

                        // show is skipped while the dialog is already added, since adding the same
                        // fragment twice throws.
                        if (!loadingDialog.isAdded) {
                            loadingDialog.show(fragment.parentFragmentManager, "signUp")
                        }

                        ViewUtils.setVisible(fragment.binding!!.progressBar, false)

                        val signInViewModel = fragment.signInViewModel
                        val data = liveData(signInViewModel.coroutineContext, block = GoogleSignInBlock(signInViewModel, null))
                        data.observe(
                            fragment.viewLifecycleOwner,
                            FragmentResultObserver(fragment, 14)
                        )
                    } catch (e: ApiException) {
                        // The progress bar is hidden only on the success path above, so after a
                        // failure it stays as it was.
                        println(e.toString())
                        fragment.enableSignInOptions(true)
                    }
                } else {
                    // Any result other than OK re-enables the sign-in choices. A failed sign-in
                    // caught as ApiException re-enables them too.
                    fragment.enableSignInOptions(true)
                }
            }

            18 -> {
                val result = receiver as LaunchResult
                val fragment = target as InitialOnBoardingResumeDataFragment
                // The screen moves on when in the onboarding flow, on result code -1 or 100, or
                // when the FROM_REDO_PLAN extra is true. For example, outside onboarding, a result
                // code of 0 with no extra does nothing.
                if (fragment.isOnboardingFlow() || result.resultCode == -1 || result.resultCode == 100 || result.data?.getBooleanExtra("FROM_REDO_PLAN", false) == true) {
                    Log.d("callback", "dirigir al nuevo activity")

                    // finishOnboarding runs unless the fragment reports a diet redo.
                    if (!fragment.isRedoDiet()) {
                        fragment.onboardingViewModel.finishOnboarding()
                    }

                    // Onboarding users whose use case is "trackCalories" go to the plan-loading
                    // destination through the nav controller instead of leaving the activity.
                    if (fragment.isOnboardingFlow() && fragment.userData.scaleData.foodData.activityData.personalData.objectiveData.useCase == "trackCalories") {
                        NavigationUtils.navigateSafely(R.id.action_initialOnboardingResumeDataFragment_to_initialOnboardingInitialPlanLoadingFragment, NavHostLookup.findNavController(fragment))
                    } else {
                        // RESULT_OK is set for whoever started this activity; then MenuActivity
                        // starts in a cleared task and this activity finishes.
                        fragment.activity?.setResult(Activity.RESULT_OK)

                        // Navegar al MenuActivity
                        val intent = Intent(fragment.requireContext(), MenuActivity::class.java).apply {
                            // NEW_TASK together with CLEAR_TASK removes the activities already in
                            // the task, so Back from MenuActivity does not return here.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        fragment.startActivity(intent)

                        // Cerrar la actividad actual (InitialOnboardingResumeDataFragment)
                        fragment.activity?.finish()
                    }
                } else if (result.data?.getBooleanExtra("FROM_REDO_PLAN", false) == true) {
                    val intent = Intent(fragment.requireContext(), MenuActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }

                    fragment.startActivity(intent)

                    // Cerrar la actividad actual (InitialOnboardingResumeDataFragment)
                    fragment.activity?.finish()
                }
            }

            19 -> {
                val fragment = target as InitialOnboardingMealPlanLoadingFragment
                fragment.activity?.finish()
                fragment.finishLoading()
            }

            20 -> {
                val fragment = target as SignUpPasswordFragment
                val model = fragment.onboardingViewModel.userData
                val objectiveData = model?.scaleData?.foodData?.activityData?.personalData?.objectiveData

                // redoDiet != true is also true when userData or any level down to objectiveData
                // is null, so a missing model still calls finishOnboarding.
                if (objectiveData?.redoDiet != true) {
                    fragment.onboardingViewModel.finishOnboarding()
                }

                val useCase = model?.scaleData?.foodData?.activityData?.personalData?.objectiveData?.useCase
                val useCase2 = model?.scaleData?.foodData?.activityData?.personalData?.objectiveData?.useCase
                println("RESPONMSEEEEEE $useCase2")
                // "trackCalories" goes to the plan-loading destination. Any other use case, or
                // none, starts MenuActivity without task flags, sets RESULT_OK and finishes this
                // activity.
                if (useCase == "trackCalories") {
                    NavigationUtils.navigateSafely(R.id.action_signUpPasswordFragment_to_initialOnboardingInitialPlanLoadingFragment, NavHostLookup.findNavController(fragment))
                } else {
                    fragment.startActivity(
                        Intent(fragment.requireContext(), MenuActivity::class.java)
                    )
                    fragment.activity?.setResult(Activity.RESULT_OK)
                    fragment.activity?.finish()
                }
            }

            25 -> {
                val fragment = target as ConfigurePlanFragment
                fragment.activity?.finish()
                fragment.startActivity(
                    Intent(fragment.requireContext(), MenuActivity::class.java)
                )
            }

            27 -> {
                val fragment = target as NumberOfMealsFragment
                // Kind 27 reloads the meal plan whatever the result was and hands each emitted
                // value to PlanObserver with 2.
                fragment.mPlanViewmodel.loadMealPlan().observe(
                    fragment.viewLifecycleOwner,
                    PlanObserver(fragment, 2)
                )
            }

            else -> {
                // Every kind not listed above is handled here as a ConfirmYourIdentityFragment
                // result. A Google account whose email equals the user view model's email confirms
                // identity, and its credential is kept for the kind 28 branch.
                val result = receiver as LaunchResult
                val fragment = target as ConfirmYourIdentityFragment
                val viewModelLazy = fragment.providerViewModelLazy
                ViewUtils.setVisible(fragment.binding!!.progressView, false)
                val resultCode = result.resultCode
                if (resultCode == -1) {
                    val task = getSignedInAccountFromIntent(result.data)
                    try {
                        val account = task.getResult(ApiException::class.java) as GoogleSignInAccount
                        val email = account.email
                        Log.d("ChangeProviderFragment", "firebaseAuthWithGoogle:${account.id}")

                        // As in the provider-change branch, a missing ID token throws
                        // NullPointerException outside the ApiException catch.
                        val idToken = account.idToken!!
                        val authCredential = GoogleAuthProvider.getCredential(idToken, null)
                        FirebaseAuth.getInstance().currentUser
                        fragment.logDebugEvent(
                            Bundle().apply {
                                putInt("email_length", email?.length ?: 0)
                            },
                            "debug_confirm_identity_google_request"
                        )

                        // Kotlin's == is null-safe here, so an account without an email passes
                        // only if the stored email is also null. mUserViewModel must be set, or
                        // the assertion throws.
                        if (email == fragment.mUserViewModel!!.email) {
                            // The credential and the raw ID token are stored in the fields the
                            // kind 28 branch reads for a Google switch, before navigating on.
                            fragment.logDebugEvent(null, "debug_confirm_identity_google_success")
                            (viewModelLazy.value as ProviderViewModel).previousGoogleCredential = authCredential
                            val viewModel = viewModelLazy.value as ProviderViewModel
                            viewModel.currentGoogleToken = idToken
                            FragmentHelpers.navControllerOf(fragment).navigate(2131361913, Bundle(), null)
                        } else {
                            fragment.logDebugEvent(null, "debug_confirm_identity_google_mismatch")
                            // A different Google account shows a snackbar on the primary view and
                            // leaves the stored credential untouched.
                            ViewUtils.showSnackbar(
                                fragment,
                                fragment.binding!!.primaryView,
                                fragment.getString(2132022424)
                            )
                        }
                    } catch (e: ApiException) {
                        fragment.logDebugEvent(
                            Bundle().apply {
                                putString("exception", e::class.java.simpleName)
                                putString("message", e.message)
                            },
                            "debug_confirm_identity_google_exception"
                        )
                        CrashReporter.getInstance().recordException(e)
                        println(e.toString())
                    }
                } else {
                    // Any code other than -1 logs only the result code; apart from the progress
                    // view hidden above, nothing changes.
                    fragment.logDebugEvent(
                        Bundle().apply {
                            putInt("result_code", resultCode)
                        },
                        "debug_confirm_identity_google_cancel"
                    )
                }
            }
        }
    }

    /**
     * Forwards arg to the ResultProducer held in target and casts what it returns to MappedResult.
     * kind plays no part, and a wrong target or result type throws ClassCastException.
     */
    override fun apply(arg: Any?): MappedResult {
        val action = target as ResultProducer
        return action.invoke(arg) as MappedResult
    }

    /**
     * Casts arg to Item and passes it to the ItemHandler held in target; a null or non-Item arg
     * throws here.
     */
    override fun accept(arg: Any?) {
        val item = arg as Item
        val handler = target as ItemHandler
        handler.handle(item)
    }

    /**
     * Dispatches on kind and returns the insets it was given. Every branch except 3, 4 and 17 also
     * pads the listened view at the top from insets.getInsets(519), sets its bottom padding to 0
     * and keeps left and right.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {

        when (kind) {
            3 -> {
                val recipeReviewDisplaySearch = target as RecipeReviewFragment
                // The root's bottom margin follows the bottom of insets.getInsets(10), passed
                // through Spacing.offsetBy with 4.0f, and is reapplied each time the insets
                // change.
                val imeInsets = insets.getInsets(10)
                val bottomInset = Spacing.offsetBy(4.0f, imeInsets.bottom)
                // The cast requires the root to sit in a FrameLayout. Assigning the params back,
                // rather than only changing them, is what makes the view request a new layout.
                val params = recipeReviewDisplaySearch.binding!!.root.layoutParams as FrameLayout.LayoutParams
                params.bottomMargin = bottomInset
                recipeReviewDisplaySearch.binding!!.root.layoutParams = params
                // A second mask decides focus: a bottom of 0 or less clears the search field's
                // focus, and anything above posts a scroll to the end.
                val imeVisible = insets.getInsets(8)
                Log.d("RecipeReview", imeVisible.bottom.toString())
                if (imeVisible.bottom <= 0) {
                    recipeReviewDisplaySearch.binding!!.searchField.clearFocus()
                } else {
                    // post runs the scroll in a later message on the UI thread, after this
                    // callback returns, so the requested layout can happen first and the scroll
                    // reaches the new bottom.
                    recipeReviewDisplaySearch.binding!!.scrollView.post {
                        recipeReviewDisplaySearch.binding!!.scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                }
            }

            // Kind 4 is not handled here and throws IllegalArgumentException whenever insets are
            // dispatched.
            4 -> throw IllegalArgumentException("MultiListener: kind $kind is in MultiListenerPending.kt")

            6 -> {
                val systemBarInsets = insets.getInsets(519)
                val navigationBarInsets = insets.getInsets(2)

                // Casting the val target both checks its type and smart-casts it for the rest of
                // the branch; the branches below use the same pattern.
                target as ContinueButtonFragment
                // The button's bottom margin is Spacing.offsetBy with 15f of the getInsets(2)
                // bottom. Kinds 7 and 9 apply the same rule to their root, and kind 8 uses 50f on
                // its container.
                val newMargin = Spacing.offsetBy(15f, navigationBarInsets.bottom)
                val params = target.binding!!.primaryView.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = newMargin
                target.binding!!.primaryView.layoutParams = params

                // The listened view takes the top inset as padding and drops its bottom padding,
                // because the bottom inset is carried by the margin above.
                view.setPadding(
                    view.paddingLeft,
                    systemBarInsets.top,
                    view.paddingRight,
                    0
                )
            }

            7 -> {
                val systemBarsInsets = insets.getInsets(519)
                val navigationBarInsets = insets.getInsets(2)

                target as BottomContentFragment

                val bottomInset = Spacing.offsetBy(15f, navigationBarInsets.bottom)

                // Kind 7 casts to MarginLayoutParams, so any parent whose params extend it works;
                // kinds 8, 17 and the last branch need ConstraintLayout params.
                val params = target.binding!!.root.layoutParams as ViewGroup.MarginLayoutParams

                params.bottomMargin = bottomInset
                target.binding!!.root.layoutParams = params

                view.setPadding(
                    view.paddingLeft,
                    systemBarsInsets.top,
                    view.paddingRight,
                    0
                )
            }

            8 -> {
                val systemBarsInsets = insets.getInsets(519)
                val navigationBarInsets = insets.getInsets(2)

                target as FormFragment

                // keyboardBias is Spacing.offsetBy with 50f of the same getInsets(2) bottom the
                // other branches use, and it goes on the container's bottom margin.
                val keyboardBias = Spacing.offsetBy(50f, navigationBarInsets.bottom)

                val params = target.binding!!.container.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = keyboardBias

                target.binding!!.container.layoutParams = params

                view.setPadding(
                    view.paddingLeft,
                    systemBarsInsets.top,
                    view.paddingRight,
                    0
                )
            }

            9 -> {
                val systemBarsInsets = insets.getInsets(519)
                val navigationBarInsets = insets.getInsets(2)

                target as PanelFragment

                val bottomInset = Spacing.offsetBy(15f, navigationBarInsets.bottom)

                val params = target.binding!!.root.layoutParams as ViewGroup.MarginLayoutParams

                params.bottomMargin = bottomInset
                target.binding!!.root.layoutParams = params

                view.setPadding(
                    view.paddingLeft,
                    systemBarsInsets.top,
                    view.paddingRight,
                    0
                )
            }

            17 -> {
                val systemBars = insets.getInsets(519)
                target as InitialOnBoardingHowManyCaloriesYouEatFragment

                val btnContinueFormula = target.binding!!.actionView.layoutParams as ConstraintLayout.LayoutParams

                // Kind 17 leaves padding alone and only lifts the action view. For example, if
                // dpToPx(22) returns 66 and the inset bottom is 48, the margin becomes 114.
                btnContinueFormula.bottomMargin = ViewUtils.dpToPx(22) + systemBars.bottom
                target.binding!!.actionView.layoutParams = btnContinueFormula
            }

            else -> {
                // Every other kind except 4 is treated as FoodsFragment. The bottom view's margin
                // is dpToPx(25F) plus the getInsets(2) bottom, added directly rather than through
                // Spacing.offsetBy.
                val systemBarsInsets = insets.getInsets(519)
                val navigationBarInsets = insets.getInsets(2)
                target as FoodsFragment
                val bottomInset = ViewUtils.dpToPx(25F) + navigationBarInsets.bottom
                val params = target.binding!!.bottomView.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = bottomInset
                target.binding!!.bottomView.layoutParams = params
                view.setPadding(
                    view.paddingLeft,
                    systemBarsInsets.top,
                    view.paddingRight,
                    0
                )
            }
        }

        // The insets go back unchanged, so this listener never consumes any part of them.
        return insets
    }
}
