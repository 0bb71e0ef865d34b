package app.ui;

/**
 * Callback that receives a single SectionData through onList.
 */
public interface ListCallback extends ServiceCallback {
  void onList(SectionData sectionData);
}
