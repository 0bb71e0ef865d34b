/*
 * Groups categories under one kind (spendings, earnings, out of budget or all) with a label, a
 * code and a default category code. The kind is parsed from text, and each kind carries its codes
 * plus color and label resource ids for display.
 */
package app.ui;

import com.cic_prod.bad.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class CategoryType implements Serializable
{
	private static final long serialVersionUID = 1L;
	private CategoryKind type =null;
	private String defaultCategoryCode =null;
	private ArrayList<Category> categories=new ArrayList<>();
	private String label =null;
	private String code =null;
   
	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	/**
	 * Each kind holds a short, a medium and a full code, a color resource and a label resource.
	 * TYPE_ALL has an empty short code and zero for both ids, so it has no color or header
	 * resource.
	 */
	public enum CategoryKind {
		TYPE_ALL("", "type_all", "type_all", 0,0),
		SPENDINGS("D", "spendings", "category_spendings", R.color.spendings_category_color,R.string.account_operations_tab_debit_headerTitle),
		EARNINGS("R", "earnings", "category_earnings", R.color.earnings_category_color, R.string.account_operations_tab_credit_headerTitle),
		OUT_OF_BUDGET("EH","out_of_budget","category_outofbudget", R.color.outofbudget_category_color, R.string.account_operations_tab_outofbudget_headerTitle);

		public String code;
		public String mediumCode;
		public String fullCode;
		public int color;
		public int idLabel;

		CategoryKind(String code, String mediumCode, String fullCode, int color, int idLabel) {
			this.code = code;
			this.mediumCode = mediumCode;
			this.fullCode = fullCode;
			this.color = color;
			this.idLabel = idLabel;
		}
	}

	public CategoryKind getType() {
		return type;
	}

	/**
	 * Matches the upper-cased text against constant names, not the code fields: "out_of_budget"
	 * gives OUT_OF_BUDGET, while "EH" throws IllegalArgumentException. A null argument throws
	 * NullPointerException.
	 */
	public void setType(String type) {
		this.type = CategoryKind.valueOf(type.toUpperCase(Locale.ENGLISH));
	}

	public String getDefaultCategoryCode()
	{
		return this.defaultCategoryCode;
	}

	public void setDefaultCategoryCode(String defaultCategoryCode)
	{
		this.defaultCategoryCode = defaultCategoryCode;
	}

	public ArrayList<Category> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<Category> categories)
	{
		this.categories = categories;
	}
   
}
