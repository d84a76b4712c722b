// support-v4 25.3.1 NotificationCompat.BigTextStyle under the name the app uses (bigText).
package android.support.v4.app;

public class an extends NotificationCompat.BigTextStyle {
    public an a(CharSequence text) {
        bigText(text);
        return this;
    }
}
