package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.SystemNotifModel;

import java.io.IOException;

/**
 * Parses system notifications into the shared ApiClient.systemNotifList, and the listener receives
 * that list itself.
 */
final class ApiClient$11 implements com.e.a.i
{
    final Context context;
    final SystemNotifListListener callback;
    
    ApiClient$11(final Context context, final SystemNotifListListener callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void a(final com.e.a.ai response) {
        if (response.d()) {
            try {
                final com.google.a.h items = new com.google.a.o().a(ApiClient.decryptResponse(this.context, response.g().f())).n();
                // The list is cleared first, so a failure midway leaves a partial list even though
                // failure is reported.
                ApiClient.systemNotifList.clear();
                for (int i = 0; i < items.a(); ++i) {
                    final SystemNotifModel element = new SystemNotifModel();
                    element.setMessage(items.a(i).m().a("message").c());
                    element.setTimestamp(items.a(i).m().a("timestamp").g());
                    element.setIsRead(items.a(i).m().a("isRead").g());
                    ApiClient.systemNotifList.add(element);
                }
                ApiClient.mainHandler.post(new ApiClient$11$1(this));
            }
            catch (Exception ex) {
                ApiClient.mainHandler.post(new ApiClient$11$2(this));
            }
        }
        else {
            ApiClient.mainHandler.post(new ApiClient$11$3(this));
        }
    }
    
    @Override
    public void a(final com.e.a.af request, final IOException t) {
        ApiClient.mainHandler.post(new ApiClient$11$4(this));
    }
}
