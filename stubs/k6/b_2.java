// Stand-in for the Mobile Ads SDK: the initialisation status (InitializationStatus).
package k6;

import java.util.Map;

public interface b_2 {
    /** Each adapter's status by its class name. */
    Map<String, a_2> a();
}
