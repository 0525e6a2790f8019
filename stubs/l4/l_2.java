// Stand-in for the shrunk extractors-factory type l4.l_2, DispatchingCallback's kind 5 target.
package l4;

public class l_2 {
}
