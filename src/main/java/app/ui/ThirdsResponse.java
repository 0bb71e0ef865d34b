package app.ui;

import java.util.ArrayList;

/**
 * Response type whose payload is the list of Folder objects for the thirds.
 */
public final class ThirdsResponse extends BaseResponse<ArrayList<Folder>>
{
}
