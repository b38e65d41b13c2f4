// Stand-in for media3's TextOutput.
package source;

import text.Cues;

public interface Player {
    void setCues(Cues cues);
}
