// Stand-in for the Mobile Ads SDK: an ad request.
package l7;

public class kl {
    public kl(jl builder) {
    }
}
