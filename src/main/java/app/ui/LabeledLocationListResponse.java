/*
 * Response type whose payload is a list of LabeledLocation entries.
 */
package app.ui;

import java.util.ArrayList;

public final class LabeledLocationListResponse extends BaseResponse<ArrayList<LabeledLocation>> {
  
}
