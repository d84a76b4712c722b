package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;

/**
 * Parses the same way as UserListFetchCallback, but reports through UserListPageListener with an
 * always empty message.
 */
final class UserListResultCallback2 implements com.e.a.i {
    final Context context;
    final UserListPageListener listener;

    UserListResultCallback2(Context context, UserListPageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void a(com.e.a.ai response) {
        if (response.d()) {
            try {
                com.google.a.e gson = new com.google.a.e();
                com.google.a.h jsonArray = new com.google.a.o().a(LiveApi.decryptResponse(this.context, response.g().f())).n();
                // This clears the list shared with UserListFetchCallback. The listener gets that
                // list itself, so a later fetch changes what it holds.
                LiveApi.userModels.clear();
                for (int k = 0; k < jsonArray.a(); ++k) {
                    LiveApi.userModels.add(gson.a(jsonArray.a(k).m(), UserModel.class));
                }

                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(true, "", LiveApi.userModels);
                    }
                });
            } catch (Exception ex) {
                // Any exception gives null rather than an empty list. The shared list may already
                // be partly refilled.
                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(false, "", null);
                    }
                });
            }
        } else {
            LiveApi.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(false, "", null);
                }
            });
        }
    }

    @Override
    public void a(com.e.a.af call, IOException e) {
        LiveApi.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, "", null);
            }
        });
    }
}
