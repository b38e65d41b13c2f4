/*
 * Checks that the default random source is a FallbackRandomSource handing out the current thread's
 * ThreadLocalRandom, and that ThreadLocalRandomSource keeps one Random per thread.
 */
package app.random;

import static org.junit.Assert.*;

import fallback.FallbackRandomSource;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomSourceHolderTest {
    @Test public void sources() throws Exception {
        assertTrue(RandomSourceHolder.randomSource instanceof FallbackRandomSource);
        assertSame(ThreadLocalRandom.current(), RandomSourceHolder.randomSource.getRandom());
        ThreadLocalRandomSource s = new ThreadLocalRandomSource();
        Random r = s.getRandom();
        // On one thread the same Random comes back each time, while the thread below must get a
        // different one.
        assertSame(r, s.getRandom());
        assertTrue(r.nextInt(5) < 5);
        Random[] other = new Random[1];
        Thread t = new Thread(() -> other[0] = s.getRandom());
        t.start();
        t.join();
        assertNotNull(other[0]);
        assertNotSame(r, other[0]);
    }
}
