// Stand-in for Google Play services' GoogleApiAvailability.
package f.d.a.b.e;

public class e_2 {
    public static final e_2 d_5 = new e_2();
}
