/*
 * Abstract source whose subclasses supply a java.util.Random through getRandom.
 */
package app.random;

import java.util.Random;

public abstract class RandomSource extends RandomSourceHolder {
    public abstract Random getRandom();
}
