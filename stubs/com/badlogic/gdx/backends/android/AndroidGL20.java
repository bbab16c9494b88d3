// Stand-in for the GL device behind libGDX's gdx-backend-android (AndroidGL20 over EGL): a GL20 that draws nothing
// but answers as a device would: fresh ids, shaders compile, programs link, framebuffers are complete.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

final class AndroidGL20 implements InvocationHandler {
    private int nextId = 1;

    static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, new AndroidGL20());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        switch (name) {
            case "toString": return "AndroidGL20";
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            case "glGenBuffer": case "glGenTexture": case "glGenFramebuffer": case "glGenRenderbuffer":
            case "glCreateShader": case "glCreateProgram": case "glGetUniformLocation": case "glGetAttribLocation":
                // Uniform and attribute lookups also take fresh ids from this counter, so they
                // never give -1 for a missing name as a device does.
                return nextId++;
            case "glGenBuffers": case "glGenTextures": case "glGenFramebuffers": case "glGenRenderbuffers":
                IntBuffer ids = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, nextId++);
                return null;
            case "glGetShaderiv": case "glGetProgramiv":
                int pname = (Integer) args[1];
                boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS || pname == GL20.GL_VALIDATE_STATUS;
                ((IntBuffer) args[2]).put(0, ok ? GL20.GL_TRUE : 0);
                return null;
            case "glGetIntegerv":
                int what = (Integer) args[0];
                ((IntBuffer) args[1]).put(0, what == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : what == GL20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 0);
                return null;
            case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
            case "glGetString":
                int str = (Integer) args[0];
                return str == GL20.GL_VERSION ? "OpenGL ES 2.0" : str == GL20.GL_EXTENSIONS ? "" : "stand-in";
            case "glGetShaderInfoLog": case "glGetProgramInfoLog": return "";
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        return null;
    }
}
