package com.dalrivo.technologies.Draleto.refactor.data.remote.models

/**
 * The brand suggestions of the brand search: each option is a brand name and the countries it is
 * sold in.
 */
data class BrandResponseResults(
    val options: List<BrandOption> = emptyList()
) {
    data class BrandOption(
        val text: String? = null,
        val contexts: BrandContexts = BrandContexts()
    )

    data class BrandContexts(
        val country: List<String> = emptyList()
    )
}
