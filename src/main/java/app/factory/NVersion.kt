package app.factory

import nutrition.cards.Macro

/** The mineral grading by ratio of intake to reference (Macro.getDataProvider = Macro.classify), under the name the progress rows call it by. */
typealias NVersion = Macro.Companion
