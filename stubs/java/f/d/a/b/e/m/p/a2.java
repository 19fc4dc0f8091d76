// Stand-in for Google Play services' client callbacks of one API.
package f.d.a.b.e.m.p;

public class a2 {
    public a2(f.d.a.b.e.m.a api, boolean optional) {
    }
}
