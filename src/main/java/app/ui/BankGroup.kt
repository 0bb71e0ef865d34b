/*
 * Maps bank group names to numeric codes; the lookup ignores case and returns null when no group
 * name matches.
 */
package app.ui

enum class BankGroup(val code: Int, val bankGroup: String) {
  CM(1, "CM"),
  CIC(2, "CIC"),
  TBK(3, "TARGO"),
  MONA(8, "MONA"),
  CSP(-1, "CSP"),
  BCA(102, "BCA"),
  TBE(5, "TARGOES"),
  BEO(6, "BEOBANK"),
  BMCE(4, "BMCE");

  companion object {
    fun codeForBankGroup(groupName: String): Int? {
      return BankGroup.values().firstOrNull {
        groupName.equals(it.bankGroup, true)
      }?.code
    }
  }
}
