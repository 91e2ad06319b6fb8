// Stand-in for React Native (com.facebook.react.bridge.ReactMethod): marks the methods of a native
// module that JavaScript may call. The real React Native runtime is not served and its JS engine
// and renderer cannot run on the JVM.
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
