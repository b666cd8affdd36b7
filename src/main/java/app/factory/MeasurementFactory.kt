package app.factory

import app.nutrition.rules.VitaminStatus

/** The vitamin grading (VitaminStatus.evaluate: amount against the reference), under the name the progress rows call it by. */
typealias MeasurementFactory = VitaminStatus.Companion
