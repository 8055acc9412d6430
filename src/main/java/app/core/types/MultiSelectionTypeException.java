/*
 * ClassCastException with a fixed message naming MultiSelectionArrayAdapter.
 */
package app.core.types;

public final class MultiSelectionTypeException extends ClassCastException {
    public MultiSelectionTypeException() {
        super("Type not allowed for MultiSelectionArrayAdapter");
    }
}
