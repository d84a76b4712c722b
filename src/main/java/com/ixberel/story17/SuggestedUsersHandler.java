package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.google.a.e;
import com.google.a.h;
import com.google.a.o;
import com.ixberel.story17.model.PostModel;
import com.ixberel.story17.model.SuggestedUsersModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 取得建議使用者清單的 OKHttp 回應處理
 */
final class SuggestedUsersHandler implements Callback {
    final Context context;
    final SuggestedUsersListListener callback;

    SuggestedUsersHandler(Context context, SuggestedUsersListListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                e gson = new e();
                h userArr = new o().a(LiveApi.decryptResponse(context, response.body().string())).n();
                // Entries are built into a local list. LiveApi.suggestedUsersModels is replaced
                // only after every entry has been read.
                ArrayList<SuggestedUsersModel> loadedModels = new ArrayList<>();
                for (int i = 0; i < userArr.a(); i++) {
                    SuggestedUsersModel suggestedUsersModel = new SuggestedUsersModel();
                    // Fields are read one by one. Any that throws sends the whole response to
                    // SuggestedUsersFailRunnable.
                    suggestedUsersModel.setUserID(userArr.a(i).m().a("userID").c());
                    suggestedUsersModel.setOpenID(userArr.a(i).m().a("openID").c());
                    suggestedUsersModel.setName(userArr.a(i).m().a("name").c());
                    suggestedUsersModel.setPicture(userArr.a(i).m().a("picture").c());
                    // followRequestTime is always set to 0, never read from the response.
                    suggestedUsersModel.setFollowRequestTime(0);
                    suggestedUsersModel.setPrivacyMode(userArr.a(i).m().a("privacyMode").c());
                    suggestedUsersModel.setIsVerified(userArr.a(i).m().a("isVerified").g());
                    // Each entry's pictures array becomes PostModel objects that hold only the
                    // picture value. An empty array gives an empty postInfo list.
                    h postArr = userArr.a(i).m().b("pictures");
                    ArrayList<PostModel> postModelArr = new ArrayList<>();
                    for (int j = 0; j < postArr.a(); j++) {
                        PostModel postModel = new PostModel();
                        postModel.setPicture(postArr.a(j).m().a("picture").c());
                        postModelArr.add(postModel);
                    }
                    suggestedUsersModel.setPostInfo(postModelArr);
                    loadedModels.add(suggestedUsersModel);
                }
                LiveApi.suggestedUsersModels.clear();
                LiveApi.suggestedUsersModels.addAll(loadedModels);
                LiveApi.mainHandler.post(new SuggestedUsersLoadedRunnable(this));
            } catch (Exception e) {
                // A parse failure is reported as a failure through SuggestedUsersFailRunnable.
                LiveApi.mainHandler.post(new SuggestedUsersFailRunnable(this));
            }
        } else {
            response.body().close();
            LiveApi.mainHandler.post(new SuggestedUsersFailRunnable(this));
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LiveApi.mainHandler.post(new SuggestedUsersNetworkErrorRunnable(this));
    }
}
