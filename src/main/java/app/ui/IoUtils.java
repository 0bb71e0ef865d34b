package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Stream helpers of the capture SDK's project download (ServerProjectProvider), written from its callers. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String readString(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(input, bytes);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Copies the whole stream into the output. */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n; (n = input.read(buffer)) != -1; total += n) {
            output.write(buffer, 0, n);
        }
        return total;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void closeBody(okhttp3.ResponseBody body) {
        closeQuietly(body);
    }
}
