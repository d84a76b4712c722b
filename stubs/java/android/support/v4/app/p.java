// support-v4 25.3.1 FragmentPagerAdapter under the name the app uses (getItem, getCount, getPageTitle as a, b, c).
package android.support.v4.app;

public abstract class p extends FragmentPagerAdapter {
    public p(FragmentManager fm) {
        super(fm);
    }

    public Fragment a(int position) {
        return null;
    }

    public int b() {
        return 0;
    }

    public CharSequence c(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return c(position);
    }
}
