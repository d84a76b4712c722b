// dd-plist 1.23 NSObject under the name the app uses (toString); holds the real com.dd.plist object.
package com.b.a;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

public class i {
    final NSObject object;

    i(NSObject object) {
        this.object = object;
    }

    static i of(NSObject object) {
        if (object instanceof NSDictionary) {
            return new g((NSDictionary) object);
        }
        if (object instanceof NSArray) {
            return new d((NSArray) object);
        }
        return object == null ? null : new i(object);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
