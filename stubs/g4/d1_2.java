// Stand-in for the shrunk player type g4.d1_2, DispatchingCallback's kind 2 target.
package g4;

public class d1_2 {
}
