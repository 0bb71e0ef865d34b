/*
 * Extends ServiceCallback with download events: progress counts, page numbers, and a saved-file
 * notice.
 */
package app.ui;

import java.io.File;

public interface DownloadCallback extends ServiceCallback {

  void onProgress(WebServiceRequest webServiceRequest, int current, int total);

  void onPage(WebServiceRequest webServiceRequest, int page);

  void onFileSaved(WebServiceRequest webServiceRequest, File file, String fileName);
}
