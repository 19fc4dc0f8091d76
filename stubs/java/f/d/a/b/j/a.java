// Stand-in for Google Play services' SignInOptions.
package f.d.a.b.j;

public class a {
    /** Default. */
    public static final a k = new a();
}
