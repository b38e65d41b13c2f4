// Stand-in for ExoPlayer's Format.
package a0;

import java.util.List;

public class m_2 {
    public String o;
    public List r;

    public m_2(String o) {
        this.o = o;
    }
}
