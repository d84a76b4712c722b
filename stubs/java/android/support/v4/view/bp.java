// support-v4 25.3.1 PagerAdapter under the name the app uses (getCount, isViewFromObject, instantiateItem, ... as letters).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class bp extends PagerAdapter {
    public abstract int b();

    public abstract boolean a(View view, Object object);

    public Object a(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void a(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public int a(Object object) {
        return super.getItemPosition(object);
    }

    public void c() {
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return b();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    @Override
    public final int getItemPosition(Object object) {
        return a(object);
    }
}
