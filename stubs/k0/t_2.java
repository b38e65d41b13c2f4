// Stand-in for ExoPlayer's ExoMediaDrm.
package k0;

import android.media.MediaDrmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface t_2 {
    void b(e listener);

    s_2 e();

    void f(byte[] sessionId);

    r_2 g(byte[] scope, List schemeDatas, int keyType, HashMap optionalParameters);

    void k(byte[] sessionId, byte[] keySetId);

    void l();

    Map m(byte[] sessionId);

    int n();

    void p(byte[] response);

    void release();

    g0.a_2 t(byte[] sessionId);

    boolean v(String scheme, byte[] sessionId);

    byte[] w() throws MediaDrmException;

    byte[] x(byte[] scope, byte[] response);

    void y(byte[] sessionId, i0.l_2 playerId);
}
