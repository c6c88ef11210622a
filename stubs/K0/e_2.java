// Stand-in for AndroidX's Pools.SynchronizedPool: a fixed-size pool of reusable objects.
package K0;

public final class e_2 {
    private final Object[] pool;

    /**
     * Zero is accepted here and a negative size fails with NegativeArraySizeException, while
     * AndroidX's pool rejects both with IllegalArgumentException.
     */
    public e_2(int maxPoolSize) {
        pool = new Object[maxPoolSize];
    }
}
