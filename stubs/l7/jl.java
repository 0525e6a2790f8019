// Stand-in for the Mobile Ads SDK: the ad request builder (its test device ids in d).
package l7;

import java.util.HashSet;

public class jl {
    public final HashSet<String> d = new HashSet<>();
}
