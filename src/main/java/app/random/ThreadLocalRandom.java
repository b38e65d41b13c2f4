/*
 * Thread-local whose initial value gives each thread its own new Random.
 */
package app.random;

import java.util.Random;

public final class ThreadLocalRandom extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return new Random();
    }
}
