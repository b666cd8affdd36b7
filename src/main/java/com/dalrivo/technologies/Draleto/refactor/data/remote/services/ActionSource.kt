package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import com.google.gson.annotations.SerializedName

/** Where a coach chat request starts; sent as the request's action_source. */
enum class ActionSource {
    @SerializedName("chat")
    CHAT,

    @SerializedName("for-you")
    FOR_YOU,

    @SerializedName("insight")
    INSIGHT,
}
