/*
 * Provides an OpenGL ES 2.0 surface whose renderer keeps the viewport the size of the surface and
 * clears the colour and depth buffers on every frame. It draws nothing else itself.
 */
package com.cydedor.stickfly2;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GLES 2 surface the native engine draws on. The renderer only sets the viewport and clears;
 * the drawing is the engine's.
 */
public class GL2JNIView extends GLSurfaceView {
    public GL2JNIView(Context context, boolean translucent) {
        super(context);
        if (translucent) {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
            // Alpha needs an 8-bit RGBA config with 16-bit depth and no stencil. Like the client
            // version below, it must be chosen before setRenderer, as GLSurfaceView requires.
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GLES20.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            }
        });
    }
}
