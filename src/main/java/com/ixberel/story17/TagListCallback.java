package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixberel.story17.model.TagModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 處理標籤清單的返回
 */
final class TagListCallback implements Callback {
    final Context context;
    final TagListListener callback;

    TagListCallback(Context context, TagListListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // A response where isSuccessful() is false and a connection error both end in onResult(false, "",
        // null).
        if (!response.isSuccessful()) {
            response.body().close();
            LiveApi.mainHandler.post(new TagListFailureRunnable(this));
            return;
        }
        // Any exception from decrypting, parsing or mapping lands in the catch, so a bad body
        // never reaches TagListSuccessRunnable.
        try {
            Gson gson = new Gson();
            JsonArray tagArr = new JsonParser().parse(LiveApi.decryptResponse(context, response.body().string())).getAsJsonArray();
            // LiveApi.tagModels is replaced only after every entry has mapped. An exception
            // mid-loop leaves it as it was.
            ArrayList<TagModel> tags = new ArrayList<>();
            for (int i = 0; i < tagArr.size(); i++) {
                tags.add(gson.fromJson(tagArr.get(i).getAsJsonObject(), TagModel.class));
            }
            LiveApi.tagModels.clear();
            LiveApi.tagModels.addAll(tags);
            LiveApi.mainHandler.post(new TagListSuccessRunnable(this));
        } catch (Exception e) {
            LiveApi.mainHandler.post(new TagListParseErrorRunnable(this));
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LiveApi.mainHandler.post(new TagListNetworkErrorRunnable(this));
    }
}
