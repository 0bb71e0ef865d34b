/*
 * A serializable holder for a folder's name, reference and list of SubFolder entries, whose
 * equality depends on name and reference alone.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class Folder2 implements Serializable
{

    private static final long serialVersionUID = 1L;
    
    private String name = null;
    private String reference = null;
    /**
     * Starts as an empty list, so a new folder returns a non-null list until setSubFoldersList
     * replaces it.
     */
    private ArrayList<SubFolder> subFoldersList = new ArrayList<>();
    
    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * @return the reference
     */
    public String getReference()
    {
        return reference;
    }
    
    /**
     * @param reference
     *            the reference to set
     */
    public void setReference(String reference)
    {
        this.reference = reference;
    }
    
    /**
     * @return the subFoldersList
     */
    public ArrayList<SubFolder> getSubFoldersList()
    {
        // Returns the held list itself, so changes the caller makes also change this folder.
        return subFoldersList;
    }
    
    /**
     * @param subFoldersList
     *            the subFoldersList to set
     */
    public void setSubFoldersList(ArrayList<SubFolder> subFoldersList)
    {
        this.subFoldersList = subFoldersList;
    }
    
    @Override
    public String toString()
    {
        // A null name shows as an empty string, never as the text "null".
        if (getName() == null) return "";
        return getName();
    }
    
    @Override
    public boolean equals(Object another)
    {
        if (this == another) return true;
        if (!(another instanceof Folder2)) return false;
        Folder2 other = (Folder2) another;
        // The subfolder list is ignored: folders with equal name and reference are equal whatever
        // their subfolders, and a null field matches only null.
        if (name != null ? !name.equals(other.name) : other.name != null) return false;
        if (reference != null ? !reference.equals(other.reference) : other.reference != null)
            return false;
        return true;
    }
    
    @Override
    public int hashCode()
    {
        int result = name != null ? name.hashCode() : 0;
        // Uses the same two fields as equals, counting null as 0; a null name with reference "a"
        // gives 31 * 0 + 97 = 97.
        result = 31 * result + (reference != null ? reference.hashCode() : 0);
        return result;
    }
}
