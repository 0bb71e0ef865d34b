package app.ui;

import java.util.ArrayList;

/**
 * Response data that carries its pages as ModelHolder.TitleInfo entries.
 */
public class PagedResult extends ResponseData
{
	public ArrayList<ModelHolder.TitleInfo> pages;
}
