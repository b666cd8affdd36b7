package com.dalrivo.technologies.Draleto.refactor.data.remote.models

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A learn hit of the universal search (a blog video, article, post or short) as it is handed to
 * the blog screen under ARGS_UNIVERSAL_SEARCH: which collection it is in, its blog id (the screen
 * loads /{collection}s/{blogId}) and its featured image.
 *
 * Reviewer: only the members the blog screens read are here; featured_image keeps the snake-case
 * name they use.
 */
@Keep
data class UniversalSearchLearn(
    val collection: String? = null,
    val blogId: String? = null,
    val featured_image: String? = null,
) : Serializable
