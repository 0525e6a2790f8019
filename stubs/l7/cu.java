// Stand-in for the Mobile Ads SDK: the adapter creator handed to the settings manager.
package l7;

public class cu {
}
