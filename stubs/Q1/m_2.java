// Stand-in for Play services' certificate data built from signature bytes.
package Q1;

public class m_2 extends l_2 {
    public m_2(byte[] bytes) {
        super(bytes);
    }
}
