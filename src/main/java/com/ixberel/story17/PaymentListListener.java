/*
 * Callback with a boolean outcome and a PaymentModel list; no message passed.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.PaymentModel;

import java.util.ArrayList;

public interface PaymentListListener {
    void onResult(boolean ok, ArrayList<PaymentModel> notifi);
}
