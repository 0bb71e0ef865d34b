package app.ui;

/**
 * Adds nothing to WebServiceHandler.
 */
public abstract class BaseServiceResponse<T extends Response2> extends WebServiceHandler<T> {
}
