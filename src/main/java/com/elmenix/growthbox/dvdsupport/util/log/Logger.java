package com.elmenix.growthbox.dvdsupport.util.log;

/**
 * Where log output goes; HttpLoggingInterceptor is handed one.
 */
public interface Logger {
}
