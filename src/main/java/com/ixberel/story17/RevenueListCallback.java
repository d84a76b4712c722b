package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.RevenueModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Fills the shared LiveApi.revenueModels from a decrypted array body and reports it to listener
 * through mainHandler.
 */
final class RevenueListCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final RevenueListListener listener;

    RevenueListCallback(Context context, RevenueListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                final com.google.gson.Gson gson = new com.google.gson.Gson();
                final com.google.gson.JsonArray array = new com.google.gson.JsonParser().parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // Replaced as a whole so entries from an earlier call never mix in; if one element
                // fails, the list is left as it was.
                final ArrayList<RevenueModel> revenues = new ArrayList<RevenueModel>();
                for (int i = 0; i < array.size(); i++) {
                    revenues.add(gson.fromJson(array.get(i).getAsJsonObject(), RevenueModel.class));
                }
                LiveApi.revenueModels.clear();
                LiveApi.revenueModels.addAll(revenues);
                LiveApi.mainHandler.post(new RevenueListSuccessRunnable(this));
            } catch (Exception e) {
                LiveApi.mainHandler.post(new RevenueListParseErrorRunnable(this));
            }
        } else {
            response.body().close();
            LiveApi.mainHandler.post(new RevenueListFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new RevenueListNetworkErrorRunnable(this));
    }
}
