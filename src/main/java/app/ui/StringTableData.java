/*
 * Expandable table holding a title, a header array and a list of string rows exactly as given to
 * the constructor; the getters return those same references.
 */
package app.ui;

import java.util.ArrayList;

public final class StringTableData extends ExpandableTableElement {
  private String[] headers = null;
  private ArrayList<String[]> rows = null;

  /**
   * Create a new table.
   */
  public StringTableData(String libelle, String headers[], ArrayList<String[]> rows) {
    super(libelle);
    this.rows = rows;
    this.headers = headers;
  }

  @Override public final ArrayList<String[]> getRows() { return rows; }

  @Override public final String[] getHeaders() { return headers; }
}
