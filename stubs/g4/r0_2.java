// Stand-in for the shrunk format type g4.r0_2, DispatchingCallback's kind 4 target.
package g4;

public class r0_2 {
}
