/*
 * Marker interface that adds nothing to the Kotlin KMappedMarker it extends.
 */
package app.tags;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface TaggedMarker extends KMappedMarker {
    //  Marker interface
}
