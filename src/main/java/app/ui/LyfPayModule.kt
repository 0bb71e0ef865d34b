package app.ui

/**
 * The Lyf Pay feature module; the application creates it once in onCreate.
 */
class LyfPayModule
