// The org.apache.http Header type the app's upload handler names; com.c.a.a.d fills it from the real headers.
package org.apache.http;

public interface Header {
    String getName();

    String getValue();
}
