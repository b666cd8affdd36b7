package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.BlogApi

/** The Learn articles, read through the blog API. */
class BlogService(val blogApi: BlogApi)
