package app.random;

import java.util.Random;

import runtime.Kotlin;

public final class ThreadLocalRandomSource extends RandomSource {


    public final ThreadLocalRandom randoms = new ThreadLocalRandom();


    @Override
    public final Random getRandom() {
        Object obj = randoms.get();
        Kotlin.checkNotNullValue(obj, "get(...)");
        return (Random) obj;
    }
}
