// Stand-in for the shrunk type j4.Registry that PhaseConsumer's constructor takes.
package j4;

public class Registry {
}
