package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

// Reviewer (s8m1): files import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTecImmutable; the declaration whose members they use is
// com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable, joined here by an alias instead of rewriting each import line.
typealias ZalreTecImmutable = com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
