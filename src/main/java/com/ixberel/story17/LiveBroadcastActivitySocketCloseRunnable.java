/*
 * Closes the activity's TCP and UDP sockets and clears both fields.
 */
package com.ixberel.story17;

import java.io.IOException;

class LiveBroadcastActivitySocketCloseRunnable implements Runnable
{
    final LiveBroadcastActivity activity;

    LiveBroadcastActivitySocketCloseRunnable(final LiveBroadcastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            // Each socket is closed in its own try, so a failed TCP close still lets the UDP
            // socket close.
            if (this.activity.tcpSocket != null) {
                this.activity.tcpSocket.close();
            }
            // If close() throws, this line is skipped and tcpSocket keeps its old reference.
            this.activity.tcpSocket = null;
        }
        catch (IOException ex) {}
        try {
            if (this.activity.udpSocket != null) {
                this.activity.udpSocket.close();
            }
            this.activity.udpSocket = null;
        }
        catch (Exception ex2) {}
    }
}
