/*
 * Serializable holder for a treatment's frame count, kept as a string, a treatment type URI string
 * and a list of UriGuide entries.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class TreatmentInfo implements Serializable {
  private static final long serialVersionUID = 1L;
  private String nb_frame = null;
  private String uri_type_treatment = null;
  /**
   * Starts as an empty list, so getGuides is non-null until setGuides stores another value, which
   * may be null.
   */
  private ArrayList<UriGuide> guides = new ArrayList<>();

  public String getNb_frame() { return nb_frame; }

  public void setNb_frame(String nb_frame) { this.nb_frame = nb_frame; }

  public String getUri_type_treatment() { return uri_type_treatment; }

  public void setUri_type_treatment(String uri_type_treatment) { this.uri_type_treatment = uri_type_treatment; }

  public ArrayList<UriGuide> getGuides() { return guides; }

  public void setGuides(ArrayList<UriGuide> guides) { this.guides = guides; }
}
