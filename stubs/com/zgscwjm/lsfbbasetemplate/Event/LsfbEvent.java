// Stand-in for the base library's event bus LsfbEvent, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.Event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线: post 在主线程上调用每个已注册对象的 public onEvent... 方法, 其唯一参数类型接受该事件
 */
public class LsfbEvent {
    private static LsfbEvent instance;

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized LsfbEvent getInstantiation() {
        if (instance == null) {
            instance = new LsfbEvent();
        }
        return instance;
    }

    public void register(Object o) {
        if (!subscribers.contains(o)) {
            subscribers.add(o);
        }
    }

    public void unregister(Object o) {
        subscribers.remove(o);
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        // 处理方法里会注册/注销, 所以遍历副本
        for (Object o : new ArrayList<>(subscribers)) {
            if (!subscribers.contains(o)) {
                continue;
            }
            for (Method m : o.getClass().getMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (m.getName().startsWith("onEvent") && params.length == 1
                        && params[0].isAssignableFrom(event.getClass())) {
                    try {
                        m.setAccessible(true);
                        m.invoke(o, event);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        throw new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
