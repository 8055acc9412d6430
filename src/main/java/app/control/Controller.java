/*
 * Declares an apply operation that takes a Descriptor and a parameterless start; no call order is
 * fixed here.
 */
package app.control;

public interface Controller {

    void apply(Descriptor descriptor);

    void start();

}
