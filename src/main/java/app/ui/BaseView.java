package app.ui;

/**
 * The summary options a chart is built with (RequestFactory passes a DefaultPaymentView to
 * SeriesAdapter). The charts on the job read nothing from it: it carries no settings.
 */
public class BaseView {
}
