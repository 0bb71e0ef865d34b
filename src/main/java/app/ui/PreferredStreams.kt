package app.ui

/** The accounts streams (preferred accounts reset) under the name the screen registry uses. */
typealias PreferredStreams = AccountsStreams
