/*
 * Exposes static entry points into a native library that is loaded once, when the class
 * initializes. Each public method calls its private native counterpart only if that load
 * succeeded. Otherwise it returns 0, an empty float array or an empty byte array, so callers get
 * neutral values instead of a link error. A failed load prints the link error's stack trace and
 * leaves the flag false, and class initialization still completes.
 */
package app.ui;

import android.graphics.Rect;

public final class BarcodeScanner {
    /**
     * Becomes true only after System.loadLibrary returns normally. It stays false on
     * UnsatisfiedLinkError, and every wrapper checks it before calling native code.
     */
    private static boolean libraryLoaded;

    static {
        try {
            try {
                System.loadLibrary("BarcodeScannerLib");
                libraryLoaded = true;
            } catch (UnsatisfiedLinkError error) {
                try {
                    // Prints the link error's stack trace through a reflective call. If that call
                    // itself fails, its cause (or the failure when there is no cause) is thrown
                    // out of the initializer.
                    UnsatisfiedLinkError.class.getMethod("printStackTrace", new Class[0]).invoke(error, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }
            }
        } catch (Throwable th) {
            // Lets any throwable leave the static block without a checked-exception declaration.
            throw rethrowUnchecked(th);
        }
    }

    public static int decodeWithFormat(int i, String str, String str2) {
        if (libraryLoaded) {
            return c(i, str, str2);
        }
        return 0;
    }

    public static int getScanStatus(int i) {
        if (libraryLoaded) {
            return d(i);
        }
        return 0;
    }

    public static int getVersion() {
        if (libraryLoaded) {
            return e();
        }
        return 0;
    }

    public static byte[] processFrame(byte[] bArr, int i, int i2) {
        if (libraryLoaded) {
            return a(bArr, i, i2);
        }
        return new byte[0];
    }

    public static int setOption(int i, int i2) {
        if (libraryLoaded) {
            return f(i, i2);
        }
        return 0;
    }

    public static int getMode(int i) {
        if (libraryLoaded) {
            return h(i);
        }
        return 0;
    }

    public static int getCount(int i) {
        if (libraryLoaded) {
            return j(i);
        }
        return 0;
    }

    public static float[] getPoints() {
        if (libraryLoaded) {
            return b();
        }
        return new float[0];
    }

    /**
     * Reads the rectangle before checking the load flag, so a null rect throws even when the
     * library is absent.
     */
    public static int scanRegion(int i, Rect rect) {
        float f = (float) rect.left;
        float f2 = (float) rect.top;
        // Converts the rectangle to right and bottom edges, e.g. left 10 and width 100 give a
        // right edge of 110. The native call receives left, top, right and bottom as floats.
        float width = rect.width() + rect.left;
        float height = rect.height() + rect.top;
        if (libraryLoaded) {
            return g(i, f, f2, width, height);
        }
        return 0;
    }

    private static native byte[] a(byte[] bArr, int i, int i2);

    private static native float[] b();

    private static native int c(int i, String str, String str2);

    private static native int h(int i);

    private static native int j(int i);

    private static native int f(int i, int i2);

    private static native int g(int i, float f, float f2, float f3, float f4);

    private static native int e();

    private static native int d(int i);

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
