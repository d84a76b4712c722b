package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;

/**
 * Same flow as UserListCallback2 with an always-empty message string; both write into the same
 * LiveApi.userModels.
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
        LiveApi.mainHandler.post(new Runnable() {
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
                // partial LiveApi.userModels while the listener gets null.
                final com.google.a.h items = parser.a(LiveApi.decryptResponse(this.context, response.g().f())).n();
                // Replace the shared list with the parsed entries.
                LiveApi.userModels.clear();

                for (int index = 0; index < items.a(); ++index) {
                    LiveApi.userModels.add(converter.a(items.a(index).m(), UserModel.class));
                }

                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onResult(true, "", LiveApi.userModels);
                    }
                });
            } catch (Exception e) {
                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        // Conversion failures report true with null; request failures and a false
                        // response.d() report false.
                        listener.onResult(true, "", null);
                    }
                });
            }
        } else {
            LiveApi.mainHandler.post(new Runnable() {
                public void run() {
                    listener.onResult(false, "", null);
                }
            });
        }
    }
}
