/*
 * SHARED is a single instance created when the class loads.
 */
package app.scheduling;

/**
 * Where background tasks run; SHARED serves the whole process.
 */
public final class TaskScheduler {
    public static final TaskScheduler SHARED = new TaskScheduler();
}
