/*
 * JSON response type; getResponseClass names PagedResult as the class to deserialize into.
 */
package app.ui;

public class PagedResultResponse extends JsonResponse<PagedResult> {
    @Override
    public final Class<PagedResult> getResponseClass() {
        return PagedResult.class;
    }
}
