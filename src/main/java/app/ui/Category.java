/*
 * Models a category node with code, label, color, icon id and nested subcategories, and compares
 * nodes by code and label only. Subcategories inherit the parent's icon when they have none.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	private String code =null;
	private String color =null;
	private String label =null;
	private String iconId =null;
	private ArrayList<Category> subCategories=new ArrayList<>();
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
   public String getIconId()
   {
      return this.iconId;
   }
	public void setIconId(String iconId)
   {
      this.iconId = iconId;
   }
	public ArrayList<Category> getSubCategories() {
		return subCategories;
	}
	/**
	 * Keeps the caller's list rather than a copy, then fills each child's missing icon from this
	 * category. Call setIconId first, because children handled while iconId is null stay without
	 * an icon. Children that already have an icon keep it.
	 */
	public void setSubcategories(ArrayList<Category> subCategories) {
		this.subCategories = subCategories;
		for (Category cat : subCategories)
      {
	      if (cat.getIconId() == null) {
	         cat.setIconId(this.iconId);
         }
      }
	}

   /**
    * Two categories with the same code and label are equal even if color, icon or subcategories
    * differ, and hashCode uses the same two fields.
    */
   @Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		Category category = (Category) o;

		if (code != null ? !code.equals(category.code) : category.code != null)
			return false;

		return !(label != null ? !label.equals(category.label) : category.label != null);
	}

   @Override
	public int hashCode()
	{
		int result = code != null ? code.hashCode() : 0;
		result = 31 * result + (label != null ? label.hashCode() : 0);
		return result;
	}

}
