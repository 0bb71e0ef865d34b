package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okio.Buffer;
import okio.BufferedSink;

/** A form body (okhttp3.FormBody) built from names and values. */
public final class aek {
    private final FormBody form;

    public aek(List<String> names, List<String> values) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < names.size(); i++) {
            builder.add(names.get(i), values.get(i));
        }
        this.form = builder.build();
    }

    /** Writes the encoded form to sink, or only counts its bytes when countBytes is true. */
    public long aux(BufferedSink sink, boolean countBytes) throws IOException {
        if (countBytes) {
            return form.contentLength();
        }
        Buffer buffer = new Buffer();
        form.writeTo(buffer);
        long size = buffer.size();
        sink.writeAll(buffer);
        return size;
    }

    /** Builder: Aux(name, value) adds a field; auX_3 and Aux are the names and values. */
    public static final class auX {
        public final List<String> auX_3 = new ArrayList<>();
        public final List<String> Aux = new ArrayList<>();

        public auX Aux(String name, String value) {
            auX_3.add(name);
            Aux.add(value);
            return this;
        }
    }
}
