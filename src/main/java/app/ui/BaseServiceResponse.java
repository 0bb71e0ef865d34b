/*
 * Abstract base for web service handlers whose result type extends ParsedResponse; it adds no
 * members.
 */
package app.ui;

public abstract class BaseServiceResponse<T extends ParsedResponse> extends WebServiceHandler<T> {
}
