/*
 * Displays YUV video frames through OpenGL ES 2.0 by handing a shared byte buffer and draw
 * settings to GL2JNILib on every draw. pushFrame is the entry point: on a new frame size it
 * reallocates the buffers through resize and restarts a RenderThread, then queues the frame for
 * that thread. RenderThread copies each queued frame into the static frameBuffer under LOCK, and
 * FrameRenderer.onDrawFrame passes that buffer and the static crop, flip, mirror and colour fields
 * to GL2JNILib.step on the GL thread. Because these fields are static, every instance shares them.
 * release ends the thread, drops the buffers and calls GL2JNILib.deinit.
 */
package com.zaldefen.gl;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import lib.log.debug.util.Logger;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class GL2JNIView extends GLSurfaceView {

    /**
     * Draw settings written by pushFrame with each frame and read by onDrawFrame on the GL thread,
     * so each draw uses whatever values are current at that moment.
     */
    public static float brightness;
    public static float contrast;
    public static float saturation;
    public static int cropLeft;
    public static int cropTop;
    public static int cropWidth;
    public static int cropHeight;
    /**
     * Picks the source size passed to GL2JNILib.init: 0 gives 1920x1080, 1 gives 640x480, and any
     * other value skips init entirely.
     */
    public static int resolutionMode = 0;
    public static boolean debugLogged = false;
    public static boolean mirrored = false;
    public static boolean flipped = false;
    public static Matrix matrix;
    public static float scale;
    public static int mode;
    public static int correctMode;
    /**
     * initialModel, correctMode and screenSize are read only in onSurfaceChanged, so they must be
     * set before the surface is created or resized to take effect.
     */
    public static int initialModel = -1;
    public static int screenSize = 1;
    private static String TAG = "GL2JNIView";
    private static Object LOCK = new Object();
    /**
     * Static and volatile so that release on one thread ends the loop of any RenderThread;
     * pushFrame sets it back to true on the next size change.
     */
    private static volatile boolean running = true;
    /**
     * Holds one planar frame of width*height*3/2 bytes; it is null until the first resize and
     * again after release, and onDrawFrame draws nothing while it is null.
     */
    private static byte[] frameBuffer;
    public static int renderMode = 0;
    private byte[] yArray;
    private byte[] uArray;
    private byte[] vArray;
    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private int viewWidth = 1280;
    private int viewHeight = 960;
    /**
     * Starting at -1 makes the first pushFrame with any positive size count as a size change,
     * which allocates the buffers and starts the render thread.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;
    private byte[] outputBuffer;
    private RenderThread renderThread;
    public boolean useRawFrames = true;
    /**
     * Capacity 8; offer in pushFrame returns false and drops the frame when the queue is full, so
     * the producer never blocks.
     */
    private BlockingQueue<FrameData> frameQueue = new LinkedBlockingQueue<>(8);

    public GL2JNIView(Context context) {
        super(context);
        // Always takes the opaque path, with no depth or stencil buffer required.
        setupEgl(false, 0, 0);
    }

    /**
     * The context factory and config chooser are set before setRenderer because GLSurfaceView
     * refuses them once a renderer has been set.
     */
    private void setupEgl(boolean translucent, int depth, int stencil) {
        if (translucent) {
            this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        setEGLContextFactory(new ContextFactory());
        EGLConfigChooser chooser;
        if (translucent) {
            chooser = new ConfigChooser(8, 8, 8, 8, depth, stencil);
        } else {
            // The config must match 5/6/5/0 exactly, because chooseMatchingConfig compares colour
            // sizes with ==.
            chooser = new ConfigChooser(5, 6, 5, 0, depth, stencil);
        }
        setEGLConfigChooser(chooser);
        setRenderer(new FrameRenderer());
    }

    /**
     * eglGetError returns and clears one error per call, so the loop logs every pending error. It
     * never throws.
     */
    private static void checkEglError(String prompt, EGL10 egl) {
        int error;
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    private static class ContextFactory implements GLSurfaceView.EGLContextFactory {
        private static int CONTEXT_CLIENT_VERSION = 0x3098;

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            Log.w(TAG, "creating OpenGL ES 2.0 context");
            checkEglError("Before eglCreateContext", egl);
            // Key/value pairs ending in EGL_NONE; the value 2 for CONTEXT_CLIENT_VERSION requests
            // the ES 2.0 context named in the log.
            int[] attrib_list = {CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            // EGL_NO_CONTEXT means no context is shared. The returned context is passed back even
            // when creation fails, with only the logged error to show it.
            EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
            checkEglError("After eglCreateContext", egl);
            return context;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display,
                                   EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    private static class ConfigChooser implements GLSurfaceView.EGLConfigChooser {

        private static int ES2_BIT = 4;
        /**
         * A loose pre-filter of at least 4 bits per colour and ES2 renderable; exact sizes are
         * enforced afterwards by chooseMatchingConfig.
         */
        private static int[] configSpec = {
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, ES2_BIT,
                EGL10.EGL_NONE
        };
        protected int redSize;
        protected int greenSize;
        protected int blueSize;
        protected int alphaSize;
        protected int depthSize;
        protected int stencilSize;
        /**
         * Scratch array reused by every getConfigAttrib call, so calls on one chooser must not
         * overlap.
         */
        private int[] configValue = new int[1];

        public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
            redSize = r;
            greenSize = g;
            blueSize = b;
            alphaSize = a;
            depthSize = depth;
            stencilSize = stencil;
        }

        /**
         * A failed query returns defaultValue; callers pass 0, so a failed colour query never
         * matches a requested size of 5 or 6.
         */
        private int getConfigAttrib(EGL10 egl,
                                    EGLDisplay display,
                                    EGLConfig config,
                                    int attribute,
                                    int defaultValue) {
            if (egl.eglGetConfigAttrib(display, config, attribute, configValue)) {
                return configValue[0];
            }
            return defaultValue;
        }

        /**
         * Returns the first config whose depth and stencil are at least the requested sizes and
         * whose colour sizes are equal to them. For example, with a request of 5,6,5,0 and depth
         * 0, a 5/6/5/0 config with a 16-bit depth buffer is accepted, while an 8/8/8/8 config is
         * skipped. Returns null when nothing matches.
         */
        public EGLConfig chooseMatchingConfig(EGL10 egl, EGLDisplay display,
                                              EGLConfig[] configs) {
            for (EGLConfig config : configs) {
                int d = getConfigAttrib(egl, display, config,
                        EGL10.EGL_DEPTH_SIZE, 0);
                int s = getConfigAttrib(egl, display, config,
                        EGL10.EGL_STENCIL_SIZE, 0);
                if ((d >= depthSize) && (s >= stencilSize)) {
                    int r = getConfigAttrib(egl, display, config,
                            EGL10.EGL_RED_SIZE, 0);
                    int g = getConfigAttrib(egl, display, config,
                            EGL10.EGL_GREEN_SIZE, 0);
                    int b = getConfigAttrib(egl, display, config,
                            EGL10.EGL_BLUE_SIZE, 0);
                    int a = getConfigAttrib(egl, display, config,
                            EGL10.EGL_ALPHA_SIZE, 0);
                    if ((r == redSize) && (g == greenSize)
                            && (b == blueSize) && (a == alphaSize)) {
                        return config;
                    }
                }
            }
            return null;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            // The first call passes a null array only to count the matches; the second fills an
            // array of exactly that size.
            int[] num_config = new int[1];
            egl.eglChooseConfig(display, configSpec, null, 0,
                    num_config);

            int numConfigs = num_config[0];

            // Throws when the display has no config meeting even the loose configSpec minimum.
            if (numConfigs <= 0) {
                throw new IllegalArgumentException(
                        "No configs match configSpec");
            }

            EGLConfig[] configs = new EGLConfig[numConfigs];
            egl.eglChooseConfig(display, configSpec, configs, numConfigs,
                    num_config);
            return chooseMatchingConfig(egl, display, configs);
        }
    }

    public static void getCiphertext() {
        GL2JNILib.getCiphertext();
    }


    private static class FrameRenderer implements GLSurfaceView.Renderer {

        private int frameCount = 0;
        private long lastFrameTime = 0;
        private int fpsCount = 0;
        private int frameInterval = 400;
        private int droppedFrames = 0;


        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        }

        /**
         * Runs on every change of surface size, so the native side is re-initialised with the new
         * view width and height each time.
         */
        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

            if (resolutionMode == 0) {
                GL2JNILib.init(1920, 1080, width, height, initialModel, correctMode, screenSize);
            } else if (resolutionMode == 1) {
                GL2JNILib.init(640, 480, width, height, initialModel, correctMode, screenSize);
            }
            Logger.info(TAG, "onSurfaceChanged:width=" + width + ",height=" + height + ",initialModel=" + initialModel + ",correctMode=" + correctMode+",screenSize="+screenSize);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Skips drawing until resize has allocated frameBuffer. The booleans flipped and
            // mirrored are passed as 1 or 0. LOCK keeps release and the copy in RenderThread from
            // changing the buffer while it is drawn.
            synchronized (LOCK) {
                if (frameBuffer != null) {
                    GL2JNILib.step(cropLeft, cropTop, cropWidth, cropHeight, flipped ? 1 : 0, brightness, contrast, saturation, mirrored ? 1 : 0, frameBuffer, mode, renderMode);
                }
            }
        }
    }

    /**
     * running is cleared first so that RenderThread leaves its loop on its next check, which comes
     * within one 100 ms poll. The thread is not joined. frameQueue becomes null, so later
     * pushFrame calls with an unchanged size queue nothing. The fields are dropped under LOCK, so
     * pushFrame, the copy in RenderThread and onDrawFrame never see them half cleared.
     */
    public void release() {
        synchronized (LOCK) {
            running = false;
            frameBuffer = null;
            outputBuffer = null;
            frameQueue.clear();
            frameQueue = null;
            yArray = null;
            uArray = null;
            vArray = null;
            yBuffer = null;
            uBuffer = null;
            vBuffer = null;
            if (renderThread != null) {
                renderThread.stopThread();
            }
            renderThread = null;
        }
        GL2JNILib.deinit();

    }

    /**
     * Non-positive sizes are ignored. Buffers are reallocated only when the size differs from the
     * last one. Y takes w*h bytes and U and V take a quarter of that each; for 640x480 that is
     * 307200, 76800 and 76800 bytes, so frameBuffer holds 460800.
     */
    public void resize(int srcWidth, int srcHeight) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return;
        }
        if (viewWidth > 0 && viewHeight > 0) {
            float viewRatio = (float) viewHeight * (float) 1 / (float) viewWidth;
            float inputScale = (float) srcHeight * (float) 1 / (float) srcWidth;
            if (inputScale != viewRatio) {
                if (inputScale >= viewRatio) {
                    float tmpHeight = inputScale / viewRatio;
                } else {
                    float tmpWidth = viewRatio / inputScale;
                }
            }
        }

        if (srcWidth != lastWidth || srcHeight != lastHeight) {
            lastWidth = srcWidth;
            lastHeight = srcHeight;
            int size = srcWidth * srcHeight;
            int uvsize = size / 4;

            // Locks on this, whereas RenderThread locks on LOCK; when resize is called from
            // pushFrame, LOCK is already held, so the copy in RenderThread cannot run while the
            // arrays are being replaced.
            synchronized (this) {
                yBuffer = ByteBuffer.allocate(size);
                uBuffer = ByteBuffer.allocate(uvsize);
                vBuffer = ByteBuffer.allocate(uvsize);

                yArray = new byte[size];
                uArray = new byte[uvsize];
                vArray = new byte[uvsize];

                frameBuffer = new byte[size + uvsize + uvsize];
                outputBuffer = new byte[size + uvsize + uvsize];
            }
        }
        // Runs even when nothing was reallocated; it is only a hint to collect the old arrays.
        System.gc();
    }

    /**
     * The whole method runs under LOCK, the same lock RenderThread holds while copying, so a size
     * change never swaps the buffers in the middle of a copy.
     */
    public void pushFrame(ByteBuffer frame, int srcWidth, int srcHeight, int cropLeft, int cropTop, int cropWidth, int cropHeight, boolean flipped, float brightness, float contrast, float saturation, boolean mirrored, int mode, boolean debugLogged) {
        synchronized (LOCK) {
            GL2JNIView.debugLogged = debugLogged;
            // On a size change the order matters: the buffers are resized, running is reset in
            // case release cleared it, the old thread is asked to stop, and the queue is cleared
            // so frames of the old size are not copied into the new buffers. Only then does a
            // fresh thread start.
            if (srcWidth != lastWidth || srcHeight != lastHeight) {
                resize(srcWidth, srcHeight);
                running = true;
                if (renderThread != null) {
                    renderThread.stopThread();
                    frameQueue.clear();
                }
                renderThread = new RenderThread();
                renderThread.start();
            }

            // Frames are queued for the render thread, and the render parameters are updated
            if (frameQueue != null) {
                // FrameData wraps the frame's backing array, so frame must be a heap buffer with
                // an accessible array; its bytes are shared, not copied, until the render thread
                // reads them.
                frameQueue.offer(new FrameData(frame, mirrored, cropLeft, cropTop, cropWidth, cropHeight, flipped, brightness, contrast, saturation));
            }
            if (useRawFrames) {
                GL2JNIView.mirrored = mirrored;
                GL2JNIView.cropLeft = cropLeft;
                GL2JNIView.cropTop = cropTop;
                GL2JNIView.cropWidth = cropWidth;
                GL2JNIView.cropHeight = cropHeight;
                GL2JNIView.flipped = flipped;
                GL2JNIView.brightness = brightness;
                GL2JNIView.contrast = contrast;
                GL2JNIView.saturation = saturation;
                GL2JNIView.mode = mode;
            }
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so it goes to the parent view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("devuser", " -----  这里是子View ---- :  " + debugLogged);
        return false;
    }


    class RenderThread extends Thread {
        /**
         * Set from another thread by stopThread; the loop checks it once per iteration, which the
         * poll timeout makes at least every 100 ms.
         */
        private boolean stopRequested;
        private FrameData pendingFrame;

        public void stopThread() {
            stopRequested = true;
        }

        @Override
        public void run() {
            while (running && !stopRequested) {
                try {
                    // Read once, as release may clear the field between the check and the poll.
                    BlockingQueue<FrameData> queue = frameQueue;
                    if (queue != null) {
                        // The 100 ms timeout lets the loop recheck running and stopRequested when
                        // no frames arrive. If frameQueue is null, pendingFrame keeps its previous
                        // value.
                        pendingFrame = queue.poll(100, TimeUnit.MILLISECONDS);
                    }
                    if (pendingFrame != null) {
                        synchronized (LOCK) {
                            // The non-raw path reads the planes in order, Y then U then V, into
                            // the arrays and then into the ByteBuffers. Resetting the position
                            // before and after leaves the FrameData buffer at its start.
                            if (!useRawFrames) {
                                if (yBuffer != null && uBuffer != null && vBuffer != null) {
                                    // construct the input
                                    yBuffer.clear();
                                    uBuffer.clear();
                                    vBuffer.clear();

                                    pendingFrame.data.position(0);
                                    pendingFrame.data.get(yArray, 0, yArray.length);
                                    pendingFrame.data.get(uArray, 0, uArray.length);
                                    pendingFrame.data.get(vArray, 0, vArray.length);
                                    pendingFrame.data.position(0);

                                    yBuffer.put(yArray, 0, yArray.length);
                                    uBuffer.put(uArray, 0, uArray.length);
                                    vBuffer.put(vArray, 0, vArray.length);
                                }
                            } else {
                                pendingFrame.data.limit();

                                // copy the whole YUV frame for the renderer
                                if (frameBuffer != null) {
                                    pendingFrame.data.position(0);
                                    pendingFrame.data
                                            .get(frameBuffer, 0, yArray.length + uArray.length + vArray.length);
                                    pendingFrame.data.position(0);
                                }
                            }
                            // Cleared so that, when frameQueue is null and poll is skipped, the
                            // same frame is not processed again.
                            pendingFrame = null;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            pendingFrame = null;
        }
    }

    /**
     * Carries a queued frame and its settings; of these, RenderThread reads only data.
     */
    static class FrameData {
        public ByteBuffer data;
        public boolean mirrorX;
        public int cropLeft;
        public int cropTop;
        public int cropWidth;
        public int cropHeight;
        public float hue;
        boolean flipY;

        public FrameData(ByteBuffer frame, boolean flipY, int cropLeft, int cropTop, int cropWidth, int cropHeight, boolean mirrorX, float hue, float contrast, float saturation) {
            this.cropLeft = cropLeft;
            this.cropTop = cropTop;
            this.cropWidth = cropWidth;
            this.cropHeight = cropHeight;
            this.mirrorX = mirrorX;
            this.flipY = flipY;
            this.hue = hue;
            this.hue = contrast;
            this.hue = saturation;
            // The new buffer shares the caller's bytes but has its own position, so position
            // changes in RenderThread do not move the caller's buffer.
            data = ByteBuffer.wrap(frame.array());
        }
    }

    /**
     * Stored in a static field, so it is shared by every instance.
     */
    public void setMatrix(Matrix matrix) {
        GL2JNIView.matrix = matrix;
    }

    public void setScale(float scale) {
        GL2JNIView.scale = scale;
    }
}
