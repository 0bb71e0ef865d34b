package app.ui;

/**
 * Response type parameterised with a PdfDocument payload.
 */
public final class ItemResponse extends BaseResponse<PdfDocument>
{
}
