package app.ui;

import java.util.ArrayList;

/**
 * Paged response whose items are a list of PfmCategoryStats entries.
 */
public final class TypedListRequest extends PagedResponse<ArrayList<PfmCategoryStats>> {}
