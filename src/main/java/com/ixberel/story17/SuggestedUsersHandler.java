/*
 * Loads the suggested-users list from an OkHttp response. A successful body is decrypted with
 * LiveApi.decryptResponse and parsed with JsonParser as an array. Each entry is mapped field by
 * field into a SuggestedUsersModel, with its pictures turned into PostModel entries. The shared
 * LiveApi.suggestedUsersModels is then refilled and a success runnable is posted to
 * LiveApi.mainHandler. A non-successful status and any exception post SuggestedUsersFailRunnable,
 * and a connection failure posts SuggestedUsersNetworkErrorRunnable.
 */
package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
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
                Gson gson = new Gson();
                JsonArray userArr = new JsonParser().parse(LiveApi.decryptResponse(context, response.body().string())).getAsJsonArray();
                // Entries are built into a local list. LiveApi.suggestedUsersModels is replaced
                // only after every entry has been read.
                ArrayList<SuggestedUsersModel> loadedModels = new ArrayList<>();
                // An empty array skips the loop, so the shared list is emptied and success is
                // still reported.
                for (int i = 0; i < userArr.size(); i++) {
                    SuggestedUsersModel suggestedUsersModel = new SuggestedUsersModel();
                    // Fields are read one by one. Any that throws sends the whole response to
                    // SuggestedUsersFailRunnable.
                    suggestedUsersModel.setUserID(userArr.get(i).getAsJsonObject().get("userID").getAsString());
                    suggestedUsersModel.setOpenID(userArr.get(i).getAsJsonObject().get("openID").getAsString());
                    suggestedUsersModel.setName(userArr.get(i).getAsJsonObject().get("name").getAsString());
                    suggestedUsersModel.setPicture(userArr.get(i).getAsJsonObject().get("picture").getAsString());
                    // followRequestTime is not read from the response and is 0 for every entry.
                    suggestedUsersModel.setFollowRequestTime(0);
                    suggestedUsersModel.setPrivacyMode(userArr.get(i).getAsJsonObject().get("privacyMode").getAsString());
                    // getAsInt accepts a number or a numeric string. Any other value throws and
                    // fails the whole response.
                    suggestedUsersModel.setIsVerified(userArr.get(i).getAsJsonObject().get("isVerified").getAsInt());
                    // Gson's getAsJsonArray returns null when pictures is absent, so
                    // postArr.size() then throws and the whole response fails.
                    JsonArray postArr = userArr.get(i).getAsJsonObject().getAsJsonArray("pictures");
                    ArrayList<PostModel> postModelArr = new ArrayList<>();
                    // Only each entry's picture field is kept, in order. For example, three
                    // pictures entries give a PostModel list of size 3.
                    for (int j = 0; j < postArr.size(); j++) {
                        PostModel postModel = new PostModel();
                        postModel.setPicture(postArr.get(j).getAsJsonObject().get("picture").getAsString());
                        postModelArr.add(postModel);
                    }
                    suggestedUsersModel.setPostInfo(postModelArr);
                    loadedModels.add(suggestedUsersModel);
                }
                // The shared list is refilled before the success runnable is posted, so the
                // listener sees the new entries.
                LiveApi.suggestedUsersModels.clear();
                LiveApi.suggestedUsersModels.addAll(loadedModels);
                LiveApi.mainHandler.post(new SuggestedUsersLoadedRunnable(this));
            } catch (Exception e) {
                // A parse failure is reported as a failure through SuggestedUsersFailRunnable.
                LiveApi.mainHandler.post(new SuggestedUsersFailRunnable(this));
            }
        } else {
            // The unread body is closed before the failure runnable is posted.
            response.body().close();
            LiveApi.mainHandler.post(new SuggestedUsersFailRunnable(this));
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // A connection failure reports false with a null list, like the other failure paths.
        LiveApi.mainHandler.post(new SuggestedUsersNetworkErrorRunnable(this));
    }
}
