package app.markers;

/** A value labelled with a tag, such as the GATT address of a received block. */
public interface Tagged {
}
