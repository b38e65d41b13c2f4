/*
 * Holds one Callback, set once in the constructor, in a public field.
 */
package app.audio;

import callbacks.Callback;

public final class ListenerHolder {
  public final Callback callback;

  public ListenerHolder(Callback callback) {
    this.callback = callback;
  }
}
