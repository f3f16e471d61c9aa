/*
 * ViewPager adapter that pages through the fragments registered with addFragment, each with a tab
 * title, and manages them through one FragmentManager transaction per pager update. The pager
 * calls startUpdate, then instantiateItem or destroyItem, which add, attach or detach fragments in
 * a lazily begun transaction. finishUpdate then commits that transaction at once. setPrimaryItem
 * keeps the menu and user-visible hint switched on only for the current page. Fragments are tagged
 * by container id and position, so a detached fragment is found and reattached rather than added
 * twice, and no pager state is saved.
 */
package app.theme;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ThemePagerAdapter  extends PagerAdapter {

    /**
     * Parallel lists: the title at an index belongs to the fragment at the same index, and
     * addFragment keeps them aligned.
     */
    public final List<Fragment> fragments;
    public final List<String> titles;
    public final FragmentManager fragmentManager;
    /**
     * Pending transaction shared by instantiateItem and destroyItem between startUpdate and
     * finishUpdate; it is null when nothing is pending.
     */
    public FragmentTransaction curTransaction = null;
    /**
     * The fragment whose menu and visible hint are currently switched on.
     */
    public Fragment currentPrimary = null;

    public ThemePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added to the container by its id, so a pager without an id cannot host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    /**
     * A fragment already in the manager under its pager name is attached again; otherwise the held
     * fragment is added. Both join the pending transaction that finishUpdate commits.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        String name = makeFragmentName(container.getId(), position);
        // A fragment detached earlier stays in the manager under its tag; when it is found, the
        // held instance from the list is not used.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            fragment = fragments.get(position);
            curTransaction.add(container.getId(), fragment, name);
        }
        // Pages created off screen start with menu and hint off, and setPrimaryItem turns them on
        // for the shown page.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment and its tag in the manager but tears down its view, so
        // instantiateItem can find it and reattach it later.
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // Commits synchronously so the fragments' views exist before the pager matches them in
            // isViewFromObject; allowing state loss avoids an exception when this runs after the
            // activity has saved its state.
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches when the view the pager holds is the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it receives.
        return null;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) { }

    /**
     * Get the fragment name
     *
     * @param viewId The parent view ID
     * @param id     The fragment ID
     * @return Returns a proper fragment name
     */
    public static String makeFragmentName(int viewId, long id) {
        // Container id 42 and position 1 give android:switcher:42:1, so each position in each
        // pager has its own tag.
        return "android:switcher:" + viewId + ":" + id;
    }
}
