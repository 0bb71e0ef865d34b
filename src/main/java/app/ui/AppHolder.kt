package app.ui

/** The loading placeholder of a list screen, a shimmer layout shown while it loads: [VersionGatedFragment]. */
typealias AppHolder = VersionGatedFragment
