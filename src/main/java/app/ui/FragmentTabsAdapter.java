/*
 * Backs a tab pager with two parallel lists, fragments and titles, which callers fill at matching
 * indexes. Removing a page drops both entries and makes the pager rebuild its pages.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabsAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public FragmentTabsAdapter(FragmentManager manager, int behavior) {
        super(manager, behavior);
    }


    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager recreate all pages after
        // notifyDataSetChanged, so a removed fragment does not stay on screen.
        return POSITION_NONE;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }


    public void removeFragment(int position) {
        int num = fragments.size();
        // Only an empty list is guarded; a position outside the list still throws
        // IndexOutOfBoundsException.
        boolean isValid = num > 0 ? true : false;
        if (isValid) {
            fragments.remove(position);
            titles.remove(position);
            notifyDataSetChanged();
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
