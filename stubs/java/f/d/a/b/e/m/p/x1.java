// Stand-in for Google Play services' pending connection failure of AutoManageHelper.
package f.d.a.b.e.m.p;

/**
 * Holds nothing, unlike Play services, which records the failed connection.
 */
public class x1 {
}
