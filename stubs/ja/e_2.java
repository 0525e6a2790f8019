// Stand-in for the shrunk type ja.e_2, the result type of ia.b_2's tasks.
package ja;

public class e_2 {
}
