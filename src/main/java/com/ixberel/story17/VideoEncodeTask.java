/*
 * Turns a finished recording into an MP4 in the background: frame files folder+prefix+1 through
 * frameCount are copied one by one into videoBuffer for Mp4Recorder, then audio float frames are
 * packed into audioBuffer and handed over each time it fills. After finishing the recorder, a
 * runnable posted to the handler registers outputPath in the media store, deletes the frame files
 * and folder, and passes the video name with its .jpg and THUMBNAIL_ .jpg names to app.loadUrls.
 * The constructor sets app.isEnabled, and both the success and IOException paths clear it on the
 * handler's thread.
 */
package com.ixberel.story17;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;

import com.ixberel.media.Mp4Recorder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

class VideoEncodeTask extends AsyncTask<String, Long, Boolean> {
    
    final Story17Application app;
    
    Context context;
    
    int frameCount, floatsPerFrame;
    
    int frameCounter = 0;
    
    String folder, filePrefix, outputPath, fileName;
    
    ByteBuffer videoBuffer, audioBuffer;
    
    Handler handler;
    
    ArrayList<float[]> audioFrames;
    
    public VideoEncodeTask(Story17Application application, Context ctx,
            int frames, String inputFolder, String prefix,
            ByteBuffer videoData, ByteBuffer audioData, ArrayList audio,
            String output, Handler callbackHandler, String name,
            int floats) {

        app = application;
        
        app.isEnabled = true;
        
        context = ctx;
        frameCount = frames;
        folder = inputFolder;
        filePrefix = prefix;
        videoBuffer = videoData;
        audioBuffer = audioData;
        audioFrames = audio;
        outputPath = output;
        handler = callbackHandler;
        fileName = name;
        floatsPerFrame = floats;
    }
    
    @Override
    protected Boolean doInBackground(String... params) {
        
        return encodeRecording(params);
        
    }
    
    protected Boolean encodeRecording(String... params) {
        
        try {
            
            for (int frame = 1; frame <= frameCount; ++frame) {

                if (app.cacheFile != null) {
                
                    app.cacheFile = null;
                    
                }

                // app.cacheFile holds the frame file being encoded, numbered from 1.
                app.cacheFile = new File(folder + filePrefix + frame);

                byte[] data = app.readFileBytes(app.cacheFile);
                
                // Rewinding writes each frame from position 0; a frame file must fit within the
                // buffer's limit.
                videoBuffer.rewind();
                
                videoBuffer.put(data, 0, data.length);
                
                Mp4Recorder.getInstance().encodeVideoData(videoBuffer);
                
            }
            
            audioBuffer.rewind();
            
            for (int i = 0; i < audioFrames.size(); ++i) {
                
                // The limit is checked once per audio frame, so the count can pass 651 while the
                // current frame is still being packed before the loop stops.
                if (frameCounter > 650) break;
                
                for (int index = 0; index < floatsPerFrame; ++index) {
                    
                    audioBuffer.putFloat(audioFrames.get(i)[index]);
                    
                    // A buffer is handed over only when full; a partly filled tail after the last
                    // frame is never encoded.
                    if (!audioBuffer.hasRemaining()) {
                        
                        Mp4Recorder.getInstance().encodeAudioData(audioBuffer);
                        
                        audioBuffer.rewind();
                        
                        ++frameCounter;
                        
                    }
                    
                }
                
            }
            
            // The list and counter are reset only on this success path.
            audioFrames.clear();
            
            frameCounter = 0;
            
        } catch (IOException e) {
            
            // On an IOException the recorder is still finished, but no media entry is added and no
            // frame file is removed.
            Mp4Recorder.getInstance().finish();
            
            handler.post(new Runnable() {
                
                public void run() {
                    
                    app.isEnabled = false;
                    
                }
                
            });
            
            return false;
            
        }        
        
        // 結束編碼器
        Mp4Recorder.getInstance().finish();
        
        handler.post(new Runnable() {
            
            public void run() {

                // 儲存到系統媒體資料庫
                ContentValues values = new ContentValues(2);
                
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                
                values.put(MediaStore.Video.Media.DATA, outputPath);
                
                app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                
                // Deletion stops at the first missing number and at 450 files at most, whatever
                // frameCount was.
                for (int frame = 1; frame <= 450; ++frame) {

                    File file = new File(folder + filePrefix + frame);

                    if (!file.exists()) break;

                    file.delete();

                }
                
                // Deleting the folder succeeds only once it is empty.
                new File(folder).delete();

                app.isEnabled = false;
                
                ArrayList<String> fileNames = new ArrayList<String>();
                
                fileNames.add(fileName);
                // Dropping the last three characters swaps the extension, so "abc.mp4" gives
                // "abc.jpg" and "THUMBNAIL_abc.jpg"; this relies on a three-letter extension.
                fileNames.add(fileName.substring(0, fileName.length() - 3) + "jpg");
                fileNames.add("THUMBNAIL_" + fileName.substring(0, fileName.length() - 3) +  "jpg");
                
                app.loadUrls(context, fileNames);
                
            }
            
        });
        
        return true;
        
    }
    
}
