/*
 * Starts with an empty list of groups; newProductGroup creates a group but does not add it.
 */
package app.ui;

import java.util.ArrayList;

public class ProductGroupList
{

	public ArrayList<ProductGroup> groups = new ArrayList<ProductGroup>();

	public static ProductGroup newProductGroup()
	{
		return new ProductGroup();
	}
}
