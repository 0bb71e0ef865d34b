package app.ui

import android.net.Uri

/** The link's query parameters by name (the first value of a repeated one); none for an opaque link. */
fun Uri.parseQueryParameters(): HashMap<String, Any> {
    val params = HashMap<String, Any>()
    if (isHierarchical) for (name in queryParameterNames) getQueryParameter(name)?.let { params[name] = it }
    return params
}
