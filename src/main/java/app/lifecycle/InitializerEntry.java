/*
 * Holds one view-model class, fixed at construction, for a factory to create.
 */
package app.lifecycle;

/**
 * A view-model class that a factory can create.
 */
public final class InitializerEntry {
    public final Class modelClass;

    public InitializerEntry(Class modelClass) {
        this.modelClass = modelClass;
    }
}
