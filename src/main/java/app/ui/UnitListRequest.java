package app.ui;

import java.util.ArrayList;

/**
 * Paged response whose items are a list of PfmOperation entries.
 */
public final class UnitListRequest extends PagedResponse<ArrayList<PfmOperation>> {}
