/*
 * Fixes the generic response payload type to a list of Mail.
 */
package app.ui;

import java.util.ArrayList;

public final class ArrayListResponseHolder extends BaseResponse<ArrayList<Mail>> {}
