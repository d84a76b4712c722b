// dd-plist 1.23 PropertyListParser under the name the app uses (parse an InputStream).
package com.b.a;

import com.dd.plist.PropertyListParser;
import java.io.InputStream;

public class m {
    public static i b(InputStream in) throws Exception {
        return i.of(PropertyListParser.parse(in));
    }
}
