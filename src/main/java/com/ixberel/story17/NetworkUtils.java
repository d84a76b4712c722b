/*
 * Decides whether the device has a connected network of an accepted kind. isNetworkAvailable gets
 * the active network from getNetworkInfo, requires it to be present and connected, then passes its
 * type and subtype to isSupportedNetwork for the final decision.
 */
package com.ixberel.story17;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{

    public static NetworkInfo getNetworkInfo(Context context)
    {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. getActiveNetworkInfo
        // returns null when no network is active.
        return ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context)
    {
        NetworkInfo networkinfo = getNetworkInfo(context);
        // The && order matters: the null check must short-circuit before isConnected or getType is
        // called on the info.
        return networkinfo != null && networkinfo.isConnected() && isSupportedNetwork(networkinfo.getType(), networkinfo.getSubtype());
    }

    // Accepts Wi-Fi (type 1) and, on mobile (type 0), only subtype 13
    public static boolean isSupportedNetwork(int i, int j)
    {
        boolean flag;

        // The values match ConnectivityManager.TYPE_WIFI (1) and TYPE_MOBILE (0). Any other type,
        // such as 7, returns false at the next check.
        if(i==1)
            return true;
        if(i!=0)
            return false;

        // For example, (0, 13) returns true, (0, 3) returns false, and (0, 20) falls to default
        // and also returns false.
        switch(j)
        {
            case 0:
            flag = false;
            break;

            case 1:
            flag = false;
            break;

            case 2:
            flag = false;
            break;

            case 3:
            flag = false;
            break;

            case 4:
            flag = false;
            break;

            case 5:
            flag = false;
            break;

            case 6:
            flag = false;
            break;
            case 7:
            flag = false;
            break;

            case 8:
            flag = false;
            break;

            case 9:
            flag = false;
            break;

            case 10:
            flag = false;
            break;

            case 11:
            flag = false;
            break;

            case 12:
            flag = false;
            break;

            case 13:
            return true;

            case 14:
            flag = false;
            break;

            case 15:
            flag = false;
            break;
            default:
            return false;
        }
        // Only the listed false cases reach this line, so flag is always false here.
        return flag;
    }

}
