/*
 * A Runnable base whose subclasses supply run() and receive one payload object fixed at
 * construction.
 */
package app.network;

public abstract class ArgRunnable implements Runnable {
   public final Object payload;

   public ArgRunnable(Object payload) {
      this.payload = payload;
   }
}
