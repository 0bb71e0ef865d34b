/*
 * Declares an activity that hosts the selected accounts list under a fixed title.
 */
package app.ui

class SelectedAccountsFragment : SingleFragmentActivity4(
        SelectedAccountsList::class.java,
        { "Comptes s\u00e9lectionn\u00e9s" }
)
