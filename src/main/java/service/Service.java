package service;

/** A part of the key link that can be handed to the layer above it. */
public interface Service {
}
