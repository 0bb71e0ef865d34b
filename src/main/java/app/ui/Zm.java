package app.ui;

/**
 * Base of the coroutine-intrinsics helper facade (Kotlin's IntrinsicsKt__IntrinsicsJvmKt part);
 * it declares nothing itself, the subclass carries the helpers.
 */
public class Zm {
}
