/*
 * Hosts the fasting flow. It inflates and checks its layout, styles the navigation bar for day or
 * night mode, and then finds the NavController inside that layout. It starts FastingViewModel
 * loading and, when the START_FASTIC extra is true, jumps straight to another destination while
 * trimming the back stack. The three view models are created at activity scope, so fragments that
 * ask for them through activityViewModels get these same instances.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import app.plan.PlanViewModel

import com.dalrivo.technologies.Draleto.databinding.FasticBinding

import app.healthconnect2.FastRepository

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.navigation.findNavController

import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity

import dagger.hilt.android.AndroidEntryPoint

import androidx.viewbinding.ViewBindings

import navigation.NavigationHelper

import javax.inject.Inject

import fasting.FastingViewModel

import app.menu.MenuViewModel

@AndroidEntryPoint
class FasticActivity : BaseActivity() {

    private lateinit var binding: FasticBinding

    // Guess: the minified Qd.Repository read as the fasts' repository (the activity never calls it).
    @Inject
    lateinit var repository: FastRepository

    private val sharedViewModel: MenuViewModel by viewModels()
    private val fastViewModel: FastingViewModel by viewModels()
    private val planViewModel: PlanViewModel by viewModels()
    /**
     * Read once on first use; when it is true, the IME window-insets listener at the end of
     * onCreate is skipped.
     */
    private val lazyCustomAnimation = lazy { intent.getBooleanExtra("CUSTOM_ANIMATION", false) }

    private val lazyExtras = lazy { intent.extras }

    /**
     * Null when the intent carries no extras, and the later comparison with true treats that null
     * the same as false.
     */
    private val lazyFlag = lazy {
        intent.extras?.getBoolean("START_FASTIC")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.getBooleanExtra("CUSTOM_ANIMATION", false)

        // Binds the layout by hand and fails on the first missing child view
        val view = layoutInflater.inflate(2131558438, null, false)
        // The views are checked in this order and only the first missing one is reported. The
        // views that are found are not kept, since FasticBinding takes only the root.
        val missingId = when {
            ViewBindings.findChildViewById<ImageView>(view, 2131363540) == null -> 2131363540
            ViewBindings.findChildViewById<Group>(view, 2131363632) == null -> 2131363632
            ViewBindings.findChildViewById<ProgressBar>(view, 2131365030) == null -> 2131365030
            ViewBindings.findChildViewById<ImageView>(view, 2131365040) == null -> 2131365040
            else -> null
        }
        if (missingId != null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = FasticBinding(view as ConstraintLayout)

        val colorWhite = ContextCompat.getColor(applicationContext, 2131102123)
        val colorBlack = ContextCompat.getColor(applicationContext, 2131099849)

        // Masking uiMode leaves just the night bits, so only UI_MODE_NIGHT_YES picks the dark
        // style, and an undefined night mode falls to the light one.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        enableEdgeToEdge(
            navigationBarStyle = if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                SystemBarStyle.dark(colorBlack)
            } else {
                SystemBarStyle.light(colorWhite, colorBlack)
            }
        )

        setContentView(binding.root)

        setTheme(2132082707)

        // This must come after setContentView, because the navigation host has to be in the
        // window's view tree to be found.
        val navController = findNavController(2131363456)

        sharedViewModel.userLiveData.observe(this) {
        }

        planViewModel.dailyRecordByDate.observe(this) {
        }

        fastViewModel.load()

        // The inclusive popUpTo removes everything on the back stack down to and including the
        // given destination before navigating, so pressing back cannot return to it.
        if (lazyFlag.value == true) {
            NavigationHelper.navigate(
                navController,
                2131362662,
                NavOptions.Builder()
                    .setPopUpTo(2131363454, true)
                    .build()
            )
        }

        if (!lazyCustomAnimation.value) {
            setActivityWindowInsetsListenerIme(binding.root)
        }
    }
}
