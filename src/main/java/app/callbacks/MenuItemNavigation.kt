/*
 * Turns the name of a settings menu entry into one screen change. That change is a navigation from
 * the menu fragment, an activity launch, a paywall, a sheet, a caller's callback, or a result
 * handed back to the hosting activity. invoke switches on destination in a when: a few cases act
 * at once, while most store a closure in action, which runs right after the when. The pending
 * request is cleared in the fragment's openView argument before and after dispatch, and afterwards
 * through the menu view model's openView. Premium gates read the user either from userState or
 * from the view model's user LiveData, and both activity launchers are started on scope.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.health.connect.client.HealthConnectClient
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.ReportBugEnum
import composenav.navControllerOf
import app.listeners.TwoActionSheet
import app.navigation.resolveFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.safeNavigate
import paywall.openPaywall

/**
 * Opens the screen requested by a settings menu entry named by [destination] and then clears
 * the pending "openView" request.
 */

    class MenuItemNavigation(
        private val destination: String,
        private val composeParams: ComposeParams,
        private val context: Context,
        private val scope: CoroutineScope,
        private val redoPlanCallback: () -> Unit,
        private val enabled: Boolean,
        private val userState: MutableState<User?>,
        private val activityLauncher: ActivityResultLauncher<Intent>,
        private val iActivity: ActivityResultLauncher<Intent>,
    ) {
        /**
         * Declared suspend, but nothing here is awaited. The health settings and plan builder
         * launches are started on scope with launch, so invoke returns before they run. Any !!
         * that meets a null throws before the clearing steps at the end are reached.
         */
        suspend operator fun invoke() {
            // An empty name skips the whole body, including every clearing step.
            if (destination != "") {
                // Cleared before dispatch. The !! throws when composeParams has no fragment, while
                // ?. skips the write when the fragment has no arguments.
                composeParams.fragment!!.arguments?.putString("openView", "")

                // Read only inside closures whose branch assigns it just before, so it is set by
                // the time action runs.
                var command: Int
                // Defaults to a no-op, so branches that act on the spot still pass safely through
                // the shared action() call. These are profile, languageAndUnits,
                // appearanceAndHaptics, and reportProblem without an email.
                var action: () -> Unit = {}
                // Entries that finish the activity skip the second clearing of the request.
                var isOpenLongFragment = false
                // Each case either acts at once inside the when or stores a closure to run after
                // it. Any name not listed falls to else and is handed back to the hosting
                // activity.
                when (destination) {
                    "profile" -> {
                        // Navigates immediately through resolveFragmentBinding and safeNavigate,
                        // with no arguments and no slide animations. The publicProfileInfo entry
                        // uses the same action id.
                        resolveFragmentBinding(composeParams.fragment).safeNavigate(
                            R.id.action_menuFragment_to_publicProfileInfo,
                            null
                        )
                    }

                    "languageAndUnits" -> {
                        // Uses the same action id as appearanceAndHaptics below, with an empty
                        // bundle and no options.
                        composeParams.fragment!!.findNavController()
                            .navigate(R.id.action_menuFragment_to_appearanceAndHapticsFragment, bundleOf(), null)
                    }

                    "appearanceAndHaptics" -> {
                        composeParams.fragment!!.findNavController()
                            .navigate(
                                R.id.action_menuFragment_to_appearanceAndHapticsFragment,
                                bundleOf(),
                                null
                            )
                    }

                    "reportProblem" -> {
                        // The !! throws when no user is loaded. An empty email leads to an
                        // external view of a built URI, not to the report screen.
                        if (userState.value!!.email.isNotEmpty()) {
                            // The report screen receives the entry name and the bug report type in
                            // its arguments.
                            val bundle = bundleOf(
                                "openView" to destination,
                                "ARGS_TYPE" to ReportBugEnum.REPORT_BUG.type
                            )
                            // Enter slides in from the right and exit slides out to the left, and
                            // back navigation reverses both. Several branches below build this
                            // same set.
                            val navOptions = navOptions {
                                anim {
                                    enter = com.dalrivo.technologies.Draleto.R.anim.slide_in_right
                                    exit = com.dalrivo.technologies.Draleto.R.anim.slide_out_left
                                    popEnter = com.dalrivo.technologies.Draleto.R.anim.slide_in_left
                                    popExit = com.dalrivo.technologies.Draleto.R.anim.slide_out_right
                                }
                            }
                            command = R.id.reportProblemFragment
                            action = {
                                navControllerOf(composeParams).navigate(command, bundle, navOptions)
                            }
                        } else {
                            // The try covers only getting the view model and registering the
                            // observer. The observer itself runs later, on each LiveData emission,
                            // outside this try.
                            try {
                                // Each emitted value is turned into a string, parsed as a URI and
                                // opened with ACTION_VIEW. The observer is bound to the fragment's
                                // view lifecycle, and every invoke for this case registers another
                                // one.
                                composeParams.menuSharedViewModel!!.buildLiveData().observe(
                                    composeParams.fragment!!.viewLifecycleOwner
                                ) { uri ->
                                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())))
                                }
                            } catch (e: Exception) {
                                // Shown when registration throws, for example when the view model
                                // or fragment is null.
                                Toast.makeText(
                                    context, context.getString(
                                        R.string.error
                                    ), Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    }

                    "publicProfileInfo" -> {
                        val navOptions = navOptions {
                            anim {
                                enter = com.dalrivo.technologies.Draleto.R.anim.slide_in_right
                                exit = com.dalrivo.technologies.Draleto.R.anim.slide_out_left
                                popEnter = com.dalrivo.technologies.Draleto.R.anim.slide_in_left
                                popExit = com.dalrivo.technologies.Draleto.R.anim.slide_out_right
                            }
                        }
                        // Same action id as profile, but deferred to action and animated, with an
                        // empty bundle.
                        command = R.id.action_menuFragment_to_publicProfileInfo
                        action = {
                            navControllerOf(composeParams).navigate(command, Bundle(), navOptions)
                        }
                    }

                    "publicProfileEdit" -> {
                        val navOptions = navOptions {
                            anim {
                                enter = com.dalrivo.technologies.Draleto.R.anim.slide_in_right
                                exit = com.dalrivo.technologies.Draleto.R.anim.slide_out_left
                                popEnter = com.dalrivo.technologies.Draleto.R.anim.slide_in_left
                                popExit = com.dalrivo.technologies.Draleto.R.anim.slide_out_right
                            }
                        }
                        command = R.id.action_menuFragment_to_publicProfileInfo
                        // Differs from publicProfileInfo only in the bundle, which carries the
                        // entry name under openView.
                        action = {
                            navControllerOf(composeParams).navigate(command, bundleOf("openView" to destination), navOptions)
                        }
                    }

                    "privateProfile" -> {
                        val navOptions = navOptions {
                            anim {
                                enter = com.dalrivo.technologies.Draleto.R.anim.slide_in_right
                                exit = com.dalrivo.technologies.Draleto.R.anim.slide_out_left
                                popEnter = com.dalrivo.technologies.Draleto.R.anim.slide_in_left
                                popExit = com.dalrivo.technologies.Draleto.R.anim.slide_out_right
                            }
                        }
                        command = R.id.action_menuFragment_to_privateProfile
                        action = {
                            navControllerOf(composeParams).navigate(command, Bundle(), navOptions)
                        }
                    }

                    "notificationSettings",
                    "remindersFood",
                    "remindersWeight" -> {
                        val navOptions = navOptions {
                            anim {
                                enter = com.dalrivo.technologies.Draleto.R.anim.slide_in_right
                                exit = com.dalrivo.technologies.Draleto.R.anim.slide_out_left
                                popEnter = com.dalrivo.technologies.Draleto.R.anim.slide_in_left
                                popExit = com.dalrivo.technologies.Draleto.R.anim.slide_out_right
                            }
                        }
                        // All three reminder names open one screen. The name sent under openView
                        // is the only thing that tells them apart.
                        command = R.id.action_menuFragment_to_reminderFoodFragment
                        action = {
                            navControllerOf(composeParams).navigate(command, bundleOf("openView" to destination), navOptions)
                        }
                    }

                    "shoppingList" -> {
                        // Premium is read here, when the branch runs, not when action runs. The !!
                        // throws if the view model or its current user value is null.
                        val openShoppingList =
                            composeParams.menuSharedViewModel!!.userLiveData.value!!.isPremium
                        action = {
                            if (openShoppingList) {
                                val bundle = bundleOf("SHOPPING_LIST_SOURCE" to "settings")
                                val navOptions = navOptions {
                                    anim {
                                        enter = com.dalrivo.technologies.Draleto.R.anim.slide_in_right
                                        exit = com.dalrivo.technologies.Draleto.R.anim.slide_out_left
                                        popEnter = com.dalrivo.technologies.Draleto.R.anim.slide_in_left
                                        popExit = com.dalrivo.technologies.Draleto.R.anim.slide_out_right
                                    }
                                }
                                navControllerOf(composeParams).navigate(
                                    R.id.nav_SHOPPING_LIST,
                                    bundle,
                                    navOptions,
                                )
                            } else {
                                // Non-premium users get the paywall with the shopping list type
                                // instead of the screen.
                                composeParams.fragment!!.openPaywall(
                                    paywallType = "SHOPPING_LIST"
                                )
                            }
                        }
                    }

                    "fastingMenu" -> {
                        val openFasting =
                            composeParams.menuSharedViewModel!!.userLiveData.value!!.isPremium
                        action = {
                            if (openFasting) {
                                // Premium users get the fasting menu shown through
                                // fasticViewModel, with no navigation. The !! throws if that view
                                // model is absent.
                                composeParams.fasticViewModel!!.showFastingMenu(true)
                            } else {
                                composeParams.fragment!!.openPaywall(
                                    paywallType = "FASTINGS"
                                )
                            }
                        }
                    }

                    "syncPlanSettings" -> {
                        val openPlanSettings =
                            composeParams.menuSharedViewModel!!.userLiveData.value!!.isPremium
                        action = {
                            if (openPlanSettings) {
                                navControllerOf(composeParams).safeNavigate(
                                    R.id.action_menuFragment_to_syncMealPlanSettings,
                                    null
                                )
                            } else {
                                // Non-premium users are shown a TwoActionSheet in the parent
                                // fragment manager, with an empty tag.
                                val dialog = TwoActionSheet()
                                dialog.show(composeParams.fragment!!.parentFragmentManager, "")
                            }
                        }
                    }

                    "goalWeightSettings",
                    "caloriesSettings",
                    "dietTypeAndMacrosSettings",
                    "smartFeatures",
                    "goalAndCaloriesSettings" -> {
                        // Five names share the settings screen and differ only by the name sent
                        // under openView.
                        val navOptions = navOptions {
                            anim {
                                enter = com.dalrivo.technologies.Draleto.R.anim.slide_in_right
                                exit = com.dalrivo.technologies.Draleto.R.anim.slide_out_left
                                popEnter = com.dalrivo.technologies.Draleto.R.anim.slide_in_left
                                popExit = com.dalrivo.technologies.Draleto.R.anim.slide_out_right
                            }
                        }
                        command = R.id.action_menuFragment_to_settingsFragment
                        action = {
                            navControllerOf(composeParams).navigate(command, bundleOf("openView" to destination), navOptions)
                        }
                    }

                    "healthSyncSettings" -> {
                        action = {
                            scope.launch {
                                // Opens the Health Connect settings screen through
                                // activityLauncher, with no premium check.
                                activityLauncher.launch(Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS))
                            }
                        }
                    }

                    "redoPlan" -> {
                        // Hands control entirely to the callback supplied by the caller.
                        action = {
                            redoPlanCallback.invoke()
                        }
                    }

                    "familyPlan" -> {
                        // Unlike profile, this uses navigate with null arguments and options, and
                        // only when action runs.
                        action = {
                            resolveFragmentBinding(composeParams.fragment).navigate(
                                R.id.action_menuFragment_to_familyPlanSettings,
                                null,
                                null
                            )
                        }
                    }

                    "selectFoodsMenu",
                    "selectFoodsBreakfast",
                    "selectFoodsMorningSnack",
                    "selectFoodLunch",
                    "selectFoodAfternoonSnack",
                    "selectFoodDinner",
                    "numberOfMealsSettings",
                    "suggestionTypesSettings" -> {
                        // Eight meal-related names share the meal settings screen and differ only
                        // by the name under openView.
                        val navOptions = navOptions {
                            anim {
                                enter = com.dalrivo.technologies.Draleto.R.anim.slide_in_right
                                exit = com.dalrivo.technologies.Draleto.R.anim.slide_out_left
                                popEnter = com.dalrivo.technologies.Draleto.R.anim.slide_in_left
                                popExit = com.dalrivo.technologies.Draleto.R.anim.slide_out_right
                            }
                        }
                        command = R.id.action_menuFragment_to_mealsSettingsFragment
                        action = {
                            navControllerOf(composeParams).navigate(command, bundleOf("openView" to destination), navOptions)
                        }
                    }

                    "userDataSettings" -> {
                        // Same action id as privateProfile, but through safeNavigate with no
                        // arguments and no animations.
                        command = R.id.action_menuFragment_to_privateProfile
                        action = {
                            navControllerOf(composeParams).safeNavigate(command, null)
                        }
                    }

                    "planBuilder" -> {
                        // Here premium comes from userState, not from the view model used by the
                        // other premium checks, and it is read before action runs.
                        val openPlanBuilder = userState.value!!.isPremium
                        action = {
                            if (openPlanBuilder) {
                                // Slide animations for the activity transition, built from the
                                // fragment's host activity. requireActivity throws if the fragment
                                // is detached.
                                val sharedOptions = ActivityOptionsCompat.makeCustomAnimation(
                                    composeParams.fragment!!.requireActivity(),
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left
                                )
                                val intent = Intent(context, MealPlanBuilderActivity::class.java)
                                intent.putExtra("IS_FROM_MENU_ACTIVITY", true)
                                // The tap is logged only when an analytics manager is present;
                                // otherwise the safe call skips it.
                                composeParams.draletoAnalyticsmanager?.logTapMpb("settings")
                                scope.launch {
                                    // Started through iActivity, not activityLauncher, and carries
                                    // the custom animation options.
                                    iActivity.launch(intent, sharedOptions)
                                }
                            } else {
                                composeParams.fragment!!.openPaywall(
                                    paywallType = "MealPlanBuilder"
                                )
                            }
                        }
                    }

                    else -> {
                        // Set before action runs so the final clearing step can single out this
                        // branch.
                        isOpenLongFragment = true
                        action = {
                            // Hand the request back to the calling activity unless the plan screen is showing.
                            if ((composeParams.fragment!!.findNavController().currentDestination?.id != R.id.planFragment2)) {
                                // With no host activity, ?. skips setting the result, and the
                                // finish call below is skipped the same way.
                                composeParams.fragment!!.activity?.apply {
                                    // The hosting activity's result carries code 1000 and the
                                    // entry name under openView, for whoever started that
                                    // activity.
                                    setResult(1000, Intent().apply {
                                        putExtra("openView", destination)
                                    })
                                }
                                // Finishing happens only off the plan screen. On the plan screen,
                                // action does nothing and the request is simply cleared.
                                composeParams.fragment!!.activity?.finish()
                            }
                        }
                    }
                }

                // Runs the chosen closure, or the default no-op, only after the when, so each
                // branch's reads and assignments are complete first.
                action()

                // Clears the view model's request for every destination, including the else branch
                // that may have finished the activity.
                composeParams.menuSharedViewModel.openView("")

                // The fragment argument is cleared a second time after action, so it ends empty
                // whichever branch ran.
                composeParams.fragment!!.arguments?.putString("openView", "")
                if (!isOpenLongFragment) {
                    // For every listed name, this is a second openView("") call after the one
                    // above.
                    composeParams.menuSharedViewModel!!.openView("")
                }

                if (destination == "") return

            }
        }
    }
