/*
 * Copies frames from a source SurfaceTexture onto an EGL window surface built over a second
 * SurfaceTexture, drawing each frame as a textured quad that fills the viewport, on a background
 * thread. setSurfaceTexture stops any running render thread, registers this object as the frame
 * listener and starts a new thread; run sets up EGL, the external texture, the buffers and the
 * shader program, then loops. onFrameAvailable sets a flag under the object lock, and each pass of
 * roughly 16 ms calls drawFrame, which latches a frame only when the flag is set; buffers are
 * swapped only after a draw. setViewport records a region and a rotation angle, which drawFrame
 * applies on the render thread by choosing one of four texture coordinate sets. When running turns
 * false, the loop ends and the thread detaches the texture, deletes its GL objects and tears down
 * EGL.
 */
package belrenor.ux.teacher.gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Two kinds of callers reach an instance: outside code calls setViewport and setSurfaceTexture,
 * and the SurfaceTexture calls onFrameAvailable. The GL work in run, and in the methods run calls,
 * happens on the thread started by setSurfaceTexture, where the EGL context is made current.
 */
public class TextureRenderer implements SurfaceTexture.OnFrameAvailableListener, Runnable {

    /*
     * Tag for the class
     */
    private static String tag = TextureRenderer.class.getSimpleName();

    // Half of the width/height of the rendering quad
    private static float halfExtent = 1.0f;

    // The vertices of the rendering quad
    private static float[] vertices = {
            -halfExtent, halfExtent,
            0.0f, -halfExtent, -halfExtent,
            0.0f, halfExtent, -halfExtent, 0.0f,
            halfExtent, halfExtent, 0.0f};

    // The indices for the vertices
    private static short[] indices = {0, 1, 2, 0, 2, 3};

    // Source texture whose frames are drawn
    private SurfaceTexture surfaceTexture;

    // Target the EGL window surface is created on
    private SurfaceTexture surface;

    // Transform matrix (to fix orientation)
    private float[] transformMatrix;

    // The size of the view to be rendered to
    private int viewWidth, viewHeight;
    /**
     * Lower-left corner of the GL viewport in window pixels. Together with viewWidth and
     * viewHeight it is applied by glViewport in run, and again in drawFrame after setViewport.
     */
    private int viewX, viewY;

    // The buffers for the vertex' locations
    private FloatBuffer vertexBuffer;
    /**
     * Six shorts that form the triangles 0-1-2 and 0-2-3 over the quad corners top-left,
     * bottom-left, bottom-right and top-right, with x, y, z per corner taken from vertices. The
     * buffer is direct and in native order because GL reads it from client memory at each draw.
     */
    private ShortBuffer indexBuffer;

    // EGL stuff
    private EGLDisplay eglDisplay;
    /**
     * Window surface created over the surface field; eglSwapBuffers posts each drawn frame to it.
     */
    private EGLSurface eglSurface;
    /**
     * OpenGL ES 2 context made current on the render thread. The texture and the program live in
     * it, so they are deleted before it is destroyed.
     */
    private EGLContext eglContext;
    private EGL10 egl;

    // Shader program
    private int program;

    // Texture coordinate buffer for the 4 corners of the view
    private FloatBuffer textureBuffer;

    // Texture coordinates (s, t, r, q) of the 4 corners, one array per rotation angle
    private float coords0[] = {
            0.0f, 1.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f,
    };
    /**
     * Each rotated set moves the four coordinates one corner along from the set before it. In
     * coords90 the top-left vertex takes (0,0), which coords0 gives to the bottom-left vertex.
     */
    private float coords90[] = {
            0.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f,
            0.0f, 1.0f, 0.0f, 1.0f,
    };
    /**
     * Every corner gets the coordinate diagonally opposite its coords0 value; for example,
     * top-left takes (1,0) instead of (0,1).
     */
    private float coords180[] = {
            1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f,
            0.0f, 1.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
    };
    /**
     * Three shifts along from coords0, so top-left takes (1,1), the value coords0 gives to the
     * top-right corner.
     */
    private float coords270[] = {
            1.0f, 1.0f, 0.0f, 1.0f,
            0.0f, 1.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 0.0f, 0.0f, 1.0f,
    };

    // Texture id of the GL_TEXTURE_EXTERNAL texture
    private int[] textureIds = new int[1];

