package app.ui;

import java.util.ArrayList;

/**
 * Response data that carries its pages as TitleList.TitleInfo entries.
 */
public class PagedResult extends ResponseData
{
	public ArrayList<TitleList.TitleInfo> pages;
}
