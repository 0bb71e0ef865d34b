/*
 * Paged response whose items are a list of BankConnection entries.
 */
package app.ui;

import java.util.ArrayList;

public final class ObjectListRequest extends PagedResponse<ArrayList<BankConnection>> {}
