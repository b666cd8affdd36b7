/*
 * Hosts the number-of-meals screen in a single fragment container and adds NumberOfMealsFragment
 * once, after both the user and the daily-record LiveData hold values. inject fills BaseActivity's
 * preferences and analytics fields from the singleton component and uses isInjected so this
 * happens only once. Both observers call addNumberOfMealsFragment, and isFragmentAdded stops any
 * later emission from adding a second fragment. The flag starts from the fragment manager, so a
 * fragment restored after recreation is not duplicated.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import com.dalrivo.technologies.Draleto.databinding.NumberOfMealsBinding
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.FragmentContainerView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity_MembersInjector
import configureplan.ComponentHolder
import app.di.ComponentImpl
import navigation.NavigationHelper
import adapters.ContextInjector
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.database.migrations.AppPreferences
import app.database.migrations.BackupPreferences
import androidx.viewbinding.ViewBindings

class NumberOfMealsActivity : BaseActivity() {
    lateinit var binding: NumberOfMealsBinding
    /**
     * Set once a fragment is added or found in the container; it is never reset.
     */
    var isFragmentAdded = false
    var isInjected = false

    companion object {
        const val NO_INDEX = 0
    }

    init {
        // Registered in init so the listener exists before the activity's context becomes
        // available.
        addOnContextAvailableListener(ContextInjector(this, 9))
    }

    private val userViewModel by viewModels<MenuViewModel>()
    private val planViewModel by viewModels<PlanViewModel>()

    override fun inject() {
        // A repeat call returns at once, so injection runs at most once per instance.
        if (isInjected) return
        isInjected = true
        ((generatedComponent() as ComponentHolder) as ComponentImpl).singletonComponent.run {
            BaseActivity_MembersInjector.injectSharedPreferences(
                this@NumberOfMealsActivity, this.sharedPreferences.get() as AppPreferences
            )
            BaseActivity_MembersInjector.injectAnalyiticManager(
                this@NumberOfMealsActivity, this.analiticRepository()
            )
            BaseActivity_MembersInjector.injectSharedPreferencesBackup(
                this@NumberOfMealsActivity, this.sharedPreferencesBackupProvider.get() as BackupPreferences
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558447, null, false)
        // Fails fast with the resource name when the required fragment container is absent from
        // the inflated layout.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.number_of_meals) == null) {
            val resourceName = view.resources.getResourceName(R.id.number_of_meals)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val layout = view as FrameLayout
        binding = NumberOfMealsBinding(layout, 15)
        setContentView(layout)
        setActivityWindowInsetsListenerIme(binding.root)
        // After recreation the fragment manager restores the fragment itself, so this reads true
        // and nothing is added again.
        isFragmentAdded = supportFragmentManager.findFragmentById(R.id.number_of_meals) != null

        // Fires even for a null user; addNumberOfMealsFragment checks both values itself.
        userViewModel.userLiveData.observe(this) {
            addNumberOfMealsFragment()
        }
        planViewModel.dailyRecordLiveData.observe(this) {
            it?.let { addNumberOfMealsFragment() }
        }
    }

    fun addNumberOfMealsFragment() {
        if (isFragmentAdded.not()) {
            // These locals hold LiveData values, not view models; a null in either means the next
            // emission from the other observer tries again.
            val userViewModel = userViewModel.userLiveData.value
            val planViewModel = planViewModel.dailyRecordLiveData.value

            if (userViewModel != null && planViewModel != null) {
                // The intent's EXTRA_IS_FROM_FASTING, defaulting to false when the extra or the
                // intent is missing, is passed along with a fixed false.
                val args = NavigationHelper.createArgs(
                    "ARGS_IS_BOTTOMSHEET",
                    "ARGS_IS_FROM_FASTING", false, intent?.getBooleanExtra(
                        "EXTRA_IS_FROM_FASTING", false
                    ) ?: false
                )
                val fragment = NumberOfMealsFragment().apply {
                    arguments = args
                }
                // R8 had inlined beginTransaction(); e(...) and g(true) read as add and
                // commitAllowingStateLoss (guess from the "added" comment below).
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.number_of_meals, fragment, "NumberOfMealsFragment")
                // Allowing state loss means no exception if state is already saved, but the add
                // can be lost if the activity is then recreated.
                transaction.commitAllowingStateLoss()

                // Set only after a real add, so earlier emissions that lacked a value do not block
                // later attempts.
                isFragmentAdded = true
            }
        }
    }

}
