package app.ui

import androidx.fragment.app.Fragment

/** The chat screen, hosted by ConsentActivity once the user has accepted the chat's conditions. */
class LinkActions : Fragment()
