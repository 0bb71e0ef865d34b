package app.ui

import android.os.Bundle

/**
 * The contact section of the advisor page (AdvisorHomeFragment): once the web callback availability
 * is known, a callback request or the entry that dials the advisor ([ContactsSection], with no
 * subject or message of its own).
 */
class ContactsFragment : DetailBaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addElement(ContactsSection(this, "", null))
    }
}
