/*
 * Holds a nullable title and address, with equality, hashing and text output built from both
 * fields, so entries with equal values count as equal in sets and maps.
 */
package app.ui

class AddressEntry : ResponseData() {
  var title: String? = null
  var address: String? = null
  override fun equals(other: Any?): Boolean {
    return if (this === other) {
      true
    } else {
      other is AddressEntry && this.title == other.title && this.address == other.address
    }
  }

  override fun hashCode(): Int {
    // A null field adds 0, so an entry with both fields null hashes to 0.
    return (this.title?.hashCode() ?: 0) * 31 + (this.address?.hashCode() ?: 0)
  }

  override fun toString(): String {
    return "zs(" + "title=" + this.title + ", " + "address=" + this.address + ")"
  }
}
