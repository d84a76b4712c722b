package com.ixberel.story17.View;

import android.content.Context;
import android.view.View;

/**
 * Blank view for an empty list.
 */
public class EmptyView extends View {
    public EmptyView(Context context) {
        super(context);
    }
}
