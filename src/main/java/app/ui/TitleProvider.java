package app.ui;

/**
 * A fragment that gives the title its screen shows.
 */
public interface TitleProvider {
    String getTitleText();
}
