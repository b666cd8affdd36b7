package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

// The Health Connect check is always requested, so only the user is stored
class FirstSyncResult(
    val user: User?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirstSyncResult) return false
        return user == other.user
    }

    /**
     * The constant true flag takes part in hashCode and toString, but only user decides equality,
     * which keeps equal results hashing alike.
     */
    override fun hashCode(): Int = true.hashCode() * 31 + (user?.hashCode() ?: 0)

    override fun toString(): String = "FirstSyncResult(shouldCheckHealthConnect=true, user=$user)"
}
