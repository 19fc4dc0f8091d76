// Stand-in for Google Play services' SignInClient.
package f.d.a.b.j.b;

/**
 * Declares no methods, unlike Play services' SignInClient.
 */
public interface a {
}
