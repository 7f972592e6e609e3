package app.editor.model;

/** Told when an ad has been shown; only the type is used so far. */
public interface AdDisplayCallback {
}
