package app.ui

// The change-password screen (LoginActivity hosts the password change form).
typealias ChangePasswordActivity = LoginActivity
