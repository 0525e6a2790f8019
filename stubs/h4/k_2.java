// Stand-in for the shrunk continuation h4.k_2 that DispatchingCallback's kind 8 builds; it keeps
// what it is given.
package h4;

import ia.b_2;
import ja.e_2;
import x7.i_2;

public class k_2 {
    public final b_2 worker;
    public final i_2<e_2> first;
    public final i_2<e_2> second;

    public k_2(b_2 worker, i_2<e_2> first, i_2<e_2> second) {
        this.worker = worker;
        this.first = first;
        this.second = second;
    }
}
