/*
 * Item with no behaviour of its own beyond BaseItem, built on the edit-contact header layout.
 */
package app.ui

import com.cic_prod.bad.R

internal class EditContactHeader : BaseItem(R.layout.re_molecule_edit_contact_header)
