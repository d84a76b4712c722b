// support-v4 25.3.1 NotificationCompat.Builder under the name the app uses.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ao extends NotificationCompat.Builder {
    public ao(Context context) {
        super(context);
    }

    public ao a(int icon) {
        setSmallIcon(icon);
        return this;
    }

    public ao a(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    public ao b(CharSequence text) {
        setContentText(text);
        return this;
    }

    public ao a(an style) {
        setStyle(style);
        return this;
    }

    public ao a(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    public ao a(long[] pattern) {
        setVibrate(pattern);
        return this;
    }

    public ao a(PendingIntent intent) {
        setContentIntent(intent);
        return this;
    }

    public Notification a() {
        return build();
    }
}
