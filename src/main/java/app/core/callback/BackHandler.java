package app.core.callback;

public interface BackHandler {
    /**
     * Returns true when the back press is consumed.
     */
    boolean onBackPressed();
}
