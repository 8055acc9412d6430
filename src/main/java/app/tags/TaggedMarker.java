package app.tags;

import markers.Marker;

/**
 * Declares no members and serves only as a Marker type tag.
 */
public interface TaggedMarker extends Marker {
    //  Marker interface
}
