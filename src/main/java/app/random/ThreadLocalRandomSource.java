/*
 * Serves a per-thread Random. getRandom reads the thread-local, which creates a Random on a
 * thread's first call, and rejects a null result before casting.
 */
package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends RandomSource {


    public final ThreadLocalRandom randoms = new ThreadLocalRandom();


    @Override
    public final Random getRandom() {
        Object obj = randoms.get();
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}
