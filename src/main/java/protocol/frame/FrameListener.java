/*
 * Receives a FrameConfig plus start and stop notifications.
 */
package protocol.frame;

public abstract interface FrameListener
{
  public abstract void onConfig(FrameConfig config);

  public abstract void onStart();

  public abstract void onStop();
}
