/*
 * Renders an input bitmap through one shader program onto a full-screen quad, with colour-map and
 * overlay textures chosen by filter name and a set of adjustment uniforms. Callers on other
 * threads do not touch GL directly: the public set and queue methods store values in fields and
 * enqueue a Runnable, and onDrawFrame drains that queue on the GL thread before drawing, so
 * texture uploads and uniform writes happen while the context is current. Every texture is kept in
 * textureIds by its sampler uniform name, and renderFrame binds each one to its own unit on every
 * frame. Decoded drawable bitmaps are held through soft references in a static map keyed by file
 * name and decoded again if they have been cleared. onSurfaceCreated must run before the uniform
 * setters, because it links the program that those setters write to and picks up rotationMatrix.
 */
package com.ixberel.story17;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.ixberel.media.ShaderLoader;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView.Renderer whose GL work happens in onSurfaceCreated, onSurfaceChanged and
 * onDrawFrame, plus any Runnables queued through queueEvent.
 */
public class FilterRenderer implements GLSurfaceView.Renderer {

	/**
	 * Used only to reach Resources when decoding drawables for the filter textures.
	 */
	private Context context;

	/**
	 * Clip-space corners as x,y pairs, ordered (-1,-1), (1,-1), (-1,1), (1,1), so that a
	 * four-vertex triangle strip covers the whole viewport.
	 */
	private static final float[] vertexCoords = { -1.0f, -1.0f, 1.0f, -1.0f,
			-1.0f, 1.0f, 1.0f, 1.0f };
	/**
	 * One u,v pair per vertex above. (-1,-1) gets (0,1), (1,-1) gets (0,0), (-1,1) gets (1,1) and
	 * (1,1) gets (1,0), so u changes along the quad's vertical edge and v along its horizontal
	 * edge.
	 */
	private static final float[] textureCoords = { 0.0f, 1.0f, 0.0f, 0.0f,
			1.0f, 1.0f, 1.0f, 0.0f };

	/**
	 * Direct, native-order copies of the two arrays, handed to glVertexAttribPointer on every
	 * frame. onDrawFrame rewinds them to position 0 after each draw.
	 */
	FloatBuffer vertexBuffer;
	FloatBuffer textureCoordBuffer;

	/**
	 * GL names for the current program and its shaders. All start at 0 and are deleted by
	 * clearProgram2 before loadProgram creates new ones.
	 */
	private int program;
	private int vertexShader;
	private int fragmentShader;

	/**
	 * Attribute locations looked up after linking. A value of -1 means the name is not active in
	 * the program, and loadProgram reports that case to the listener.
	 */
	private int positionAttrib;
	private int textureCoordAttrib;

	/**
	 * Single-element arrays holding the offscreen texture and framebuffer created in the
	 * constructor. release deletes both.
	 */
	private int[] textureId ;
	private int[] framebufferId ;

	private boolean unusedFlagT = false;
	private boolean unusedFlagU = false;

	/**
	 * Chooses the rotation applied in onSurfaceChanged: 1 gives 0°, 0 gives 180°, and any other
	 * value gives -90°, each with the Y flip.
	 */
	private int orientation = 0;

	/**
	 * Sampler uniform name to GL texture name. Every entry is bound to a texture unit on every
	 * frame, and entries are never removed.
	 */
	private Map<String, Integer> textureIds;
	/**
	 * Static, but the constructor replaces it with a new map, so each new renderer starts with an
	 * empty cache. Values are SoftReferences, so get() can return null once the VM has cleared a
	 * bitmap, and every lookup below handles that by decoding again.
	 */
	private static WeakHashMap<String, SoftReference<Bitmap>> bitmapCache;

	/**
	 * Slot key (COLOR_MAP1, COLOR_MAP2, OVERLAY1, OVERLAY2) to drawable file name. An empty string
	 * marks a disabled slot.
	 */
	private Map<String, String> textureFileNames;
	/**
	 * Drawable file name to resource id, filled by setFilter for the files the chosen filter
	 * needs. Entries build up across calls and are never removed.
	 */
	private Map<String, Integer> resourceIds;

	/**
	 * Most recent bitmap decoded or cached for each slot. release recycles them.
	 */
	private Bitmap sharedColorMapBitmap;

	private Bitmap colorMap1Bitmap;
	private Bitmap overlay1Bitmap;
	private Bitmap colorMap2Bitmap;
	private Bitmap overlay2Bitmap;

	/**
	 * Staging fields written on the caller's thread. The queued Runnables read them only when they
	 * run, so if two calls arrive before the next frame, both Runnables apply the later values.
	 */
	String filterName = "NORMAL_FILTER";
	float filterMix = 1.0f;

	String tintName = "";
	String highlightsTintName = "";
	String shadowsTintName = "";

	float highlightsTintValue = 0.0f;
	public float shadowsTintValue = 0.0f;
	float tintValue = 0.0f;

	/**
	 * Tint values saved by commitColorTint and sent to the shader by applyColorTint. pendingTints
	 * holds the values from the latest setColorTint.
	 */
	Map<String, Float> currentTints = new HashMap<String, Float>();
	private Map<String, Float> pendingTints = new HashMap<String, Float>();

	/**
	 * Stored by setViewport and read by its queued Runnable. captureBitmap also checks
	 * viewportOffsetY to pick its read size.
	 */
	int viewportWidth;
	int viewportHeight;
	int viewportOffsetY;

	int inputWidth;

	/**
	 * Side of the square region captureBitmap reads when there is no vertical offset. defaultSize
	 * is the side of the offscreen texture made in the constructor.
	 */
	private int outputSize;
	private int outputHeight;
	public static int defaultSize = 1080;

	/**
	 * Location of rotationMatrix, looked up in onSurfaceCreated. setRotation writes to it, so it
	 * must be set before any rotation is applied.
	 */
	int rotationUniform;
	float rotationAngle;
	int rotationFlip;

