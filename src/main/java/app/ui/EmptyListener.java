package app.ui;

/**
 * Declares no methods of its own; only the ServiceCallback type applies.
 */
public interface EmptyListener extends ServiceCallback {
    
}
