package evaluators

import android.animation.TypeEvaluator

/**
 * Android's animator value evaluator, under the name helpers.AppHelpers implements it by (its
 * evaluate is an IntEvaluator: start + fraction * (end - start), truncated to Int).
 */
typealias ValueEvaluator = TypeEvaluator<Any?>
