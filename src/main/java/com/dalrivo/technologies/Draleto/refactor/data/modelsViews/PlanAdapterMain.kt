package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

/** An entry of the plan list; each kind of row is a subclass. */
abstract class PlanAdapterMain
