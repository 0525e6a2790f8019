// Stand-in for the Mobile Ads SDK: the flag store; each flag reads as the value it is declared
// with.
package l7;

public class ej {
    public static final ej d = new ej();
    public final Flags c = new Flags();

    public static class Flags {
        public Object a(Object flag) {
            return flag;
        }
    }
}
