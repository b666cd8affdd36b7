package accountbase

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import app.di.AppComponent
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.Preconditions

/**
 * Hilt base of AccountFragment: wraps the fragment's context in its component's context and, on
 * attach, injects the members BaseFragment declares.
 */
abstract class HiltBaseBottomSheetComponent : BaseFragment() {

    private var componentContext: ContextWrapper? = null
    private var disableGetContextFix = false
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    @Deprecated("Deprecated in Fragment")
    override fun onAttach(activity: Activity) {
        @Suppress("DEPRECATION")
        super.onAttach(activity)
        val wrapper = componentContext
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    /** Builds the wrapper once; later attaches keep it. */
    private fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    /** Sets the injected members from the singleton component, once (both onAttach call it). */
    override fun inject() {
        if (injected) {
            return
        }
        injected = true
        val component = (generatedComponent() as AppComponent).appComponent
        BaseFragment_MembersInjector.injectDraletoUtilsRefactor(this, component.draletoUtilsRefactorProvider.get())
        BaseFragment_MembersInjector.injectDraletoAnalyticsManager(this, component.createAnalyticsTracker())
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }
}
