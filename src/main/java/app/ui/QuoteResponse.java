/*
 * Response type whose payload is a FilesPage.
 */
package app.ui;

public final class QuoteResponse extends BaseResponse<FilesPage> {
    public QuoteResponse(){}
}
