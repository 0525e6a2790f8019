// Stand-in for the Mobile Ads SDK: the listener told when initialisation is complete.
package k6;

public interface c_2 {
    void a(b_2 initializationStatus);
}
