package app.coach

import goals.WeightVelocity

// UserPreferencesSync reads a diet's "velocidad" with WeightChangeSpeed.RECOMMENDED.value as the default:
// the weight-goal pace goals.WeightVelocity holds, its stored code under the name the caller uses.
typealias WeightChangeSpeed = WeightVelocity

