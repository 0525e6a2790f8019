// Stand-in for the shrunk tasks utility x7.l_2: e returns a new task standing for all of the given
// ones.
package x7;

public class l_2 {
    public static i_2<Void> e(i_2<?>... tasks) {
        return new i_2<>();
    }
}
