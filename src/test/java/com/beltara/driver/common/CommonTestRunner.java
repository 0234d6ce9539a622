package com.beltara.driver.common;

import com.beltara.driver.harness.AppTestRunner;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * AppTestRunner, leaving the WeChat SDK (com.tencent.mm) uninstrumented: its old class files carry no stack map
 * frames, so Robolectric's rewritten copies fail verification when LoginActivity registers with WeChat.
 */
public class CommonTestRunner extends AppTestRunner {
    public CommonTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentPackage("com.tencent.mm")
                .build();
    }
}
