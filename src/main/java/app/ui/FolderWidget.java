/*
 * Non-checkable key-value row for folder lists, built on a simple generic layout. The constructor
 * sets an arrow or a checked mark from a FolderState, and bindItem titles the row from a string, a
 * Folder2 or a SubFolder.
 */
package app.ui;

import android.content.Context;

public final class FolderWidget extends KeyValueRowView {

    /**
     * Parent states get an arrow, the two selected child states get a check mark, and the plain
     * states show neither.
     */
    public enum FolderState {
        PARENT_FOLDER,
        PARENT_FOLDER_SELECTED,
        SUB_FOLDER,
        SUB_FOLDER_SELECTED,
        FOLDER,
        FOLDER_SELECTED
    }

    @Override
    public final int getLayoutResId() {
        return com.cic_prod.bad.R.layout.item_generic_simple;
    }

    @Override
    public final boolean isCheckable() {
        return false;
    }

    @Override
    public final void bindItem(Object obj, PagingItem pagingItem) {
        // These are independent checks rather than else-if, and any object that is none of the
        // three types leaves the title as it was.
        if (obj instanceof String) {
            setTitle((String) obj);
        }
        if (obj instanceof Folder2) {
            setTitle(((Folder2) obj).getName());
        }
        if (obj instanceof SubFolder) {
            setTitle(((SubFolder) obj).getName());
        }
    }


    public FolderWidget(Context context, FolderState folderState) {
        super(context);
        switch (folderState) {
            case PARENT_FOLDER:
                // An unselected parent shows the expand-more arrow and a selected parent the
                // expand-less arrow. Both pass false as setArrow's second argument.
                setArrow(Integer.valueOf(com.cic_prod.bad.R.drawable.ic_expand_more), false);
                return;
            case PARENT_FOLDER_SELECTED:
                setArrow(Integer.valueOf(com.cic_prod.bad.R.drawable.ic_expand_less), false);
                return;
            case SUB_FOLDER:
                return;
            case SUB_FOLDER_SELECTED:
                setChecked(Boolean.TRUE);
                return;
            case FOLDER:
                return;
            case FOLDER_SELECTED:
                setChecked(Boolean.TRUE);
                return;
        }
    }
}