    // Used to indicate if a frame is available to be drawn
    // for the display
    private boolean frameAvailable = false;

    // Thread for running the renderer
    private Thread renderThread;

    // Runs as long as we are actually rendering
    private boolean running = false;

    /**
     * Rotation in degrees set by setViewport; in drawFrame only 0, 90, 180 and 270 select a
     * coordinate set.
     */
    private int angle;
    /**
     * Raised by setViewport and cleared by drawFrame once the new viewport and coordinates have
     * been applied on the render thread.
     */
    private boolean rotationChanged;
    /**
     * Requests an ES 2 client context that shares with no other context; EGL_NONE ends the
     * attribute list.
     */
    private static EGLContext createEglContext(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig) {
        int contextAttribs[] =
                {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, // force OpenGL ES 2.0
                        EGL14.EGL_NONE
                };
        return egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
    }

    /**
     * Repeats the EGL setup at the start of run: the default display, the first matching config, a
     * window surface over surface and an ES 2 context, which are then made current. A failed
     * config choice throws, while a missing surface or a failed eglMakeCurrent is only printed.
     */
    private void initEgl() {
        // Initialize EGL, get the context and the window
        egl = (EGL10)EGLContext.getEGL();

        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(eglDisplay, version);

        // Choose a config
        int[] num_config = new int[1];
        EGLConfig[] eglConfig = new EGLConfig[1];
        // Asks for at most one config that matches getConfigAttribs. A false return throws, but
        // zero matches leaves eglConfig2 null below.
        if (!egl.eglChooseConfig(eglDisplay, getConfigAttribs(), eglConfig, 1, num_config)) {
            throw new IllegalArgumentException("Failed to choose config:" + GLUtils.getEGLErrorString(egl.eglGetError()));
        }
        EGLConfig eglConfig2 = null;
        if (num_config[0] > 0) {
            eglConfig2 = eglConfig[0];
        }
        eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig2, surface, null);
        eglContext = createEglContext(egl, eglDisplay, eglConfig2);

        try {
            if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE)
                throw new RuntimeException("GL error:" + GLUtils.getEGLErrorString(egl.eglGetError()));

