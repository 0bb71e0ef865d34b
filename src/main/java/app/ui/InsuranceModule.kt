package app.ui

/**
 * The insurance feature module; the application creates it once in onCreate.
 */
class InsuranceModule
