// Stand-in for ExoPlayer's SubtitleParser.Factory.
package S0;

public interface j_2 {
    l_2 h(a0.m_2 format);

    int j(a0.m_2 format);

    boolean r(a0.m_2 format);
}
