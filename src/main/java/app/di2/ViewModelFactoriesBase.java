package app.di2;

import component.ComponentMarker;
import factory.ViewModelFactories;

/**
 * ViewModelComponentImpl extends this type, which adds no members of its own.
 */
public abstract class ViewModelFactoriesBase implements
    ViewModelFactories.ViewModelMapEntryPoint,
    ComponentMarker {
}
