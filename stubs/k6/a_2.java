// Stand-in for the Mobile Ads SDK: an adapter's status (AdapterStatus).
package k6;

public interface a_2 {
    /** The description. */
    String a();

    /** The latency in milliseconds. */
    int b();
}
