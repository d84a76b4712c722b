// dd-plist 1.23 NSArray under the name the app uses (getArray).
package com.b.a;

import com.dd.plist.NSArray;
import com.dd.plist.NSObject;

public class d extends i {
    d(NSArray array) {
        super(array);
    }

    public i[] a() {
        NSObject[] items = ((NSArray) object).getArray();
        i[] wrapped = new i[items.length];
        for (int k = 0; k < items.length; k++) {
            wrapped[k] = of(items[k]);
        }
        return wrapped;
    }
}
