// Stand-in for Google Play services' Result.
package f.d.a.b.e.m;

public interface m_2 {
}
