/*
 * Read-only view of a descriptor: an integer id, a label and a name.
 */
package app.control;

public interface Descriptor {

    int getId();

    String getLabel();

    String getName();
}
