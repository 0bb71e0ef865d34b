/*
 * Fixes the generic response payload type to ResponseData.
 */
package app.ui;

public final class ResponseDataHolder extends BaseResponse<ResponseData> {}
