/*
 * Serializable record holding a security number plus Money2 and Rate values, all null until set.
 */
package app.ui;

import java.io.Serializable;

public class PortfolioPosition implements Serializable
{
    public String securityNumber=null;
    public Money2 value_in_eur=null;
    public Rate value_in_prct=null;
}
