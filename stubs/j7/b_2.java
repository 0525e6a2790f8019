// Stand-in for the Mobile Ads SDK: an object wrapper.
package j7;

public class b_2 {
    public b_2(Object wrapped) {
    }
}
