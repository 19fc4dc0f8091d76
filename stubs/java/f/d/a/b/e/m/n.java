// Stand-in for Google Play services' ResultCallback.
package f.d.a.b.e.m;

public interface n {
    void a(m_2 result);
}