            if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext))
                throw new RuntimeException("GL Make current Error" + GLUtils.getEGLErrorString(egl.eglGetError()));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks to see if a GLES error has been raised.
     */
    private static void checkGlError(String op) {
        // GL can hold several error flags at once, so the loop logs each one with the operation
        // name until glGetError reports none.
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(tag, op + ": glError " + GLUtils.getEGLErrorString(error));
        }
    }

    /**
     * Fills the texture coordinate buffer and generates and binds the external texture
     */
    private void setupTexture(float[] coords){
        // Four bytes per float, so the 16 coordinates of one set take 64 bytes;
        // glVertexAttribPointer reads from a direct buffer in native order.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());

        textureBuffer = bb.asFloatBuffer();
        textureBuffer.put(coords);
        // Rewinds the buffer so GL reads from the first coordinate.
        textureBuffer.position(0);

        // Each call generates a fresh texture name into textureIds[0] and binds it to the external
        // OES target on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Generate the texture to where android view will be rendered
        GLES20.glGenTextures(1, textureIds, 0);
        checkGlError("Texture generate");

        // Bind the texture to the external texture,
        // where frames will get rendered
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        checkGlError("Texture bind");
    }
    /**
     * Unbinds the context and surface from this thread before destroying them, then terminates the
     * display connection.
     */
    private void releaseEgl(){
        //释放egl
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(eglDisplay, eglSurface);
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglTerminate(eglDisplay);

        Log.d(tag, "OpenGL deinit OK.");
    }

    /**
     * Passes the quad position through unchanged as clip coordinates, so a halfExtent of 1 fills
     * the viewport. Each texture coordinate is multiplied by the SurfaceTexture matrix, and
     * because q is 1 the matrix translation applies, before x and y go to the fragment stage.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n" +
                    "attribute vec4 vTexCoordinate;\n" +
                    "uniform mat4 textureTransform;\n" +
                    "varying vec2 v_TexCoordinate;\n" +
                    "void main () {\n" +
                    "    v_TexCoordinate = (textureTransform * vTexCoordinate).xy;\n" +
                    "    gl_Position = vPosition;\n" +
                    "}\n";
    /**
     * Samples the external texture, which needs the OES image extension, and swizzles with bgra,
     * so the output red holds the sampled blue and the output blue holds the sampled red.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "uniform samplerExternalOES texture;\n" +
                    "varying vec2 v_TexCoordinate;\n" +
                    "void main () {\n" +
                    "    vec4 color = texture2D(texture, v_TexCoordinate).bgra;\n" +
                    "    gl_FragColor = color;\n" +
                    "}\n";

    /**
     * Compiles both shaders and links them through ShaderHelper. A result of 0 is treated as
     * failure and throws, which leaves program unchanged.
     */
    private void buildProgram(){

        int vertexShader = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = ShaderHelper.createProgram(vertexShader, fragmentShader, new String[]{"texture", "vPosition", "vTexCoordinate", "textureTransform"});

        if (program == 0) {
            throw new RuntimeException("Error creating program.");
        }

        this.program = program;
    }

    /**
     * Builds the same buffers that run builds: 6 shorts at 2 bytes each (12 bytes) and 12 floats
     * at 4 bytes each (48 bytes).
     */
    private void initBuffers(){
        ByteBuffer bb = ByteBuffer.allocateDirect(this.indices.length * 2);
        bb.order(ByteOrder.nativeOrder());
        this.indexBuffer = bb.asShortBuffer();
        this.indexBuffer.put(this.indices);
        this.indexBuffer.position(0);

        ByteBuffer bb2 = ByteBuffer.allocateDirect(this.vertices.length * 4);
        bb2.order(ByteOrder.nativeOrder());
        this.vertexBuffer = bb2.asFloatBuffer();
        this.vertexBuffer.put(this.vertices);
        this.vertexBuffer.position(0);
    }

    /**
     * Returns true only after a new frame has been latched and drawn, and that is when run swaps
     * buffers. It returns false, with nothing drawn, when no frame is pending or when
     * updateTexImage throws.
     */
    private boolean drawFrame() {

        // The lock pairs with onFrameAvailable. A callback that arrives while the frame is latched
        // sets the flag after the reset below, so the next pass picks it up.
        synchronized (this)
        {
            if (frameAvailable)
            {
                // When updateTexImage throws, the return comes before the flag is cleared, so the
                // next loop pass tries again.
                try {
                    // Latch the latest frame. If there isn't anything new,
                    // we'll just re-use whatever was there before.
                    surfaceTexture.updateTexImage();
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }

                // Get the transform matrix from the external texture
                surfaceTexture.getTransformMatrix(transformMatrix);
                frameAvailable = false;
            }
            else
            {
                return false;
            }
        }

        // setViewport only records its values. The viewport and the coordinate set are applied
        // here, on the render thread where the context is current, and only when a new frame has
        // been latched.
        if(rotationChanged) {
            GLES20.glViewport(viewX, viewY, viewWidth, viewHeight);
            switch (angle) {
                case 0:
                    setupTexture(coords0);
                    break;
                case 90:
                    setupTexture(coords90);
                    break;
                case 180:
                    setupTexture(coords180);
                    break;
                case 270:
                    setupTexture(coords270);
                    break;
                // Any other angle, such as 45, keeps the previous coordinate set, yet the viewport
                // above is still applied and the flag below is still cleared.
                default:
                    break;
            }
            Log.d("monitor", "drawTexture, mAngle:" + angle);
            rotationChanged = false;
        }
        // Draw the frame
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Attributes come from client memory: the position as 3 floats per vertex with a 12-byte
        // stride, and the texture coordinates as 4 tightly packed floats. The six indices then
        // draw the two triangles of the quad.
        GLES20.glUseProgram(program);

        // Get handles to attributes and uniforms
        int mSamplerLoc = GLES20.glGetUniformLocation(program, "texture");
        int mTextureCoordLoc = GLES20.glGetAttribLocation(program, "vTexCoordinate");
        int mPositionLoc = GLES20.glGetAttribLocation(program, "vPosition");
        int mTextureTranformLoc = GLES20.glGetUniformLocation(program, "textureTransform");

        // Bind the texture and select texture unit 0
        GLES20.glBindTexture(GLES20.GL_TEXTURE0, textureIds[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0
        GLES20.glUniform1i(mSamplerLoc, 0);

        // Enable the "vPosition" vertex attribute
        GLES20.glEnableVertexAttribArray(mPositionLoc);

        // Connect vertexBuffer to "vPosition"
        GLES20.glVertexAttribPointer(mPositionLoc, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);

        // Enable the "vTexCoordinate" attribute
        GLES20.glEnableVertexAttribArray(mTextureCoordLoc);

        // Connect textureBuffer to "vTexCoordinate"
        GLES20.glVertexAttribPointer(mTextureCoordLoc, 4, GLES20.GL_FLOAT, false, 0, textureBuffer);

        // Connect transformMatrix to "textureTransform"
        GLES20.glUniformMatrix4fv(mTextureTranformLoc, 1, false, transformMatrix, 0);

        // Draw the quad
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indices.length, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionLoc);
        GLES20.glDisableVertexAttribArray(mTextureCoordLoc);

        return true;
    }
    /**
     * Repeats the drawing half of drawFrame with the current texture, buffers and transform. It
     * does not latch a new frame or apply a rotation change.
     */
    private void redraw(){

        GLES20.glUseProgram(program);

        // Get handles to attributes and uniforms
        int mSamplerLoc = GLES20.glGetUniformLocation(program, "texture");
        int mTextureCoordLoc = GLES20.glGetAttribLocation(program, "vTexCoordinate");
        int mPositionLoc = GLES20.glGetAttribLocation(program, "vPosition");
        int mTextureTranformLoc = GLES20.glGetUniformLocation(program, "textureTransform");

        // Bind the texture and select texture unit 0
        GLES20.glBindTexture(GLES20.GL_TEXTURE0, textureIds[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0
        GLES20.glUniform1i(mSamplerLoc, 0);

        // Enable the "vPosition" vertex attribute
        GLES20.glEnableVertexAttribArray(mPositionLoc);

        // Connect vertexBuffer to "vPosition"
        GLES20.glVertexAttribPointer(mPositionLoc, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);

        // Enable the "vTexCoordinate" attribute
        GLES20.glEnableVertexAttribArray(mTextureCoordLoc);

        // Connect textureBuffer to "vTexCoordinate"
        GLES20.glVertexAttribPointer(mTextureCoordLoc, 4, GLES20.GL_FLOAT, false, 0, textureBuffer);

        // Connect transformMatrix to "textureTransform"
        GLES20.glUniformMatrix4fv(mTextureTranformLoc, 1, false, transformMatrix, 0);

        // Draw the quad
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indices.length, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionLoc);
        GLES20.glDisableVertexAttribArray(mTextureCoordLoc);
    }

    /**
     * Does the GL setup that run repeats inline: coordinate set 0 and the texture, attaching
     * surfaceTexture to that texture name, the index and vertex buffers, and the program. Attach
     * failures are only printed.
     */
    private void setupGl(){
        setupTexture(coords0);
        try {
            surfaceTexture.attachToGLContext(textureIds[0]);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Indices
        ByteBuffer bb = ByteBuffer.allocateDirect(this.indices.length * 2);
        bb.order(ByteOrder.nativeOrder());
        this.indexBuffer = bb.asShortBuffer();
        this.indexBuffer.put(this.indices);
        this.indexBuffer.position(0);

        // Vertices
        ByteBuffer bb2 = ByteBuffer.allocateDirect(this.vertices.length * 4);
        bb2.order(ByteOrder.nativeOrder());
        this.vertexBuffer = bb2.asFloatBuffer();
        this.vertexBuffer.put(this.vertices);
        this.vertexBuffer.position(0);

        // Build the shaders
        int vertexShader = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = ShaderHelper.createProgram(vertexShader, fragmentShader, new String[]{"texture", "vPosition", "vTexCoordinate", "textureTransform"});

        if (program == 0) {
            throw new RuntimeException("Error creating program.");
        }

        this.program = program;
    }

    /**
     * Detaching the texture and deleting the texture and the program both need the context to be
     * current. This method also clears surfaceTexture and its listener, so no later callback
     * reaches this object.
     */
    private void release(){
        // Detach and drop the surface texture
        if (surfaceTexture != null) {
            try{
                surfaceTexture.detachFromGLContext();
            }catch (Exception e){
                e.printStackTrace();
            }
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture = null;
        }

        // Delete the OpenGL texture objects
        GLES20.glDeleteTextures(1, textureIds, 0);
        GLES20.glDeleteProgram(program);

    }

    /**
     * Discards every pending GL error flag without logging; run calls it before each draw pass.
     */
    private static void clearGlErrors()
    {
        while (GLES20.glGetError() != GLES20.GL_NO_ERROR);
    }

    /**
     * Leaves the viewport origin at (0,0) and the angle at 0. The 16-float array receives the 4x4
     * matrix from getTransformMatrix.
     */
    private TextureRenderer(SurfaceTexture texture, int width, int height) {
        this.surface = texture;
        this.viewWidth = width;
        this.viewHeight = height;
        this.transformMatrix = new float[16];
    }

    /**
     * Stores x but not y. With angle 0 and rotationChanged false, coords0 is used until
     * setViewport is called.
     */
    public TextureRenderer(SurfaceTexture texture, int x, int y, int width, int height) {
        this.surface = texture;
        this.viewWidth = width;
        this.viewHeight = height;
        // the y offset starts at 0 until setViewport is called
        viewY=0;
        viewX=x;
        this.transformMatrix = new float[16];
    }

    /**
     * Only records the values and raises rotationChanged; drawFrame applies them on the render
     * thread with the next latched frame.
     */
    public final void setViewport(int x, int y, int width, int height, int angle) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.viewX = x;
        this.viewY= y;
        this.angle = angle;
        this.rotationChanged =true;
    }

    /**
     * Stops any current render thread first, and the caller waits in join until that thread has
     * finished release and releaseEgl. Passing a null texture leaves rendering stopped.
     */
    public final void setSurfaceTexture(SurfaceTexture texture) {
        //stop render thread
        running = false;
        if(this.renderThread != null){
            try {
                this.renderThread.join();
            }catch (InterruptedException e){
                e.printStackTrace();
            }
            this.renderThread = null;
        }

        // The assignment comes after join because release, at the end of the old thread, sets
        // surfaceTexture to null and would otherwise wipe out the new texture.
        this.surfaceTexture = texture;
        if(this.surfaceTexture != null){
            // The listener is registered before the thread starts, so frames that arrive during
            // EGL setup still set the flag.
            surfaceTexture.setOnFrameAvailableListener(this);
            running = true;
            this.renderThread = new Thread(this);
            renderThread.start();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.running = false;
    }

    /**
     * Called by the SurfaceTexture when a new frame is queued. It only sets the flag under the
     * lock; the render loop does the latching.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this){
            frameAvailable = true;
        }
    }

    /**
     * Makes the same config choice as run. It returns null when no config matches and throws
     * IllegalArgumentException when eglChooseConfig fails.
     */
    private EGLConfig chooseEglConfig() {
        // Choose a config
        int[] num_config = new int[1];
        EGLConfig[] eglConfig = new EGLConfig[1];
        if (!egl.eglChooseConfig(eglDisplay, getConfigAttribs(), eglConfig, 1, num_config)) {
            throw new IllegalArgumentException("Failed to choose config:" + GLUtils.getEGLErrorString(egl.eglGetError()));
        }
        EGLConfig eglConfig2 = null;
        if (num_config[0] > 0) {
            eglConfig2 = eglConfig[0];
        }
        return eglConfig2;
    }

    /** The number of bits in the color channel */
    private static final int COLOR_CHANNEL_BITS = 8;

    /** The number of bits in the alpha channel */
    private static final int ALPHA_CHANNEL_BITS = 8;

    /** The number of bits in the depth */
    private static final int DEPTH_BITS = 0;

    /** The number of bits in the stencil */
    private static final int STENCIL_BITS = 0;
    /**
     * Asks for an ES 2 renderable config with 8 bits each of red, green, blue and alpha, and no
     * depth or stencil; EGL_NONE ends the key-value list. Each call builds a new array.
     */
    private static int[] getConfigAttribs() {
        return new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_RED_SIZE, COLOR_CHANNEL_BITS,
                EGL14.EGL_GREEN_SIZE, COLOR_CHANNEL_BITS,
                EGL14.EGL_BLUE_SIZE, COLOR_CHANNEL_BITS,
                EGL14.EGL_ALPHA_SIZE, ALPHA_CHANNEL_BITS,
                EGL14.EGL_DEPTH_SIZE, DEPTH_BITS,
                EGL14.EGL_STENCIL_SIZE, STENCIL_BITS, EGL14.EGL_NONE};
    }
    /**
     * Everything here runs on the render thread: EGL setup, GL setup, the draw loop while running
     * is true, and then teardown.
     */
    @Override
    public void run() {
        egl = (EGL10)EGLContext.getEGL();

        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(eglDisplay, version);

        // Choose a config
        int[] num_config = new int[1];
        EGLConfig[] eglConfig = new EGLConfig[1];
        if (!egl.eglChooseConfig(eglDisplay, getConfigAttribs(), eglConfig, 1, num_config)) {
            throw new IllegalArgumentException("Failed to choose config:" + GLUtils.getEGLErrorString(egl.eglGetError()));
        }
        EGLConfig eglConfig2 = null;
        if (num_config[0] > 0) {
            eglConfig2 = eglConfig[0];
        }
        // The window surface is built over the surface field, which is the output target;
        // surfaceTexture is the input and is attached below.
        eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig2, this.surface, null);
        eglContext = egl.eglCreateContext(eglDisplay, eglConfig2, EGL10.EGL_NO_CONTEXT, new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE
        });

        // A missing surface or a failed eglMakeCurrent is printed and not rethrown, so the GL
        // setup below still runs.
        try {
            if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE)
                throw new RuntimeException("GL error:" + GLUtils.getEGLErrorString(egl.eglGetError()));

            if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext))
                throw new RuntimeException("GL Make current Error" + GLUtils.getEGLErrorString(egl.eglGetError()));
        }catch(Exception e){
            e.printStackTrace();
        }

        //setupGl
        setupTexture(coords0);
        // setupTexture has to come first, because attachToGLContext needs the texture name it
        // generates in textureIds[0]. After that, each updateTexImage fills that texture in this
        // context.
        try {
            surfaceTexture.attachToGLContext(textureIds[0]);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Indices
        ByteBuffer bb = ByteBuffer.allocateDirect(this.indices.length * 2);
        bb.order(ByteOrder.nativeOrder());
        this.indexBuffer = bb.asShortBuffer();
        this.indexBuffer.put(this.indices);
        this.indexBuffer.position(0);

        // Vertices
        ByteBuffer bb2 = ByteBuffer.allocateDirect(this.vertices.length * 4);
        bb2.order(ByteOrder.nativeOrder());
        this.vertexBuffer = bb2.asFloatBuffer();
        this.vertexBuffer.put(this.vertices);
        this.vertexBuffer.position(0);

        // Compiles and links the same shader pair as buildProgram and stores the handle in program
        // for drawFrame and release.
        this.program = ShaderHelper.createProgram(ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER),
                ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER),
                new String[]{"texture", "vPosition", "vTexCoordinate", "textureTransform"});;

        // Initial viewport; any later viewport comes only from drawFrame after setViewport.
        GLES20.glViewport(this.viewX, this.viewY, this.viewWidth, this.viewHeight);
        Log.d(tag, "OpenGL init OK. start draw...");
        // Makes the first pass latch and draw a frame that is already queued, instead of waiting
        // for a callback.
        this.frameAvailable = true;
        while (this.running){
            // Each pass is paced to 16 ms. A pass that takes 5 ms sleeps for 11 ms, while one that
            // takes 20 ms gives -4 and no sleep, so slow passes run back to back.
            long opStart = System.currentTimeMillis();
            clearGlErrors();
            // Buffers are swapped only when drawFrame drew, so the window keeps showing the last
            // posted frame until a new one arrives.
            if (drawFrame()) {
                egl.eglSwapBuffers(eglDisplay, this.eglSurface);
            }
            //sleep保证60帧
            long sleepTime = 16 - (System.currentTimeMillis() - opStart);
            //fix the negative value
            if(sleepTime > 0) {
                try {
                    // An interrupt only ends this sleep early; the loop keeps going until running
                    // is false.
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                }
            }
        }
        // release must come before releaseEgl, because the texture and the program are deleted
        // while the context is still current.
        release();
        this.releaseEgl();
    }
}
