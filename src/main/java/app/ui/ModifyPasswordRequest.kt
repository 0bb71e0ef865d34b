package app.ui

/** The change-password request (current, new, confirmation; JSON body `data`) under ProfileRepository's name. */
typealias ModifyPasswordRequest = DataPostRequest

/** Its answer: the date the password was changed. */
typealias ModifyPasswordResponse = PasswordChangeResponse
