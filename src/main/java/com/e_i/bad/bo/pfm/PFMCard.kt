package com.e_i.bad.bo.pfm

/** A card of a PFM account (number, type, reference key): the app's ReferenceOrder. */
typealias PFMCard = app.ui.ReferenceOrder
