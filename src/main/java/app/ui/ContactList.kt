/*
 * Wraps a contact selection list, keeping the passed list itself rather than a copy.
 */
package app.ui

class ContactList {
  var contactList: ArrayList<ContactSelection>

  constructor(mutableList: ArrayList<ContactSelection>) {
    this.contactList = mutableList
  }
}
