package app.ui

/** The outcome of the pin answer's check (PinStorage.verify): null when there was nothing to check. */
class VerificationResult(val valid: Boolean?)
