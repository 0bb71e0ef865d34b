/*
 * Serializable record of four strings and a SmartDate, all null until set through plain setters.
 * The getters return the stored references unchanged.
 */
package app.ui;

import java.io.Serializable;

public class LibraryRecord
    implements Serializable
{

    /**
     * Fixed version id for Java serialization. Changing it makes previously serialized records
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String flgdro;
    private String libpac;
    private String libver;
    private String grppac;
    private SmartDate datech;

    public LibraryRecord()
    {
        flgdro = null;
        libpac = null;
        libver = null;
        grppac = null;
        datech = null;
    }

    public String getFlgdro()
    {
        return flgdro;
    }

    public String getLibpac()
    {
        return libpac;
    }

    public String getLibver()
    {
        return libver;
    }

    public String getGrppac()
    {
        return grppac;
    }

    public SmartDate getDatech()
    {
        return datech;
    }

    public void setFlgdro(String s)
    {
        flgdro = s;
    }

    public void setLibpac(String s)
    {
        libpac = s;
    }

    public void setLibver(String s)
    {
        libver = s;
    }

    public void setGrppac(String s)
    {
        grppac = s;
    }

    public void setDatech(SmartDate date)
    {
        datech = date;
    }

}
