/*
 * Service callback that receives a list of CourseSession entries together with the selected one.
 */
package app.ui;

import java.util.ArrayList;

public interface PageCallback extends ServiceCallback {
    void onPage(ArrayList<CourseSession> courseSessions, CourseSession selectedSession);
}
