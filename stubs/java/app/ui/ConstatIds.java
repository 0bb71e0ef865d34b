// Stands in for the e-constat partner app's identifiers (idIntS, idIntE), the outside app's constants
// that nothing in the tree, the resources or the server's contract answer holds. The values are
// plain stand-ins, not the partner's: ContractFragment puts them in the e-constat link it hands on.
package app.ui;

final class ConstatIds {
	private ConstatIds() {}

	static final String ID_INT_S = "STAND-IN-ID-INT-S";
	static final String ID_INT_E = "STAND-IN-ID-INT-E";
}
