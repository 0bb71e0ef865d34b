package app.ui;

/** The marker that the generated Gson type adapters implement. */
public interface AdapterMarker {
}
