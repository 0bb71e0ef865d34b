/*
 * A label plus an initially empty, public and mutable list of accounts.
 */
package app.ui;

import java.util.ArrayList;

public class ProductGroup
{

	public String label          = null;

	public ArrayList<Account> accounts = new ArrayList<Account>();

}
