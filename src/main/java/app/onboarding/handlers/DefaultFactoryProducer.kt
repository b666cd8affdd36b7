package app.onboarding.handlers

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * The factoryProducer of ProfilePlanActivity's view models: the activity's default (Hilt) factory.
 */
class DefaultFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

typealias SettingsFactory = DefaultFactoryProducer
typealias DatabaseFactory = DefaultFactoryProducer
typealias MealDeleteHelper = DefaultFactoryProducer
typealias PagerUpdateAction = DefaultFactoryProducer
typealias SelectionState = DefaultFactoryProducer
typealias MenuFactoryProducer = DefaultFactoryProducer
