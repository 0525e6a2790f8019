// Stand-in for the shrunk worker type ia.b_2, DispatchingCallback's kind 8 target (its executor and
// two task sources).
package ia;

import java.util.concurrent.Executor;
import x7.i_2;

public class b_2 {
    public Executor b;
    public Source c;
    public Source d;

    public interface Source {
        i_2<ja.e_2> b();
    }
}
