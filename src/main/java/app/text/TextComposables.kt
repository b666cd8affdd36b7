package app.text

/** material.TextComposables (BasicText), under the package ProgressButtonLambda imports it from. */
typealias TextComposables = material.TextComposables
