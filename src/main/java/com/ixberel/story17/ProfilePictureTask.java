/*
 * Downloads a user's profile picture on a background thread, saves it as a JPEG in the app folder
 * and records the saved file name in the signup_setting preferences under PICTURE. Every failure
 * is swallowed, and doInBackground returns null in every case. onPostExecute passes that null on
 * to onPictureSaved, an empty hook that a subclass can override.
 */
package com.ixberel.story17;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class ProfilePictureTask extends AsyncTask<Void, Void, String> {
    final LoginMenuActivity_V2 loginActivity;
    private final String facebookUrl;
    private final String pictureSuffix;
    Context context;
    String url;

    public ProfilePictureTask(LoginMenuActivity_V2 loginActivity2, Context context, String userid) {
        this.loginActivity = loginActivity2;
        this.facebookUrl = "https://graph.facebook.com/";
        this.pictureSuffix = "/picture?width=1080&height=1080";
        this.url = "";
        this.context = context;
        // Built from the fixed base, the user id and a request for a 1080 by 1080 picture.
        this.url = this.facebookUrl + userid + this.pictureSuffix;
    }

    protected String doInBackground(Void... params) {
        try {
            if (!this.url.equals("")) {
                // A blocking OkHttp call, which is acceptable here because doInBackground runs off
                // the main thread.
                com.squareup.okhttp.Response response = new com.squareup.okhttp.OkHttpClient().newCall(new com.squareup.okhttp.Request.Builder().url(this.url).build()).execute();
                InputStream body = response.body().byteStream();
                try {
                    if (response.isSuccessful()) {
                        // decodeStream returns null for undecodable data; compress then throws,
                        // and the finally block removes the partly written file.
                        Bitmap result = BitmapFactory.decodeStream(body);
                        try {
                            String fileName = AppUtils.createUniqueFileName("jpg");
                            String filePath = AppUtils.getAppFolderPath() + fileName;
                            FileOutputStream foStream = new FileOutputStream(filePath);
                            boolean written = false;
                            try {
                                result.compress(Bitmap.CompressFormat.JPEG, 95, foStream);
                                this.loginActivity.prefs = this.loginActivity.getSharedPreferences("signup_setting", Context.MODE_PRIVATE);
                                // commit writes the preference synchronously before the file is
                                // marked as written.
                                this.loginActivity.prefs.edit().putString("PICTURE", fileName).commit();
                                written = true;
                            } finally {
                                foStream.close();
                                if (!written) {
                                    new File(filePath).delete();
                                }
                            }
                            result.recycle();
                        } catch (Exception e) {
                        }
                    }
                } finally {
                    body.close();
                }
            }
        } catch (Exception e2) {
        }
        return null;
    }

    protected void onPostExecute(String result) {
        onPictureSaved(result);
    }

    protected void onPictureSaved(String result) {
    }
}
