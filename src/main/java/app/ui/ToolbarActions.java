/*
 * Lists the toolbar action kinds, with NONE meaning no action.
 */
package app.ui;

public interface ToolbarActions {

  enum Action {
    BACK,        
    LOCK,
    UNLOCK,
    SETTINGS,
    NONE
  }
}
