/*
 * Holds app-wide state in static fields and offers static helpers for storage paths, relative time
 * text, hashing, file copying, currency choice and string-resource lookup. getInstance must run
 * first with a non-null context: that call stores the context, a main-thread handler, resources,
 * default preferences with one shared editor, screen size, density and the saved CDN base, then
 * builds the singleton whose constructor configures the image loader and fills the currency table.
 * Many helpers read those fields and fail or return zero before then. detectCountryByIp writes the
 * detected country and CDN base into preferences; getCurrencyCode reads the country back to choose
 * a key for currencyRates, and getCdnUrl prefixes paths with the base.
 */
package com.ixberel.story17;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class AppUtils {
    
    // 應用上下文
    public static Context appContext = null;
    
    public static HashMap<String, String> stringCache = new HashMap<String, String>();
    
    public static ArrayList<String> historyList = new ArrayList<String>();
    
    public static ArrayList<String> selectionList = new ArrayList<String>();
    
    public static String defaultText = "";
    
    // 轉換器
    public static com.google.gson.Gson gson = new com.google.gson.Gson();
    
    // 單一實例
    private static AppUtils instance = null;
    
    // 主線程處理器
    public static Handler mainHandler;
    
    // 資源
    public static Resources resources = null;
    
    // 偏好設定 (可永遠保存設定值)
    public static SharedPreferences preferences = null;
    /**
     * The single editor that every writer here shares; values put into it reach storage only when
     * commit runs, as at the end of detectCountryByIp.
     */
    public static SharedPreferences.Editor preferencesEditor = null;
    
    // 螢幕密度
    public static float density = 0.0f;
    
    // 螢幕尺寸
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    
    // CDN 根路徑
    public static String cdnBaseUrl = "http://cdn.streamapp.example/";

    // 匯率對照表
    public static Map<String, Float> currencyRates = new HashMap<String, Float>();

    // 時間格式
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat monthDayWeekFormat = new SimpleDateFormat("M/d (EEE)");
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("M/d");
    private static SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    
    private static String cachedValue = "";
    private static String cachedKey = "";
    
    // 私有建構式
    private AppUtils(Context context) {
        
        // Image-loader setup and the rate table share one try block with an empty catch, so an
        // exception during loader setup leaves currencyRates without its entries. The builder gets
        // a 4*16*1024*1024 = 67,108,864-byte (64 MiB) cache size, a 10,000-file count and five
        // loader threads. Rates are fixed and keyed by currency code, with USD at 1.0 and, for
        // example, TWD at 31.0.
        try {
            
            // 取得圖片快取目錄
            File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
            
            // 建立圖片顯示選項
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .build();
           
            // 建立圖片載入器配置
            ImageLoaderConfiguration defaultConfiguration = new ImageLoaderConfiguration.Builder(context)
            .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
            .threadPoolSize(5)
            .defaultDisplayImageOptions(defaultOptions)
            .diskCacheSize(4 * 16 * 1024 * 1024)
            .diskCacheFileCount(10000)
            .build();
            
            // 以配置初始化圖片載入器
            ImageLoader.getInstance().init(defaultConfiguration);

            // 建立台幣匯率
            currencyRates.put("TWD", 31.0f);

            // 建立人民幣匯率
            currencyRates.put("CNY", 6.0f);
            
            // 建立澳門幣匯率
            currencyRates.put("MOP", 7.6f);
            
            // 建立港幣匯率
            currencyRates.put("HKD", 7.4f);
            
            // 建立SGD匯率
            currencyRates.put("SGD", 1.3f);
            
            // 建立 MYR匯率
            currencyRates.put("MYR", 3.9f);
            
            // 美金匯率
            currencyRates.put("USD", 1.0f);
            
            // 日幣匯率
            currencyRates.put("JPY", 124.0f);
            
        } catch (Exception e) {
            
        }
    }
    
    /**
     * Returns the process-wide instance, doing the one-time static setup on the first call that
     * passes a context.
     */
    public static AppUtils getInstance(Context context) {
        
        // Guarded by appContext, so this block runs once; a first call with a null context skips
        // it and leaves every field it sets at its default until a later call supplies one.
        if (appContext == null && context != null) {
            
            // 初始化應用上下文
            appContext = context;

            // 初始化主線程處理器
            mainHandler = new Handler(appContext.getMainLooper());

            // 初始化資源
            resources = appContext.getResources();

            // 初始化偏好設定
            preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            preferencesEditor = preferences.edit();

            // 螢幕尺寸
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Pixel size of the default display as seen on this first call only; nothing here
            // refreshes it afterwards, for instance after a rotation.
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();

            // Scale factor for dp units, for example 2.0 on a 320 dpi screen; dpToPx multiplies by
            // it.
            density = resources.getDisplayMetrics().density;

            // 取得 CDN 網址
            cdnBaseUrl = preferences.getString("CDN_BASE_URL", "http://cdn.streamapp.example/");
            
        }
        
        if (instance == null) {
            
            // The null check is repeated inside the lock so two threads that both pass the outer
            // check still construct only one instance.
            synchronized (AppUtils.class) {
                
                if (instance == null) instance = new AppUtils(context);
                
            }
            
        }
        
        return instance;
    }
    
    public static void log(String message) {
        
    }
    
    /** A count of seconds as hours, minutes and seconds, e.g. 3725 reads 01:02:05. */
    public static String formatDuration(long seconds) {
        // Hours do not wrap at 24, so 90000 seconds gives 25:00:00.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** The text with ASCII A to Z lowered; other characters stay as they are. */
    public static String lowerAscii(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Adding 'a' - 'A' (32) maps an uppercase letter to its lowercase one, for example 'Q'
            // (81) to 'q' (113); the range test leaves non-ASCII capitals unchanged.
            sb.append(c >= 'A' && c <= 'Z' ? (char) (c + ('a' - 'A')) : c);
        }
        return sb.toString();
    }

    public static String getAppFolderPath() {

        // A hidden folder (leading dot) named after the package in the external storage root,
        // ending in a slash so callers can append file names; the folder itself is not created
        // here.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/." + appContext.getPackageName() + "/";
        
    }
    
    public static String getTempImagePath() {
        
        return getAppFolderPath() + "tmp.jpg";
        
    }
    
    public static String getLivestreamPath() {
        
        // Unlike getAppFolderPath this folder is not hidden; it is named package plus
        // ".livestream".
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appContext.getPackageName() + ".livestream/";
        
    }

    public static int dpToPx(int dp) {
        
        // The cast truncates: with density 1.5, 3 dp is 4.5 and gives 4 px; before getInstance has
        // run density is 0 and every result is 0.
        return (int) (density * dp);

    }
    
    /**
     * Resolves a content URI to a file path in two queries: the first reads column 0 of the first
     * row and keeps the text after its last colon as a media ID, the second looks that ID up in
     * the external images table and returns its DATA column.
     */
    public static String getImagePathFromUri(Uri uri, Activity activity) {
        
        // 指定資料取得
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);

        String path;

        try {

            cursor.moveToFirst();

            path = cursor.getString(0);

            // For "image:42" this leaves "42"; with no colon lastIndexOf gives -1, so the whole
            // string is kept.
            path = path.substring(path.lastIndexOf(":") + 1);

        } finally {

            // Closed in finally so the first cursor is released before the variable is reused for
            // the second query.
            cursor.close();

        }
        
        // 依 ID 查詢圖片的實際路徑
        cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[] { path }, null);

        try {

            cursor.moveToFirst();

            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

        } finally {

            cursor.close();

        }
        
        return path;
        
    }
    
    /**
     * Turns an epoch-seconds timestamp into relative text by bucketing its age: under a minute,
     * minutes, hours, days under 30, months under 360 days, then years. An age of 7200 s is below
     * 86400 and shows 2 hours; 3,456,000 s (40 days) passes 2,592,000 and shows 3456000/86400/30 =
     * 1 month.
     */
    public static String getTimeAgo(int time) {
        
        int current = currentTimeSeconds();
        
        // A timestamp in the future makes the offset negative, which the first test treats as just
        // now.
        int offset = current - time;
        
        if (offset < 60) {
            
            return resources.getString(R.string.just_now);
            
        }
        
        if (offset < 3600) {
            
            return String.format(resources.getString(R.string.mins_ago_placeholder), offset / 60);
            
        }
        
        if (offset < 86400) {
            
            return String.format(resources.getString(R.string.hrs_ago_placeholder), offset / 3600);
            
        }
        
        if (offset < 2592000) {
            
            return String.format(resources.getString(R.string.days_ago_placeholder), offset / 86400);
            
        }
        
        if (offset < 31104000) {
            
            return String.format(resources.getString(R.string.months_ago_placeholder), offset / 86400 / 30);
            
        }
        
        // Years count 360 days, matching the 31,104,000-second limit above (360 * 86400), so 400
        // days reads as 1 year.
        return String.format(resources.getString(R.string.yrs_ago_placeholder), offset / 86400 / 360);
        
    }
    
    public static String createUniqueFileName(String extension) {
        
        // For extension "jpg" this yields a random UUID followed by ".jpg"; the extension is
        // passed without a dot.
        return generateUuid() + "." + extension;
        
    }
    
    public static String generateUuid() {
        
        return UUID.randomUUID().toString();
        
    }
    
    public static int currentTimeSeconds() {
        
        // Epoch seconds; the time zone does not change the instant, and the int cast holds while
        // the value stays below 2^31.
        return (int) (Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis() / 1000);
        
    }
    
    public static boolean fileExists(String filePath) {
        
        return new File(filePath).exists();
        
    }
    
    public static void copyFile(File source, File destination) {
        
        // Any exception in the copy, including a missing source, deletes the destination, even
        // when it existed before the call.
        try {
            
            if (!destination.exists()) destination.createNewFile();

            FileChannel sourceChannel = null;

            FileChannel destinationChannel = null;

            try {

                sourceChannel = new FileInputStream(source).getChannel();

                destinationChannel = new FileOutputStream(destination).getChannel();

                destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());

            } finally {

                // Both channels are closed even when the transfer throws; a close failure also
                // lands in the outer catch.
                if (sourceChannel != null) sourceChannel.close();

                if (destinationChannel != null) destinationChannel.close();

            }
            
        } catch (Exception e) {
            
            // 發生錯誤時刪除目標檔
            destination.delete();
            
        }
    }
    
    public static String readAssetFile(Context context, String filename) {
        
        String content = "";
        
        try {
            
            InputStream is = context.getAssets().open(filename);
            
            // available() is taken as the full size and read in a single call; the bytes are then
            // decoded with the platform default charset, and any IOException leaves the empty
            // string.
            int size = is.available();

            byte[] buffer = new byte[size];
            
            is.read(buffer);
            
            is.close();
            
            content = new String(buffer);
            
        } catch (IOException error) {
            
        }
        
        return content;
        
    }

    /**
     * Writes a random UUID to freezed.txt in the app folder once; an existing file is kept, so the
     * ID stays the same across calls and launches. If the folder is absent or unwritable the
     * IOException is swallowed and no file appears.
     */
    public static void initDeviceId() {

        String deviceFile = getAppFolderPath() + "freezed.txt";
        
        if (!fileExists(deviceFile)) {

            String deviceId = generateUuid();

            BufferedWriter bw = null;

            try {
                
                bw = new BufferedWriter(new FileWriter(deviceFile));

                bw.write(deviceId);
                
            } catch (IOException error) {
                
            } finally {
                
                try {
                    
                    if (bw != null) bw.close();

                } catch (IOException error) {
                    
                }
            }
        }
    }

    /**
     * Falls back to "1.0" when the package info lookup throws, including when appContext is still
     * null.
     */
    public static String getAppVersion() {
        
        String versionName = "1.0";

        try {
            
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;

        } catch (Exception e) {
            
        }
        
        return versionName;
    }
    
    /**
     * Plain concatenation; the default base ends in a slash, so paths are passed without a leading
     * one.
     */
    public static String getCdnUrl(String path) {

        return cdnBaseUrl + path;
        
    }

    public static String getCdnUrlForPath(String url) {
        
        if (cdnBaseUrl.compareTo("http://cdn.streamapp.example/") == 0) {
            
            return "http://cdn.streamapp.example/" + url;
            
        } else {
            
            return "http://cdn.streamapp.example/" + url;
            
        }
        
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex characters, or an empty string if the MD5
     * algorithm is unavailable.
     */
    public static String md5(String in) {

        MessageDigest digest;

        try {
            
            digest = MessageDigest.getInstance("MD5");

        } catch (Exception e) {
            
            e.printStackTrace();
            
            return "";
            
        }

        byte[] byteArray = new byte[in.toCharArray().length];
        
        // Each char is narrowed to its low 8 bits, so ASCII text hashes as its ASCII bytes.
        for (int i = 0; i < in.toCharArray().length; i++) byteArray[i] = (byte) in.toCharArray()[i];
        
        byte[] md5Bytes = digest.digest(byteArray);
        
        StringBuffer hexValue = new StringBuffer();
        
        for (int i = 0; i < md5Bytes.length; i++) {
            
            int val = 0xFF & md5Bytes[i];
            
            // Pads single-digit bytes, so 0x0A becomes "0a" rather than "a" and every byte takes
            // two characters.
            if (val < 0x10) hexValue.append("0");
            
            hexValue.append(Integer.toHexString(val));

        }
        
        return hexValue.toString();
        
    }
    
    /**
     * The code from getCurrencyCode must be one of the keys put in the constructor; for any other
     * code get returns null and the unboxing throws. With no stored choice and IP_COUNTRY "TW"
     * this returns 31.0.
     */
    public static float getCurrencyRate() {
        
        return currencyRates.get(getCurrencyCode()).floatValue();
        
    }
    
    /**
     * A nonzero CURRENCY_RATE_SETTED makes the code stored under CURRENCY_RATE win; otherwise the
     * code follows IP_COUNTRY, default "US", and any country outside the eight listed stays USD,
     * so "FR" gives USD.
     */
    public static String getCurrencyCode() {
        
        String currencyCode = "USD";
        
        if (preferences.getInt("CURRENCY_RATE_SETTED", 0) == 0) {
            
            String ipCountryCode = preferences.getString("IP_COUNTRY", "US");
            
            if ("TW".equals(ipCountryCode)) {
                
                currencyCode = "TWD";
                
            } else if ("CN".equals(ipCountryCode)) {
                
                currencyCode = "CNY";
                
            } else if ("US".equals(ipCountryCode)) {
                
                currencyCode = "USD";            
                
            } else if ("MY".equals(ipCountryCode)) {
                
                currencyCode = "MYR";
                
            } else if ("HK".equals(ipCountryCode)) {
                    
                    currencyCode = "HKD";
                    
            } else if ("MO".equals(ipCountryCode)) {
                
                currencyCode = "MOP";
                
            } else if ("SG".equals(ipCountryCode)) {
                
                currencyCode = "SGD";
                
            } else if ("JP".equals(ipCountryCode)) {
                
                currencyCode = "JPY";
                
            }
            
        } else {
            
            currencyCode = preferences.getString("CURRENCY_RATE", "USD");
            
        }
        
        return currencyCode;
        
    }
    
    /**
     * Looks up the device's public IP, country and ISP from a JSON endpoint without blocking the
     * caller; the response is handled later on OkHttp's callback thread. Needs getInstance to have
     * run, since it writes through the shared preferencesEditor; request failures leave stored
     * values unchanged.
     */
    public static void detectCountryByIp(final Context context, final Story17Application application, final Boolean reportIp) {
        
        try {
            
            com.squareup.okhttp.OkHttpClient cookieHttpClient = new com.squareup.okhttp.OkHttpClient();
            
            cookieHttpClient.newCall(new com.squareup.okhttp.Request.Builder().url("http://ip-api.com/json").build()).enqueue(new com.squareup.okhttp.Callback() {
                
                @Override
                public void onResponse(com.squareup.okhttp.Response response) {
                    
                    boolean success = response.isSuccessful();
                    
                    try {
                        
                        if (!success) response.body().close();

                        if (success) {
                            
                            // A missing countryCode, isp or query field throws here, and the catch
                            // below drops the whole update.
                            com.google.gson.JsonElement result = new com.google.gson.JsonParser().parse(response.body().string());
                            
                            String countryCode = result.getAsJsonObject().get("countryCode").getAsString();
                            String isp = result.getAsJsonObject().get("isp").getAsString().toLowerCase();
                            String ip = result.getAsJsonObject().get("query").getAsString();
                            
                            // The IP is reported only when asked, an application is given and the
                            // IP text is non-empty; reportIp is unboxed, so a null value throws
                            // and skips the rest.
                            if (reportIp && application != null && ip.length() != 0) {
                                
                                application.reportUserIp(context, ip);
                                
                            }
                            
                            if (isp.contains("chunghwa")) {
                            
                                // Sets both the in-memory base used by getCdnUrl now and the
                                // stored CDN_BASE_URL that getInstance reads on the next start.
                                AppUtils.cdnBaseUrl = "http://cdn.streamapp.example/";                                    
                                AppUtils.preferencesEditor.putString("CDN_BASE_URL", "http://cdn.streamapp.example/");
                                
                            } else {
                                
                                AppUtils.cdnBaseUrl = "http://cdn.streamapp.example/";
                                AppUtils.preferencesEditor.putString("CDN_BASE_URL", "http://cdn.streamapp.example/");
                                
                            }
                            
                            AppUtils.preferencesEditor.putString("pay_country_code", "USA");
                            
                            AppUtils.preferencesEditor.putString("IP_COUNTRY", countryCode);

                            // One commit persists the CDN base, pay_country_code and IP_COUNTRY
                            // together; getCurrencyCode then reads IP_COUNTRY.
                            AppUtils.preferencesEditor.commit();
                            
                            AppUtils.log("countryCode: " + countryCode);
                            AppUtils.log("isp: " + isp);

                        }
                    } catch (Exception e) {
                            
                    }
                    
                }
                
                @Override
                public void onFailure(com.squareup.okhttp.Request request, IOException error) {
                    
                }
                
            });
        } catch (Exception e) {
            
        }
        
    }
    
    public static ArrayList<String> localizeStrings(ArrayList<String> source) {
        
        ArrayList<String> strings = new ArrayList<String>();
        
        // Each entry is a resource name, not display text; unknown names come out as the
        // R.string.empty text.
        for (String text : source) strings.add(resources.getString(getStringResourceId(text)));

        return strings;
        
    }

    public static String getLocalizedString(String name) {
        
        return resources.getString(getStringResourceId(name));
        
    }
    
    /**
     * Looks up a string resource by name in this package; getIdentifier gives 0 for an unknown
     * name, and that or any exception falls back to R.string.empty.
     */
    public static int getStringResourceId(String name) {
        
        int resourceId = R.string.empty;
        
        try {
            
            int id =  resources.getIdentifier(name, "string", appContext.getPackageName());
            
            if (id != 0) resourceId = id;
            
        } catch (Exception e) {
            
        }
        
        return resourceId;
        
    }
    
}
