// Stand-in for ExoPlayer's SubtitleParser.
package S0;

public class l_2 {
    public final Object arg;

    public l_2(Object arg) {
        this.arg = arg;
    }
}
