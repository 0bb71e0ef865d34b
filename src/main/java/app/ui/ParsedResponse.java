package app.ui;

/** Marks a parsed web-service response, the type the response parsers produce. */
public interface ParsedResponse {
}
