package com.e_i.bad.domainlayer.applinks.models

/** The app-link configuration: the app's AppLinksConfigurationModel. */
typealias AppLinksConfigurationModel = app.ui.AppLinksConfigurationModel
