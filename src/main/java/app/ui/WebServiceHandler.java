package app.ui;

/**
 * Handles the flow of the request and response.
 */
public abstract class WebServiceHandler<T extends ParsedResponse> {
    /**
     * Holds the parsed response. It stays null until something assigns it.
     */
    public T webServiceResponse;

    /**
     * Gets the response data contract class.
     *
     * @return The class type of the web service response.
     */
    public abstract Class<T> getResponseClass();
}
