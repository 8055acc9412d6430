/*
 * Plain holder of four float measurements for a top-edge cutout, built on EdgeShape and marked
 * Cloneable.
 */
package app.bottomappbar;

import app.shape.EdgeShape;

public final class TopEdgeCutoutState extends EdgeShape implements Cloneable {

    public float cutoutRadius;
    public float horizontalOffset;
    public float verticalOffset;
    public float cradleHeight;
}
