package app.ui;

/**
 * Response type whose payload is the FolderContainer built by FoldersHandler.
 */
public final class FoldersResponse extends BaseResponse<FolderContainer>
{
}
