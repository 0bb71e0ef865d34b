/*
 * Serializable record of a name, an Iban, display text, a rank and a Money2 value; the
 * four-argument constructor leaves value null.
 */
package app.ui;

import java.io.Serializable;

public class PhoneRecord implements Serializable {
    public String name=null;
    public Iban number=null;
    public String display=null;
    public Money2 value=null;
    public int rank;
public PhoneRecord(){}

    public PhoneRecord(String name, Iban number, String display,int rank) {
        this.name = name;
        this.number = number;
        this.display = display;
        this.rank=rank;
    }
}
