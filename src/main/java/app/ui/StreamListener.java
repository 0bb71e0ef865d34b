/*
 * Service callback that receives an input stream with an int state, or a text message.
 */
package app.ui;

import java.io.InputStream;

public interface StreamListener extends ServiceCallback {
  void onStream(InputStream i, int state);
  void onMessage(java.lang.String s);
}
