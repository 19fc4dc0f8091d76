// Stand-in for Google Play services' GoogleSignInOptionsExtensionParcelable (a sign-in options extension).
package f.d.a.b.b.a.d.d;

public class a {
}
