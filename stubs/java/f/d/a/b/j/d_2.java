// Stand-in for Google Play services' sign-in API constants; the stand-in client (k0) uses neither.
package f.d.a.b.j;

public class d_2 {
    /** Sign-in client builder. */
    public static final f.d.a.b.e.m.a.a_2<f.d.a.b.j.b.a, a> c = null;
    /** Sign-in API key. */
    public static final Object e = new Object();
}
