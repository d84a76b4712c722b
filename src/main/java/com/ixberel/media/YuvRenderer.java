/*
 * Shows one 640x360 I420 frame from a shared direct buffer on a GLSurfaceView, drawn as a
 * full-viewport quad sampled through three single-channel textures. onSurfaceCreated builds the
 * vertex buffers, reads both shader sources through the context, links the program and generates
 * the textures. setContext must therefore be called before the GL surface is created. Outside code
 * fills yuvBuffer and sets hasFrame. Each onDrawFrame then re-uploads all three planes and
 * rebuilds the rotation matrix, so a new setRotation value takes effect on the next frame.
 */
package com.ixberel.media;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.ixberel.story17.AppUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class YuvRenderer implements GLSurfaceView.Renderer{

    /**
     * Used only to read the shader asset files in onSurfaceCreated.
     */
    Context context;
    /** Rotation matrix passed to the shader. */
    private float[] mvpMatrix = new float[16];

    /**
     * Direct, native-order client-side arrays: GL keeps the pointer given to glVertexAttribPointer
     * and reads the floats at draw time, so these fields must keep the buffers alive.
     */
    FloatBuffer	vertexBuffer;
    FloatBuffer	texCoordBuffer;

    /**
     * One texture per plane: index 0 holds Y on unit 0, index 1 holds U on unit 1, index 2 holds V
     * on unit 2.
     */
    int[] textures = new int[3];

    // One 640x360 I420 frame: Y plane followed by the 320x180 U and V planes
    public ByteBuffer yuvBuffer = ByteBuffer.allocateDirect(640 * 360 * 3 / 2);

    int positionLocation;
    int texCoordLocation;

    /**
     * Sampler uniforms; each is given a texture unit index, not a texture name.
     */
    int yTextureLocation;
    int uTextureLocation;
    int vTextureLocation;
    int rotationMatrixLocation;

    String vertexShaderSource;
    String fragmentShaderSource;

    int vertexShader;
    int fragmentShader;
    int program;

    /**
     * Clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right),
     * two floats per vertex.
     */
    float[] vertexCoords = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f};
    /**
     * t runs opposite to y: the top vertices get t=0, which is the first uploaded row, so the
     * buffer's first row appears at the top.
     */
    float[] texCoords = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f};

    /**
     * Until this is true, onDrawFrame only clears to black.
     */
    public boolean hasFrame = false;
    /**
     * Degrees about the z axis.
     */
    int rotation = 90;

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        final ByteBuffer vbb = ByteBuffer.allocateDirect(
                vertexCoords.length * 4); // (# of coordinate values * 4 bytes per float)
        // Native byte order is needed because GL reads the raw bytes as floats.
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        // put advances the position to 8, and GL reads from the current position, so it is reset
        // to 0 afterwards.
        vertexBuffer.put(vertexCoords);
        ((Buffer) vertexBuffer).position(0);

        ByteBuffer texCoordBB = ByteBuffer.allocateDirect(texCoords.length*4);
        texCoordBB.order(ByteOrder.nativeOrder());
        texCoordBuffer = texCoordBB.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        ((Buffer) texCoordBuffer).position(0);

        // Needs a non-null context from setContext.
        vertexShaderSource = AppUtils.readAssetFile(context, "vertexShader.txt");
        fragmentShaderSource = AppUtils.readAssetFile(context, "fragmentShader.txt");

        vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);

        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);

        // The program stays current, so onDrawFrame sets uniforms and draws without binding it
        // again.
        GLES20.glUseProgram(program);

        positionLocation = GLES20.glGetAttribLocation(program, "in_Position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "in_TexCoordinate");

        yTextureLocation = GLES20.glGetUniformLocation(program, "y_Texture");
        uTextureLocation = GLES20.glGetUniformLocation(program, "u_Texture");
        vTextureLocation = GLES20.glGetUniformLocation(program, "v_Texture");

        rotationMatrixLocation = GLES20.glGetUniformLocation(program, "rotationMatrix");

        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glEnableVertexAttribArray(positionLocation);

        // Stride 8 is 2 floats × 4 bytes, meaning the data is tightly packed.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);

        // Only texture names are made here; storage is allocated by the first glTexImage2D in
        // onDrawFrame.
        GLES20.glGenTextures(3, textures, 0);

        // Set the background clear color to black
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.f);

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if( hasFrame ) {
            // NEAREST filtering with no mipmaps and CLAMP_TO_EDGE wrapping are what GLES2 requires
            // for non-power-of-two sizes such as 640x360 to be sampleable.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
            GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

            if( yuvBuffer != null ) {
                ((Buffer) yuvBuffer).position(0);
                // GL_LUMINANCE uses one byte per texel. The default 4-byte unpack alignment works
                // because both row widths, 640 and 320, are multiples of 4.
                GLES20.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_LUMINANCE, 640, 360, 0, GL10.GL_LUMINANCE, GL10.GL_UNSIGNED_BYTE, yuvBuffer);
            }
            GLES20.glUniform1i(yTextureLocation, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
            GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
            GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            if( yuvBuffer != null ) {
                ((Buffer) yuvBuffer).position(640 * 360);
                // The U plane starts after 640×360 = 230400 Y bytes and spans 320×180 = 57600
                // bytes.
                GLES20.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_LUMINANCE, 320, 180, 0, GL10.GL_LUMINANCE, GL10.GL_UNSIGNED_BYTE, yuvBuffer);
            }
            GLES20.glUniform1i(uTextureLocation, 1);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
            GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
            GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            if( yuvBuffer != null ) {
                ((Buffer) yuvBuffer).position(640 * 360 + 320 * 180);
                // The V plane starts at 230400 + 57600 = 288000 and ends at 345600, exactly the
                // buffer's capacity.
                GLES20.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_LUMINANCE, 320, 180, 0, GL10.GL_LUMINANCE, GL10.GL_UNSIGNED_BYTE, yuvBuffer);
            }
            GLES20.glUniform1i(vTextureLocation, 2);

            // The frame is rotated by rotation degrees (90 until setRotation) about the z axis before it is shown.
            Matrix.setRotateM(mvpMatrix, 0, rotation, 0.0f, 0.0f, 1.0f);
            // Uploaded untransposed, as GLES2 requires.
            GLES20.glUniformMatrix4fv(rotationMatrixLocation, 1, false, mvpMatrix, 0);
            // Four strip vertices make two triangles that cover the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Clip space -1..1, where the quad's corners sit, is mapped onto the whole surface.
        GLES20.glViewport(0, 0, width, height);
    }


    public void setContext(Context c) {
        this.context = c;
    }


    /**
     * Creates and compiles a shader of the given type and returns its handle for glAttachShader.
     */
    public static int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);

        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
