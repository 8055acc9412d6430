/*
 * Single-method callback interface whose refresh takes no arguments and returns nothing.
 */
package editUserDetails;

public interface Refreshable {
    void refresh();
}
