/*
 * An immutable, Serializable record of one authentication request's parameters, so it can be
 * placed in Intent or Bundle extras.
 */
package app.ui

import java.io.Serializable

data class AuthParams(
        val url: String,
        val redirectUri: String,
        val strongChannelRequired: Boolean?,
        val isReadOnlyAuthentication: Boolean?,
        val shouldInvalidateSession: Boolean?,
        val canUseOpenSession: Boolean?
) : Serializable {
    /**
     * Replaces the data-class text with one that starts with "on(" and lists every field,
     * including the full url. A null flag prints as null.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("on(")
        sb.append("url=").append(url).append(", ")
        sb.append("redirectUri=").append(redirectUri).append(", ")
        sb.append("strongChannelRequired=").append(strongChannelRequired).append(", ")
        sb.append("isReadOnlyAuthentication=").append(isReadOnlyAuthentication).append(", ")
        sb.append("shouldInvalidateSession=").append(shouldInvalidateSession).append(", ")
        sb.append("canUseOpenSession=").append(canUseOpenSession)
        sb.append(")")
        return sb.toString()
    }
}
