// Stand-in for R8's outlined StringBuilder helpers.
package f.b.a.a;

public class a {
    /** Length of s plus n. */
    public static int b(String s, int n) {
        return s.length() + n;
    }

    /** a + b + c, with this initial capacity. */
    public static String o(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }
}
