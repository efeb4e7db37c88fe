/*
 * Runs once per process before any screen, setting up the Fresco image pipeline and restoring the
 * saved login id into Config so that later requests can read it.
 */
package com.bribeza.cars;

import android.app.Application;

import com.bribeza.cars.utils.CommonValue;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.zgscwjm.lsfbbasetemplate.config.Config;
import com.zgscwjm.lsfbbasetemplate.utils.SPUtils;

/**
 * 应用程序入口: 初始化Fresco(Java内存, 不用原生代码), 读回保存的登录用户
 */
public class CarsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The pipeline is given Java-side buffer memory and native code is turned off, so it does
        // not rely on Fresco's native libraries.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build(), null, false);
        // When nothing was saved under the key, SPUtils returns the null default and null becomes
        // the user id.
        Config.setUserId((String) SPUtils.get(this, CommonValue.KEY, null));
    }

    @Override
    public void onTerminate() {
        Fresco.shutDown();
        super.onTerminate();
    }
}
