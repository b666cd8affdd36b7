/*
 * Holds one string field named data, with data class equality and copy.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

data class ResponseBlog(val data: String)
