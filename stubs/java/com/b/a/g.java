// dd-plist 1.23 NSDictionary under the name the app uses (objectForKey).
package com.b.a;

import com.dd.plist.NSDictionary;

public class g extends i {
    g(NSDictionary dictionary) {
        super(dictionary);
    }

    public i a(String key) {
        return of(((NSDictionary) object).objectForKey(key));
    }
}
