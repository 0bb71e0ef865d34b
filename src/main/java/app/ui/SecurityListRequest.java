/*
 * Paged response whose items are a list of CategoryRule entries.
 */
package app.ui;

import java.util.ArrayList;

public final class SecurityListRequest extends PagedResponse<ArrayList<CategoryRule>> {}
