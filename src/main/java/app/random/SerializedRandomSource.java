/*
 * Empty serializable subtype of RandomSourceHolder, used as the holder's shared instance.
 */
package app.random;

import java.io.Serializable;

public final class SerializedRandomSource extends RandomSourceHolder implements Serializable {
}
