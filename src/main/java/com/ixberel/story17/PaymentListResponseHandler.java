/*
 * Decrypts the payment list response, maps each JSON array entry to a PaymentModel with Gson,
 * replaces the shared LiveApi.paymentModels and posts the outcome to LiveApi.mainHandler for the
 * PaymentListListener. An exception while reading, decrypting or mapping posts the failure
 * runnable. A non-success status and a transport failure post their own, and all three report
 * false with a null list.
 */
package com.ixberel.story17;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixberel.story17.model.PaymentModel;

import java.io.IOException;
import java.util.ArrayList;

final class PaymentListResponseHandler implements com.squareup.okhttp.Callback {

  final Context context;
  final PaymentListListener callback;

  PaymentListResponseHandler(Context context, PaymentListListener callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onResponse(com.squareup.okhttp.Response response) throws IOException {
    if (response.isSuccessful()) {
      try {
        final Gson gson = new Gson();

        String encrypt = response.body().string();

        String fromServer = LiveApi.decryptResponse(context, encrypt);

        JsonArray jsonAraay = new JsonParser().parse(fromServer).getAsJsonArray();

        // Entries are collected first and replace the list only once every entry maps. An entry
        // that fails mid-loop leaves the list untouched.
        final ArrayList<PaymentModel> parsedModels = new ArrayList<>();

        // An empty array clears the shared list and still reports success, with no payments.
        for (int i = 0; i < jsonAraay.size(); i++) {

          // Gson fills PaymentModel by matching JSON keys to field names; a non-object entry makes
          // getAsJsonObject throw, failing the whole response.
          final PaymentModel paymentModel = gson.fromJson(jsonAraay.get(i).getAsJsonObject(), PaymentModel.class);

          parsedModels.add(paymentModel);
        }

        LiveApi.paymentModels.clear();
        LiveApi.paymentModels.addAll(parsedModels);

        LiveApi.mainHandler.post(
            new PaymentListSuccessRunnable(PaymentListResponseHandler.this));
      } catch (Exception e) {

        LiveApi.mainHandler.post(
            new PaymentListFailureRunnable(PaymentListResponseHandler.this));
      }
    } else {
      response.body().close();
      LiveApi.mainHandler.post(
          new PaymentListFailureRunnable2(PaymentListResponseHandler.this));
    }
  }

  @Override
  public void onFailure(com.squareup.okhttp.Request request, IOException exception) {
    LiveApi.mainHandler.post(new PaymentListErrorRunnable(PaymentListResponseHandler.this));
  }
}
