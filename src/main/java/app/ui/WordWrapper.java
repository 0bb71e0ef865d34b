/*
 * Splits text on single spaces into TextWord entries of width 0, with an empty lines list for a
 * wrapper to fill; the no-argument constructor leaves both lists null.
 */
package app.ui;

import android.text.TextUtils;

import java.util.ArrayList;

public final class WordWrapper {
    public ArrayList<String> lines;
    public ArrayList<TextWord> words;

    public WordWrapper() {
    }

    public WordWrapper(String text) {
        lines = new ArrayList<String>();
        words = new ArrayList<TextWord>();

        String[] strSplit = TextUtils.split(text, " ");
        TextWord word = new TextWord();
        for (String s : strSplit) {
            if (!s.equals(" ")) {
                word = new TextWord();
                word.text = s;
                words.add(word);
            }
        }
    }
}
