/*
 * Serializable holder of news categories and notices. merge appends the other instance's notices
 * after this one's and leaves the categories untouched.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsCategories implements Serializable {
	public static final int CODE_VIDEO = 8;

	public ArrayList<CodeLabel> categories = new ArrayList<>();
	public ArrayList<Notice> news = new ArrayList<>();

        
        public void merge(NewsCategories newsCategories) {
            for (Notice n : newsCategories.news)
                  news.add(n);
        }
}