	/**
	 * Work for the GL thread. Access is guarded by this queue's own monitor, and actions run in
	 * FIFO order at the start of each onDrawFrame.
	 */
	private final Queue<Runnable> pendingActions = new LinkedList<Runnable>();

	/**
	 * onDrawFrame and loadProgram call this without a null check, so it must be set before the
	 * surface is created.
	 */
	private FilterSaveCallback listener;

	public void setListener(FilterSaveCallback listener) {
		this.listener = listener;
	}

	/**
	 * Only enqueues the action. Nothing runs until the next onDrawFrame, and if no frame is drawn
	 * the action never runs.
	 */
	protected void queueEvent(Runnable action) {
		synchronized (pendingActions) {
			pendingActions.add(action);
		}
	}

	/**
	 * The GL upload is deferred to the GL thread. The bitmap is uploaded under the sampler name
	 * inputImageTexture, which renderFrame then binds along with the other textures.
	 */
	public void setInputBitmap(Bitmap inputBitmap) {

		final Bitmap bitmap = inputBitmap;
		queueEvent(new Runnable() {

			@Override
			public void run() {
				inputWidth = bitmap.getWidth();
				uploadTexture(bitmap, "inputImageTexture");
			}
		});
	}

	/**
	 * Must run on the GL thread. The first upload for a name creates a texture with linear
	 * filtering and edge clamping. Later uploads for the same name reuse that texture and replace
	 * its image, so switching filters does not create new GL textures. A null bitmap is ignored
	 * and leaves any earlier texture in place.
	 */
	public void uploadTexture(final Bitmap bitmap, final String textureName) {

		if(bitmap == null) return;
		int textureID;
		if (!textureIds.containsKey(textureName)) {
			int[] texture = new int[1];
			GLES20.glGenTextures(1, texture, 0);
			textureID = texture[0];
			GLES20.glBindTexture(GL_TEXTURE_2D, textureID);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL_TEXTURE_WRAP_S,
					GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL_TEXTURE_WRAP_T,
					GL_CLAMP_TO_EDGE);
		} else {
			textureID = textureIds.get(textureName);
		}
		// Binding on whatever unit is active. renderFrame leaves unit 0 active, so uploads do not
		// disturb the units 2 and up that the samplers use.
		GLES20.glBindTexture(GL_TEXTURE_2D, textureID);
		// Reallocates level 0 with the bitmap's own size and format, so inputs of different sizes
		// can share one texture name.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		textureIds.put(textureName, textureID);


	}

	/**
	 * Looks the location up on every call and writes to the program made current in loadProgram.
	 * An unknown name returns -1, and GL ignores a uniform write to location -1.
	 */
	public void setUniformFloat(String variable, float floatValue) {
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, variable),
				floatValue);
	}

	public void setUniformInt(String variable, int intValue) {
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, variable),
				intValue);
	}

	/**
	 * Replaces the program with one built from the shader sources supplied by ShaderLoader.
	 * Compile and link status are not queried, so failures show up only as an exception or as a -1
	 * attribute location in the check after the try block, and both paths call
	 * listener.onProgramError.
	 */
	public void loadProgram() {

		try{

			// Deletes the previous program and shaders first, so repeated loads do not leave old
			// GL objects behind. On the first call the names are 0, which GL ignores.
			clearProgram2();

			program = GLES20.glCreateProgram();

			vertexShader = compileShader(GLES20.GL_VERTEX_SHADER,
					ShaderLoader.getInstance().getVertexShader());

			fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER,
					ShaderLoader.getInstance().getFragmentShader());

			GLES20.glAttachShader(program, vertexShader);
			GLES20.glAttachShader(program, fragmentShader);

			GLES20.glLinkProgram(program);
			// Made current here, and it stays current, so every later setUniform call and draw
			// uses this program.
			GLES20.glUseProgram(program);
			GLES20.glValidateProgram(program);

			positionAttrib = GLES20.glGetAttribLocation(program, "position");
			textureCoordAttrib = GLES20.glGetAttribLocation(program,
					"inputTextureCoordinate");

			// Enabled once per load. renderFrame supplies the pointers for these arrays on every
			// frame.
			GLES20.glEnableVertexAttribArray(positionAttrib);
			GLES20.glEnableVertexAttribArray(textureCoordAttrib);

		}catch(Exception e){
			AppUtils.log("loadFragmentShader Error : "+e.getMessage());
			listener.onProgramError();
		}

		if(program < 0
				|| positionAttrib < 0
				|| textureCoordAttrib < 0 ){
			AppUtils.log("loadFragmentShader Error : ");
			AppUtils.log("program : "+program);
			AppUtils.log("positionAttribute : "+positionAttrib);
			AppUtils.log("inputTextureCoordinateAttribute : "+textureCoordAttrib);
			listener.onProgramError();


		}



	}

	/**
	 * Binds every texture in textureIds to a sampler, clears, and draws the quad. Example: with
	 * sharedColorMapTexture, inputImageTexture and colorMapTexture1 present, those three samplers
	 * get units 2, 3 and 4 in HashMap iteration order. The order is not fixed, but each sampler is
	 * always set to the unit its texture is bound on.
	 */
	public void renderFrame() {

		AppUtils.log("textureMapping size : "+textureIds.size());

		// Each named texture gets its own texture unit, starting at unit 2.
		int count = 2;
		int activeNumber = GL_TEXTURE2;

		Iterator iterator = textureIds.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next().toString();
			int textureUniformTemp = GLES20.glGetUniformLocation(program, key);
			int textureDataTemp = textureIds.get(key);

			GLES20.glActiveTexture(activeNumber);
			GLES20.glBindTexture(GL_TEXTURE_2D, textureDataTemp);
			// Sampler uniforms take the unit index (2, 3, ...), not the GL_TEXTUREn constant bound
			// just above.
			GLES20.glUniform1i(textureUniformTemp, count);

			count++;
			// Converts the next unit index into its GL_TEXTUREn constant. The chain covers units 2
			// to 7.
			if (count == 2) {
				activeNumber = GLES20.GL_TEXTURE2;
			} else if (count == 3) {
				activeNumber = GLES20.GL_TEXTURE3;
			} else if (count == 4) {
				activeNumber = GLES20.GL_TEXTURE4;
			} else if (count == 5) {
				activeNumber = GLES20.GL_TEXTURE5;
			} else if (count == 6) {
				activeNumber = GLES20.GL_TEXTURE6;
			} else if (count == 7) {
				activeNumber = GLES20.GL_TEXTURE7;
			}
		}

		// Going back to unit 0 keeps later uploadTexture binds away from the units the samplers
		// read from.
		GLES20.glActiveTexture(GL_TEXTURE0);

		GLES20.glClearColor(0f, 0f, 0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// Client-side buffers are read from their current position, which is why onDrawFrame
		// rewinds them after each draw.
		GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false,
				0, vertexBuffer);
		GLES20.glVertexAttribPointer(textureCoordAttrib, 2, GLES20.GL_FLOAT,
				false, 0, textureCoordBuffer);

		// Four vertices as a strip give two triangles covering the viewport.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Stores the values and defers glViewport to the GL thread. x is always 0, and offsetY shifts
	 * the drawing area up from the bottom edge.
	 */
	public void setViewport(int width, int height, int offsetY) {

		viewportWidth = width;
		viewportHeight = height;
		viewportOffsetY = offsetY;

		queueEvent(new Runnable() {

			@Override
			public void run() {
				GLES20.glViewport(0, viewportOffsetY, viewportWidth,
						viewportHeight);
			}
		});

	}

	/**
	 * Must run on the GL thread. It reads a square from the bottom-left of the currently bound
	 * framebuffer. With a positive viewportOffsetY the side is 1080; otherwise it is outputSize,
	 * so outputSize 720 reads 720×720 = 518400 pixels. GL returns rows bottom-up and they are
	 * copied in that order, so the first bitmap row is the lowest framebuffer row.
	 */
	public Bitmap captureBitmap() {

		final int size;
		if(viewportOffsetY>0) {
			size = 1080;
		} else {
			size = outputSize;
		}

		// Heap IntBuffer with one int per RGBA pixel, which is 4 bytes, matching GL_RGBA with
		// GL_UNSIGNED_BYTE.
		final IntBuffer bitmapBuffer = IntBuffer.allocate(size * size);


			GLES20.glReadPixels(0, 0, size, size, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bitmapBuffer);


		Bitmap result = Bitmap.createBitmap(size, size,
				Bitmap.Config.ARGB_8888);

		// ARGB_8888 stores each pixel's bytes in R,G,B,A order in memory, so the RGBA bytes read
		// from GL copy in without swapping channels.
		result.copyPixelsFromBuffer(bitmapBuffer);

		// Resets position and limit only. The array is released when the buffer is
		// garbage-collected.
		bitmapBuffer.clear();

		return result;
	}



	/**
	 * Must run on the GL thread. It first clears all four slots, then fills slots for the named
	 * filter (matching ignores case), then, for each slot, sets its enable flag and uploads the
	 * slot's bitmap under its fixed sampler name. An unknown name leaves every slot empty, which
	 * gives the same result as NORMAL_FILTER. No branch fills COLOR_MAP2, so colorMap2Enabled ends
	 * up 0 after every call.
	 */
	public void setFilter(String filter) {

		textureFileNames.put("COLOR_MAP1", "");
		textureFileNames.put("COLOR_MAP2", "");
		textureFileNames.put("OVERLAY1", "");
		textureFileNames.put("OVERLAY2", "");

		// Repeats the blank values already written above, so all three enable flags end up 0.
		if (filter.equalsIgnoreCase("NORMAL_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "");
			textureFileNames.put("OVERLAY1", "");
			textureFileNames.put("OVERLAY2", "");

		} else if (filter.equalsIgnoreCase("RICH_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "rich_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight6.png");
			textureFileNames.put("OVERLAY2", "");

			// The resource ids are registered so the decode step below can turn each file name
			// into a drawable.
			resourceIds.put("rich_map.png", R.drawable.rich_map);
			resourceIds.put("overlay_softlight6.png",
					R.drawable.overlay_softlight6);

		} else if (filter.equalsIgnoreCase("WARM_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "warm_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight2.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("warm_map.png", R.drawable.warm_map);
			resourceIds.put("overlay_softlight2.png",
					R.drawable.overlay_softlight2);

		} else if (filter.equalsIgnoreCase("SOFT_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "soft_map.png");
			textureFileNames.put("OVERLAY1", "");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("soft_map.png", R.drawable.soft_map);

		} else if (filter.equalsIgnoreCase("ROSE_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "rose_map.png");
			textureFileNames.put("OVERLAY1", "");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("rose_map.png", R.drawable.rose_map);

		} else if (filter.equalsIgnoreCase("MORNING_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "morning_map.png");
			textureFileNames.put("OVERLAY1", "");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("morning_map.png", R.drawable.morning_map);

		} else if (filter.equalsIgnoreCase("SUNSHINE_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "sunshine_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight2.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("sunshine_map.png", R.drawable.sunshine_map);
			resourceIds.put("overlay_softlight2.png",
					R.drawable.overlay_softlight2);

		} else if (filter.equalsIgnoreCase("SUNSET_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "sunset_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight1.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("sunset_map.png", R.drawable.sunset_map);
			resourceIds.put("overlay_softlight1.png",
					R.drawable.overlay_softlight1);

		} else if (filter.equalsIgnoreCase("COOL_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "cool_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight2.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("cool_map.png", R.drawable.cool_map);
			resourceIds.put("overlay_softlight2.png",
					R.drawable.overlay_softlight2);

		} else if (filter.equalsIgnoreCase("FREEZE_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "freeze_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight1.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("freeze_map.png", R.drawable.freeze_map);
			resourceIds.put("overlay_softlight1.png",
					R.drawable.overlay_softlight1);

		} else if (filter.equalsIgnoreCase("OCEAN_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "ocean_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight1.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("ocean_map.png", R.drawable.ocean_map);
			resourceIds.put("overlay_softlight1.png",
					R.drawable.overlay_softlight1);

		} else if (filter.equalsIgnoreCase("DREAM_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "dream_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight3.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("dream_map.png", R.drawable.dream_map);
			resourceIds.put("overlay_softlight3.png",
					R.drawable.overlay_softlight3);

		} else if (filter.equalsIgnoreCase("VIOLET_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "violet_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight1.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("violet_map.png", R.drawable.violet_map);
			resourceIds.put("overlay_softlight1.png",
					R.drawable.overlay_softlight1);

		} else if (filter.equalsIgnoreCase("MELLOW_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "mellow_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight6.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("mellow_map.png", R.drawable.mellow_map);
			resourceIds.put("overlay_softlight6.png",
					R.drawable.overlay_softlight6);

		} else if (filter.equalsIgnoreCase("BLEAK_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "bleak_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight1.png");
			textureFileNames.put("OVERLAY2", "overlay_softlight2.png");

			resourceIds.put("bleak_map.png", R.drawable.bleak_map);
			resourceIds.put("overlay_softlight1.png",
					R.drawable.overlay_softlight1);
			resourceIds.put("overlay_softlight2.png",
					R.drawable.overlay_softlight2);

		} else if (filter.equalsIgnoreCase("MEMORY_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "memory_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight1.png");
			textureFileNames.put("OVERLAY2", "overlay_softlight3.png");

			resourceIds.put("memory_map.png", R.drawable.memory_map);
			resourceIds.put("overlay_softlight1.png",
					R.drawable.overlay_softlight1);
			resourceIds.put("overlay_softlight3.png",
					R.drawable.overlay_softlight3);

		} else if (filter.equalsIgnoreCase("PURE_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "pure_map.png");
			textureFileNames.put("OVERLAY1", "");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("pure_map.png", R.drawable.pure_map);

		} else if (filter.equalsIgnoreCase("CALM_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "calm_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight2.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("calm_map.png", R.drawable.calm_map);
			resourceIds.put("overlay_softlight2.png",
					R.drawable.overlay_softlight2);

		} else if (filter.equalsIgnoreCase("AUTUMN_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "autumn_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight1.png");
			textureFileNames.put("OVERLAY2", "overlay_softlight3.png");

			resourceIds.put("autumn_map.png", R.drawable.autumn_map);
			resourceIds.put("overlay_softlight1.png",
					R.drawable.overlay_softlight1);
			resourceIds.put("overlay_softlight3.png",
					R.drawable.overlay_softlight3);

		} else if (filter.equalsIgnoreCase("FANTASY_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "fantasy_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight4.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("fantasy_map.png", R.drawable.fantasy_map);
			resourceIds.put("overlay_softlight4.png",
					R.drawable.overlay_softlight4);

		} else if (filter.equalsIgnoreCase("FREEDOM_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "freedom_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight2.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("freedom_map.png", R.drawable.freedom_map);
			resourceIds.put("overlay_softlight2.png",
					R.drawable.overlay_softlight2);

		} else if (filter.equalsIgnoreCase("MILD_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "mild_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight5.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("mild_map.png", R.drawable.mild_map);
			resourceIds.put("overlay_softlight5.png",
					R.drawable.overlay_softlight5);

		} else if (filter.equalsIgnoreCase("PRAIRIE_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "plairie_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight5.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("plairie_map.png", R.drawable.plairie_map);
			resourceIds.put("overlay_softlight5.png",
					R.drawable.overlay_softlight5);

		} else if (filter.equalsIgnoreCase("DEEP_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "deep_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight2.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("deep_map.png", R.drawable.deep_map);
			resourceIds.put("overlay_softlight2.png",
					R.drawable.overlay_softlight2);

		} else if (filter.equalsIgnoreCase("GLOW_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "glow_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight5.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("glow_map.png", R.drawable.glow_map);
			resourceIds.put("overlay_softlight5.png",
					R.drawable.overlay_softlight5);

		} else if (filter.equalsIgnoreCase("MEMOIR_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "memoir_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight6.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("memoir_map.png", R.drawable.memoir_map);
			resourceIds.put("overlay_softlight6.png",
					R.drawable.overlay_softlight6);

		} else if (filter.equalsIgnoreCase("MIST_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "mist_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight5.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("mist_map.png", R.drawable.mist_map);
			resourceIds.put("overlay_softlight5.png",
					R.drawable.overlay_softlight5);

		} else if (filter.equalsIgnoreCase("VIVID_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "vivid_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight1.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("vivid_map.png", R.drawable.vivid_map);
			resourceIds.put("overlay_softlight1.png",
					R.drawable.overlay_softlight1);

		} else if (filter.equalsIgnoreCase("CHILL_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "chill_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight1.png");
			textureFileNames.put("OVERLAY2", "overlay_softlight5.png");

			resourceIds.put("chill_map.png", R.drawable.chill_map);
			resourceIds.put("overlay_softlight1.png",
					R.drawable.overlay_softlight1);
			resourceIds.put("overlay_softlight5.png",
					R.drawable.overlay_softlight5);

		} else if (filter.equalsIgnoreCase("PINKY_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "pinky_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight5.png");
			textureFileNames.put("OVERLAY2", "");

			resourceIds.put("pinky_map.png", R.drawable.pinky_map);
			resourceIds.put("overlay_softlight5.png",
					R.drawable.overlay_softlight5);

		} else if (filter.equalsIgnoreCase("ADVENTURE_FILTER")) {

			textureFileNames.put("COLOR_MAP1", "adventure_map.png");
			textureFileNames.put("OVERLAY1", "overlay_softlight2.png");
			textureFileNames.put("OVERLAY2", "overlay_softlight3.png");

			resourceIds.put("adventure_map.png", R.drawable.adventure_map);
			resourceIds.put("overlay_softlight2.png",
					R.drawable.overlay_softlight2);
			resourceIds.put("overlay_softlight3.png",
					R.drawable.overlay_softlight3);
		}

		// Slot pattern repeated for all four slots. A filled slot turns its flag on, takes the
		// bitmap from the cache, decodes again if the cache has no entry or the soft reference was
		// cleared, and stores a fresh reference after any decode.
		if (!textureFileNames.get("COLOR_MAP1").equals("")) {
			setUniformInt("colorMap1Enabled", 1);

			if (bitmapCache.containsKey(textureFileNames.get("COLOR_MAP1"))) {
				colorMap1Bitmap = bitmapCache.get(
						textureFileNames.get("COLOR_MAP1")).get();

				if (colorMap1Bitmap == null) {
					colorMap1Bitmap = BitmapFactory.decodeResource(context
							.getResources(),
							resourceIds.get(textureFileNames.get("COLOR_MAP1")));
					bitmapCache.put(textureFileNames.get("COLOR_MAP1"),
							new SoftReference<Bitmap>(colorMap1Bitmap));
				}

			} else {

				colorMap1Bitmap = BitmapFactory.decodeResource(
						context.getResources(),
						resourceIds.get(textureFileNames.get("COLOR_MAP1")));
				bitmapCache.put(textureFileNames.get("COLOR_MAP1"),
						new SoftReference<Bitmap>(colorMap1Bitmap));
			}

			// Reuses the texture already created for colorMapTexture1, if any. When a slot is
			// disabled, its old texture stays in textureIds and is still bound each frame; only
			// the enable uniform tells the shader to ignore it.
			uploadTexture(colorMap1Bitmap, "colorMapTexture1");
		} else {
			setUniformInt("colorMap1Enabled", 0);
		}

		if (!textureFileNames.get("OVERLAY1").equals("")) {
			setUniformInt("overlay1Enabled", 1);

			if (bitmapCache.containsKey(textureFileNames.get("OVERLAY1"))) {
				overlay1Bitmap = bitmapCache.get(
						textureFileNames.get("OVERLAY1")).get();

				if (overlay1Bitmap == null) {
					overlay1Bitmap = BitmapFactory.decodeResource(context
							.getResources(),
							resourceIds.get(textureFileNames.get("OVERLAY1")));
					bitmapCache.put(textureFileNames.get("OVERLAY1"),
							new SoftReference<Bitmap>(overlay1Bitmap));
				}
			} else {

				overlay1Bitmap = BitmapFactory.decodeResource(context
						.getResources(),
						resourceIds.get(textureFileNames.get("OVERLAY1")));
				bitmapCache.put(textureFileNames.get("OVERLAY1"),
						new SoftReference<Bitmap>(overlay1Bitmap));
			}

			uploadTexture(overlay1Bitmap, "overlayTexture1");
		} else {
			setUniformInt("overlay1Enabled", 0);
		}

		if (!textureFileNames.get("COLOR_MAP2").equals("")) {
			setUniformInt("colorMap2Enabled", 1);

			if (bitmapCache.containsKey(textureFileNames.get("COLOR_MAP2"))) {
				colorMap2Bitmap = bitmapCache.get(
						textureFileNames.get("COLOR_MAP2")).get();

				if (colorMap2Bitmap == null) {
					colorMap2Bitmap = BitmapFactory.decodeResource(context
							.getResources(),
							resourceIds.get(textureFileNames.get("COLOR_MAP2")));
					bitmapCache.put(textureFileNames.get("COLOR_MAP2"),
							new SoftReference<Bitmap>(colorMap2Bitmap));
				}

			} else {
				colorMap2Bitmap = BitmapFactory.decodeResource(
						context.getResources(),
						resourceIds.get(textureFileNames.get("COLOR_MAP2")));
				bitmapCache.put(textureFileNames.get("COLOR_MAP2"),
						new SoftReference<Bitmap>(colorMap2Bitmap));
			}

			uploadTexture(colorMap2Bitmap, "colorMapTexture2");
		} else {
			setUniformInt("colorMap2Enabled", 0);
		}

		if (!textureFileNames.get("OVERLAY2").equals("")) {
			setUniformInt("overlay2Enabled", 1);

			if (bitmapCache.containsKey(textureFileNames.get("OVERLAY2"))) {
				overlay2Bitmap = bitmapCache.get(
						textureFileNames.get("OVERLAY2")).get();

				if (overlay2Bitmap == null) {
					overlay2Bitmap = BitmapFactory.decodeResource(context
							.getResources(),
							resourceIds.get(textureFileNames.get("OVERLAY2")));
					bitmapCache.put(textureFileNames.get("OVERLAY2"),
							new SoftReference<Bitmap>(overlay2Bitmap));
				}

			} else {

				overlay2Bitmap = BitmapFactory.decodeResource(context
						.getResources(),
						resourceIds.get(textureFileNames.get("OVERLAY2")));
				bitmapCache.put(textureFileNames.get("OVERLAY2"),
						new SoftReference<Bitmap>(overlay2Bitmap));
			}

			uploadTexture(overlay2Bitmap, "overlayTexture2");
		} else {
			setUniformInt("overlay2Enabled", 0);
		}
	}

	/**
	 * Must run on the GL thread, because it writes uniforms directly. It returns each adjustment
	 * to 0 and the filter mix to 1, and sets tiltShiftMode to 0. currentTints and pendingTints are
	 * left unchanged, so a later applyColorTint can bring back the committed tints.
	 */
	public void resetParams() {

		setUniformFloat("filterMixPercentage", 1.0f);
		setUniformFloat("brightness", 0.0f);
		setUniformFloat("contrast", 0.0f);
		setUniformFloat("unsharpMask", 0.0f);
		setUniformFloat("skinSmooth", 0.0f);
		setUniformFloat("autoEnhance", 0.0f);
		setUniformFloat("warmth", 0.0f);
		setUniformFloat("saturation", 0.0f);
		setUniformFloat("fade", 0.0f);
		setUniformFloat("highlights", 0.0f);
		setUniformFloat("shadows", 0.0f);
		setUniformFloat("vignette", 0.0f);
		setUniformFloat("sharpen", 0.0f);
		setUniformFloat("shadowsColorMapIndex", 0.0f);
		setUniformFloat("highlightsColorMapIndex", 0.0f);
		setUniformFloat("colorShadows", 0.0f);
		setUniformFloat("colorHighlights", 0.0f);
		setUniformFloat("tiltShiftMode", 0.0f);

		setUniformFloat("tiltShiftRadialCenterX", 0.0f);
		setUniformFloat("tiltShiftRadialCenterY", 0.0f);
		setUniformFloat("tiltShiftRadialRadius", 0.0f);
		setUniformFloat("tiltShiftLinearCenterX", 0.0f);
		setUniformFloat("tiltShiftLinearCenterY", 0.0f);
		setUniformFloat("tiltShiftLinearRadius", 0.0f);
		setUniformFloat("tiltShiftLinearAngle", 0.0f);

	}

	/**
	 * The version of resetParams for other threads; it runs at the next frame.
	 */
	public void queueResetParams() {
		queueEvent(new Runnable() {

			@Override
			public void run() {
				resetParams();
			}
		});

	}

	/**
	 * Each Offsets array pairs index-for-index with the Weights array of the same length (3, 7, 13
	 * and 21 entries).
	 */
	private static final float[] blur3Offsets = { 0.0f, 1.3846153846f,
			3.2307692308f };
	private static final float[] blur3Weights = { 0.22702703f, 0.15810812f,
			0.035135135f };

	private static final float[] blur7Offsets = { 0.0f, 1.4482758621f,
			3.3793103448f, 5.3103448276f, 7.2413793103f, 9.1724137931f,
			11.1034482759f };
	private static final float[] blur7Weights = { 0.14944601f, 0.12640642f,

	0.06444249f, 0.018654404f, 0.00290718f, 0.0002212f, 0.000006805f };

	private static final float[] blur13Offsets = { 0.0f, 1.4716981132f,
			3.4339622642f, 5.3962264151f, 7.3584905660f, 9.3207547170f,
			11.2830188679f, 13.2452830189f, 15.2075471698f, 17.1698113208f,
			19.1320754717f, 21.0943396226f, 23.0566037736f };

	private static final float[] blur13Weights = { 0.11011603f, 0.10035708f,
			0.06921177f, 0.035303585f, 0.013215245f, 0.003586995f, 0.00069393f,
			0.000093415f, 0.000008465f, 0.00000049f, 0.000000015f, 0.0f, 0.0f };

	private static final float[] blur21Offsets = { 0.0f, 1.4823529400f,
			3.4588235299f, 5.4352941199f, 7.4117647098f, 9.3882352998f,
			11.3647058897f, 13.3411764797f, 15.3176470697f, 17.2941176596f,
			19.2705882496f, 21.2470588395f, 23.2235294295f, 25.2000000195f,
			27.1764706094f, 29.1529411994f, 31.1294117894f, 33.1058823793f,
			35.0823529693f, 37.0588235592f, 39.0352941492f };

	private static final float[] blur21Weights = { 0.08679764f, 0.08188889f,
			0.06487816f, 0.042619426f, 0.02317105f, 0.010397265f,
			0.00383631f, 0.001158365f, 0.00028451f, 5.642e-05f,
			8.95e-06f, 1.125e-06f, 1.1e-07f, 1e-08f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };

	/**
	 * Each delete has its own try block, so a failure on one still lets the others run. Deleting
	 * name 0 is ignored by GL, so this can be called before anything has been created.
	 */
	public void clearProgram2(){
		try{
			GLES20.glDeleteProgram(program);
		}catch(Exception e){
			AppUtils.log("clearProgram() glProgram Error : "+e.getMessage());
		}

		try{
			GLES20.glDeleteShader(vertexShader);
		}catch(Exception e){
			AppUtils.log("clearProgram() vertex__shader Error : "+e.getMessage());
		}

		try{
			GLES20.glDeleteShader(fragmentShader);
		}catch(Exception e){
			AppUtils.log("clearProgram() fragment__shader Error : "+e.getMessage());
		}
	}

	/**
	 * Must run on the GL thread with the context current. It deletes every texture in textureIds,
	 * the offscreen texture and framebuffer, and the program, then recycles every bitmap it can
	 * still reach.
	 */
	public void release() {

		for (String key : textureIds.keySet()) {
			GLES20.glDeleteTextures(1, new int[] { textureIds.get(key) }, 0);
		}
		GLES20.glDeleteTextures(1, textureId, 0);
		GLES20.glDeleteFramebuffers(1, framebufferId, 0);

		clearProgram2();

		try{
			// Clearing only resets position and limit. The direct buffers are freed when they are
			// collected.
			vertexBuffer.clear();
			textureCoordBuffer.clear();
		}catch(Exception e){
		}


		try{
			vertexBuffer.clear();
		}catch(Exception e){
		}

		try{
			textureCoordBuffer.clear();
		}catch(Exception e){
		}




		for (String key : bitmapCache.keySet()) {
			try {
				// A cleared soft reference makes get() return null, and the exception is swallowed
				// so the loop moves on to the next key.
				bitmapCache.get(key).get().recycle();
			} catch (Exception e) {

			}
		}

		// One try block covers all five fields. A null field throws, and the fields after it in
		// this block are not recycled.
		try{
			colorMap1Bitmap.recycle();
			colorMap2Bitmap.recycle();
			overlay1Bitmap.recycle();
			overlay2Bitmap.recycle();
			sharedColorMapBitmap.recycle();
		}catch(Exception e){

		}



	}

	/**
	 * Creates the shader, sets its source and compiles it, then returns the name whatever the
	 * outcome. Compile status is not queried, so a shader that failed to compile is still attached
	 * and linked.
	 */
	public static int compileShader(int glType, String shaderSource) {
		int shaderInt = GLES20.glCreateShader(glType);
		try {
			GLES20.glShaderSource(shaderInt, shaderSource);
			GLES20.glCompileShader(shaderInt);

		} catch (Exception e) {
			AppUtils.log("glCompileShader ERROR : " + e.getMessage());
		}

		return shaderInt;

	}

	/**
	 * Builds the lookup maps, the static bitmap cache and the vertex buffers. It then issues GL
	 * calls directly on the calling thread, so the offscreen texture and framebuffer exist only if
	 * a GL context is current there.
	 */
	public FilterRenderer(Context context, int size, int height, int orientation) {

		this.context = context;
		this.outputSize = size;
		this.outputHeight = height;

		this.orientation = orientation;

		textureIds = new HashMap<String, Integer>();
		bitmapCache = new WeakHashMap<String, SoftReference<Bitmap>>();
		textureFileNames = new HashMap<String, String>();
		resourceIds = new HashMap<String, Integer>();

		// 8 floats at 4 bytes each gives 32 bytes. Native order is needed so GL reads the floats
		// correctly.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertexCoords.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(vertexCoords);
		vertexBuffer.position(0);

		ByteBuffer tbb = ByteBuffer.allocateDirect(textureCoords.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		textureCoordBuffer = tbb.asFloatBuffer();
		textureCoordBuffer.put(textureCoords);
		textureCoordBuffer.position(0);

		textureId = new int[1];

		framebufferId = new int[1];

		GLES20.glActiveTexture(GL_TEXTURE0);
		GLES20.glGenTextures(1, textureId, 0);
		GLES20.glBindTexture(GL_TEXTURE_2D, textureId[0]);
		GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER,
				GL_LINEAR);
		GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER,
				GL_LINEAR);
		GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S,
				GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T,
				GL_CLAMP_TO_EDGE);
		// Null data allocates storage without filling it: a defaultSize×defaultSize RGBA image,
		// 1080×1080 by default.
		GLES20.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, defaultSize,
				defaultSize, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);

		GLES20.glGenFramebuffers(1, framebufferId, 0);
		GLES20.glBindFramebuffer(GL_FRAMEBUFFER, framebufferId[0]);
		// Makes the offscreen texture the framebuffer's colour target. Both are unbound
		// afterwards, so drawing goes to the surface's default framebuffer.
		GLES20.glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0,
				GL_TEXTURE_2D, textureId[0], 0);
		GLES20.glBindTexture(GL_TEXTURE_2D, 0);

		GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0);

	}

	/**
	 * Tilt-shift values staged by setTiltShift for its queued Runnables.
	 */
	float radialCenterX = 0.0f;
	float radialCenterY = 0.0f;
	float tiltRadius = 0.0f;

	float linearCenterX = 0.0f;
	float linearCenterY = 0.0f;
	private float linearRadius = 0.0f;
	private float linearAngle = 0.0f;

	/**
	 * Order matters here: loadProgram must run first, because every later uniform lookup and write
	 * goes to the program it makes current.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		GLES20.glClearColor(0f, 0f, 0f, 1.0f);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		loadProgram();

		rotationUniform = GLES20.glGetUniformLocation(program,
				"rotationMatrix");

		// Same cache-or-decode pattern as setFilter, under the fixed key shared_color_map.
		if(bitmapCache.containsKey("shared_color_map")){
			sharedColorMapBitmap = bitmapCache.get("shared_color_map").get();

			if(sharedColorMapBitmap == null){
				sharedColorMapBitmap = BitmapFactory.decodeResource(context
						.getResources(), R.drawable.shared_color_map);
				bitmapCache.put("shared_color_map",
						new SoftReference<Bitmap>(sharedColorMapBitmap));
			}
		}else{
			sharedColorMapBitmap = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.shared_color_map);
			bitmapCache.put("shared_color_map",
					new SoftReference<Bitmap>(sharedColorMapBitmap));
		}


		// This texture stays in textureIds, so it is bound to a unit on every frame.
		uploadTexture(sharedColorMapBitmap, "sharedColorMapTexture");

		setUniformFloat("filterMixPercentage", 1.0f);

		setUniformFloat("pixelStepSize", 0.0009259259f);

		// Starts with every filter slot disabled, then sets every adjustment to neutral.
		setFilter("NORMAL_FILTER");
		resetParams();

		// Seeds all four keys in both maps. Without them, commitColorTint would copy nulls and
		// applyColorTint would throw when unboxing a null Float.
		currentTints.put("shadowsColorMapIndex", 0.0f);
		currentTints.put("colorShadows", 0.0f);
		currentTints.put("highlightsColorMapIndex", 0.0f);
		currentTints.put("colorHighlights", 0.0f);

		pendingTints.put("shadowsColorMapIndex", 0.0f);
		pendingTints.put("colorShadows", 0.0f);
		pendingTints.put("highlightsColorMapIndex", 0.0f);
		pendingTints.put("colorHighlights", 0.0f);

		setUniformInt("renderOutputType", 0);

	}

	/**
	 * Must run on the GL thread after onSurfaceCreated. It builds a Z-axis rotation and, when flip
	 * is 1, a 180° Y-axis rotation, which negates x and z. The result is rotation × flip, so a
	 * point is flipped first and then rotated. Example: angle 0 with flip 1 simply mirrors x.
	 */
	public void setRotation(float angle, int flip) {
		float[] modelRotation = new float[16];
		float[] modelFlip = new float[16];

		Matrix.setRotateM(modelRotation, 0, angle, 0.0f, 0.0f, 1.0f);

		if (flip == 1) {
			Matrix.setRotateM(modelFlip, 0, 180.0f, 0.0f, 1.0f, 0.0f);
		} else {
			Matrix.setIdentityM(modelFlip, 0);
		}

		float[] modelTemp = new float[16];
		Matrix.multiplyMM(modelTemp, 0, modelRotation, 0, modelFlip, 0);

		GLES20.glUniformMatrix4fv(rotationUniform, 1, false, modelTemp, 0);

	}

	/**
	 * Stages the values in fields, so only the latest angle and flip are used if several calls
	 * arrive before one frame.
	 */
	public void queueRotation(float angle, int flip) {
		this.rotationAngle = angle;
		this.rotationFlip = flip;
		queueEvent(new Runnable() {

			@Override
			public void run() {
				setRotation(rotationAngle, rotationFlip);
			}
		});
	}

	/**
	 * Sets only the rotation from orientation; the viewport comes from setViewport. Each branch
	 * applies the mirror flip. Example: orientation 2 falls to the last branch and rotates by
	 * -90°.
	 */
	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {

		if (orientation == 1) {
			setRotation(0.0f, 1);
		} else if (orientation == 0) {
			setRotation(180.0f, 1);
		} else {
			setRotation(-90.0f, 1);
		}

	}

	@Override
	public void onDrawFrame(GL10 gl) {

		// Actions run while the queue's lock is held, so queueEvent calls from other threads wait
		// until the drain ends. An action that queues more work from this thread is picked up in
		// the same loop.
		synchronized (pendingActions) {
			while (!pendingActions.isEmpty()) {
				pendingActions.poll().run();
			}
		}

		renderFrame();

		listener.onFrameDrawn();

		// Rewinds both buffers after the draw, so the next glVertexAttribPointer reads from the
		// first vertex.
		vertexBuffer.position(0);
		textureCoordBuffer.position(0);

	}

	/**
	 * The Runnable reselects the filter, reloading its textures, and then sets the mix. Setting
	 * the mix second keeps the 0 to 1 mix value from being overwritten.
	 */
	public void setFilterMix(String filter, float percentile) {
		this.filterName = filter;
		this.filterMix = percentile;
		queueEvent(new Runnable() {

			@Override
			public void run() {
				setFilter(filterName);
				setUniformFloat("filterMixPercentage", filterMix);
			}
		});


	}

	/**
	 * Writes any float uniform named by the caller. An unknown name is ignored by GL.
	 */
	public void setTintMap(String filter, float value) {
		this.tintName = filter;
		this.tintValue = value;
		queueEvent(new Runnable() {

			@Override
			public void run() {
				setUniformFloat(tintName, tintValue);
			}
		});
	}

	/**
	 * Records both values in pendingTints and pushes them to the shader on the next frame, as a
	 * preview. commitColorTint copies only the four seeded keys to currentTints, so values under
	 * any other names stay pending.
	 */
	public void setColorTint(String shadow, float shadowV, String highlight,
			float highlightV) {
		this.shadowsTintName = shadow;
		this.shadowsTintValue = shadowV;
		pendingTints.put(shadowsTintName, shadowsTintValue);

		this.highlightsTintName = highlight;
		this.highlightsTintValue = highlightV;
		pendingTints.put(this.highlightsTintName, highlightsTintValue);

		queueEvent(new Runnable() {
			@Override
			public void run() {

				setUniformFloat(shadowsTintName, shadowsTintValue);
				setUniformFloat(highlightsTintName, highlightsTintValue);

			}
		});
	}

	/**
	 * Pushes the committed tint values. The map is read when the Runnable runs, not when this
	 * method is called.
	 */
	public void applyColorTint() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				setUniformFloat("shadowsColorMapIndex",
						currentTints.get("shadowsColorMapIndex"));

				setUniformFloat("colorShadows", currentTints.get("colorShadows"));

				setUniformFloat("highlightsColorMapIndex", currentTints
						.get("highlightsColorMapIndex"));
				setUniformFloat("colorHighlights",
						currentTints.get("colorHighlights"));
			}
		});
	}

	/**
	 * Runs on the calling thread with no queued GL work. It makes the latest setColorTint values
	 * the ones a later applyColorTint will restore.
	 */
	public void commitColorTint() {
		currentTints.put("shadowsColorMapIndex",
				pendingTints.get("shadowsColorMapIndex"));
		currentTints.put("colorShadows", pendingTints.get("colorShadows"));
		currentTints.put("highlightsColorMapIndex",
				pendingTints.get("highlightsColorMapIndex"));
		currentTints.put("colorHighlights", pendingTints.get("colorHighlights"));
	}

	/**
	 * Mode 1 selects radial and any other mode selects linear, so the shader receives
	 * tiltShiftMode 1.0 or 2.0 and never 0. Only resetParams sets it back to 0. angle is used only
	 * in linear mode, and each mode keeps its own staged fields.
	 */
	public void setTiltShift(final int mode, float centerX, float centerY,
			float radius, float angle) {

		if (mode == 1) {
			radialCenterX = centerX;
			radialCenterY = centerY;
			tiltRadius = radius;
			queueEvent(new Runnable() {

				@Override
				public void run() {
					setUniformFloat("tiltShiftMode", 1.0f);
					setUniformFloat("tiltShiftRadialCenterX", radialCenterX);
					setUniformFloat("tiltShiftRadialCenterY", radialCenterY);
					setUniformFloat("tiltShiftRadialRadius", tiltRadius);

				}
			});
		} else {
			linearCenterX = centerX;
			linearCenterY = centerY;
			linearRadius = radius;
			linearAngle = angle;
			queueEvent(new Runnable() {

				@Override
				public void run() {
					setUniformFloat("tiltShiftMode", 2.0f);

					setUniformFloat("tiltShiftLinearCenterX", linearCenterX);
					setUniformFloat("tiltShiftLinearCenterY", linearCenterY);
					setUniformFloat("tiltShiftLinearRadius", linearRadius);
					setUniformFloat("tiltShiftLinearAngle", linearAngle);
				}
			});
		}

	}

}
