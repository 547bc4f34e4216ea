/*
 * Holds connection settings for the socket code: host, port, buffer size, timeout and an Android
 * Context. The values are set in the Builder's build(), and the class has no setters. The
 * package-private Builder starts from defaults: an empty host, port 12566, a 10 * 1024 =
 * 10240-byte buffer and a 30 * 1000 = 30000 ms timeout. build() copies these values into a new
 * SocketConfig.
 */
package com.velnofen.chengyue.socket;

import android.content.Context;

public class SocketConfig {
    private String host;
    private int port;
    private int bufferSize;
    private long timeout;

    private Context context;

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private Context context;
        private String host = "";
        /**
         * The Builder has no setter for port, so every config it builds uses this value.
         */
        private int port = 12566;
        private int bufferSize = 10 * 1024;
        private long timeout = 30*1000;

        Builder(Context context) {
            this.context = context;
        }

        Builder setTimeout(long timeout){
            this.timeout = timeout;
            return this;
        }

        Builder setHost(String host) {
            this.host = host;
            return this;
        }

        Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        /**
         * Each call returns a new config, so a builder can be reused without changing configs that
         * were already built.
         */
        SocketConfig build() {
            SocketConfig config = new SocketConfig();
            config.timeout = timeout;
            config.host = host;
            config.port = port;
            config.context = context;
            config.bufferSize = bufferSize;
            return config;
        }
    }

    String getHost() {
        return host;
    }

    int getPort() {
        return port;
    }

    int getBufferSize() {
        return bufferSize;
    }
}
