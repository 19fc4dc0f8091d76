// Stand-in for Google Play services' ConnectionResult (why a connection failed).
package f.d.a.b.e;

public class b {
}
