// support-v4 25.3.1 ViewPager.OnPageChangeListener under the name the app uses (onPageSelected, onPageScrollStateChanged, onPageScrolled).
package android.support.v4.view;

public abstract class ds implements ViewPager.OnPageChangeListener {
    public abstract void a(int position);

    public abstract void b(int state);

    public abstract void a(int position, float positionOffset, int positionOffsetPixels);

    @Override
    public final void onPageSelected(int position) {
        a(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        b(state);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        a(position, positionOffset, positionOffsetPixels);
    }
}
