package com.ixberel.story17;

import android.content.Context;

import com.e.a.af;
import com.e.a.ai;
import com.e.a.i;
import com.google.a.e;
import com.google.a.h;
import com.google.a.o;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;

/**
 * 使用者清單的 OKHttp 回應處理
 */
final class UserListSearchHandler implements i {
    final Context context;
    final UserListSearchListener callback;

    UserListSearchHandler(Context context, UserListSearchListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void a(ai response) throws IOException {
        if (response.d()) {
            try {
                e gson = new e();
                h userArr = new o().a(LiveApi.decryptResponse(context, response.g().f())).n();
                // This clears the same LiveApi.userModels that UserListHandler fills, so the two
                // loads overwrite each other.
                LiveApi.userModels.clear();
                for (int i = 0; i < userArr.a(); i++) {
                    LiveApi.userModels.add(gson.a(userArr.a(i).m(), UserModel.class));
                }
                LiveApi.mainHandler.post(new UserSearchLoadedRunnable(this));
            } catch (Exception e) {
                // A parse failure reports false with a null list, like UserSearchFailRunnable.
                LiveApi.mainHandler.post(new UserSearchNullRunnable(this));
            }
        } else {
            response.g().close();
            LiveApi.mainHandler.post(new UserSearchFailRunnable(this));
        }
    }

    @Override
    public void a(af request, IOException e) {
        LiveApi.mainHandler.post(new UserSearchNetworkErrorRunnable(this));
    }
}
