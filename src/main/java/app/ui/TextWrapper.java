package app.ui;

import android.graphics.Paint;

public final class TextWrapper {
    public TextWrapper() {
    }

    /// <summary>
    /// Processes the given text into lines that fit within the given width and returns the wrapped result.
    /// </summary>
    public static WordWrapper wrap(String text, int maxWidth, Paint paint) {
        // text must give at least one word, because the final step reads words.get(i)
        // unconditionally.
        WordWrapper wordWrap = new WordWrapper(text);

        // get the width for each word
        for (TextWord w : wordWrap.words) {
            // Widths are truncated to whole pixels.
            w.width = (int)paint.measureText(w.text);
        }

        // build the lines
        TextWord line = new TextWord();
        int i;
        // Stops before the last word, which is placed after the loop.
        for (i = 0; i < wordWrap.words.size()-1; i++) {
            // A word fits only if the total is strictly less than maxWidth. The joined line,
            // including the added space, is measured for the check.
            if ((i != 0 ? (int)paint.measureText(line.text + " " + wordWrap.words.get(i).text) : wordWrap.words.get(i).width) < maxWidth) {
                if (i != 0) {
                    line.text += " " + wordWrap.words.get(i).text;
                } else {
                    line.text = wordWrap.words.get(i).text;
                }
            } else {
                wordWrap.lines.add(line.text);
                // The word that did not fit starts the next line.
                line = wordWrap.words.get(i);
            }
        }

        if ((i != 0 ? (int)paint.measureText(line.text + " " + wordWrap.words.get(i).text) : wordWrap.words.get(i).width) < maxWidth) {
            line.text = i != 0 ? line.text + " " + wordWrap.words.get(i).text : wordWrap.words.get(i).text;
            wordWrap.lines.add(line.text);
        } else {
            wordWrap.lines.add(line.text);
            wordWrap.lines.add(wordWrap.words.get(i).text);
        }

        return wordWrap;
    }

    public TextWrapper(byte b) {
    }

    /** The string resource of a message (the web view's SSL error text). */
    public int messageRes;

    public TextWrapper(int messageRes) {
        this.messageRes = messageRes;
    }
}
