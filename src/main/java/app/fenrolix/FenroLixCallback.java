/*
 * Single callback that FenroLixInjectListener invokes once on an activity's generated component.
 */
package app.fenrolix;

public interface FenroLixCallback {
   void onReady();
}
