package com.e_i.bad.business_objects.authentication

/** A user saved on the device for login: the app's SavedLoginUser. */
typealias SavedUser = app.ui.SavedLoginUser
