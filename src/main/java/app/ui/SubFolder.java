/*
 * A serializable holder of a sub-folder's name and reference, compared on both fields together.
 */
package app.ui;

import java.io.Serializable;

/** A sub-folder of a document folder (Folder2): its name and reference. */
public class SubFolder implements Serializable
{

    private static final long serialVersionUID = 1L;

    private String name = null;
    private String reference = null;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getReference()
    {
        return reference;
    }

    public void setReference(String reference)
    {
        this.reference = reference;
    }

    @Override
    public String toString()
    {
        // A null name shows as an empty string rather than the text "null".
        if (getName() == null) return "";
        return getName();
    }

    @Override
    public boolean equals(Object another)
    {
        if (this == another) return true;
        if (!(another instanceof SubFolder)) return false;
        SubFolder other = (SubFolder) another;
        // Two null names match, but a null name and a set name do not. The reference is then
        // compared in the same way.
        if (name != null ? !name.equals(other.name) : other.name != null) return false;
        return reference != null ? reference.equals(other.reference) : other.reference == null;
    }

    @Override
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal sub-folders hash alike. A null field counts
        // as 0.
        return (name == null ? 0 : name.hashCode()) * 31 + (reference == null ? 0 : reference.hashCode());
    }
}
