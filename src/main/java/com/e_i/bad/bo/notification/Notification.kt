package com.e_i.bad.bo.notification

/** A notification / promo card of the news feed: the app's PromoCard. */
typealias Notification = app.ui.PromoCard
