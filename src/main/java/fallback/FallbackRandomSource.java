/*
 * Supplies the calling thread's ThreadLocalRandom as the Random, so each thread gets its own
 * generator.
 */
package fallback;

import app.random.RandomSource;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class FallbackRandomSource extends RandomSource {
    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
