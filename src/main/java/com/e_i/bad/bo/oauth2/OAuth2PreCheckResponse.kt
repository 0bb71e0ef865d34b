package com.e_i.bad.bo.oauth2

/** The OAuth2 pre-check response: the app's AuthorizationRequest. */
typealias OAuth2PreCheckResponse = app.ui.AuthorizationRequest
