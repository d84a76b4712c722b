package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;

/**
 * Same flow as UserListCallback2 with an always-empty message string; both write into the same
 * ApiClient.userList.
 */
final class UserListRefreshCallback implements com.e.a.i {
    final Context context;
    final UserListMessageHandler listener;

    UserListRefreshCallback(Context context, UserListMessageHandler listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void a(com.e.a.af request, IOException e) {
        ApiClient.mainHandler.post(new Runnable() {
            public void run() {
                listener.onResult(false, "", null);
            }
        });
    }

    @Override
    public void a(com.e.a.ai response) {
        if (response.d()) {
            try {
                com.google.a.e converter = new com.google.a.e();
                com.google.a.o parser = new com.google.a.o();
                // A failure before the clear keeps the old entries; one during the loop leaves a
                // partial ApiClient.userList while the listener gets null.
                final com.google.a.h items = parser.a(ApiClient.decryptResponse(this.context, response.g().f())).n();
                // Replace the shared list with the parsed entries.
                ApiClient.userList.clear();

                for (int index = 0; index < items.a(); ++index) {
                    ApiClient.userList.add(converter.a(items.a(index).m(), UserModel.class));
                }

                ApiClient.mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onResult(true, "", ApiClient.userList);
                    }
                });
            } catch (Exception e) {
                ApiClient.mainHandler.post(new Runnable() {
                    public void run() {
                        // Conversion failures report true with null; request failures and a false
                        // response.d() report false.
                        listener.onResult(true, "", null);
                    }
                });
            }
        } else {
            ApiClient.mainHandler.post(new Runnable() {
                public void run() {
                    listener.onResult(false, "", null);
                }
            });
        }
    }
}
