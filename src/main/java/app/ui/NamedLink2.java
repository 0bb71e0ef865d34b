/*
 * Mutable holder pairing a name with a url through public fields and matching accessors.
 */
package app.ui;

import java.text.NumberFormat;

import kotlin.jvm.internal.Intrinsics;

public class NamedLink2 {
    public String name;
    public String url;

    public NamedLink2() {
    }

    public NamedLink2(String str, String str2) {
        this.name = str;
        this.url = str2;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    @Override
    public String toString() {
        String format = NumberFormat.getNumberInstance().format(0);
        Intrinsics.checkNotNullExpressionValue(format, "");
        return format;
    }
}
