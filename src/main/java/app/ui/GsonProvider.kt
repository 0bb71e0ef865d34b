package app.ui

/** The shared Gson of the web services (getGson, readBody) is ResponseParser's. */
typealias GsonProvider = ResponseParser
