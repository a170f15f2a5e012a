// Stand-in for the publisher's platform SDK: its server and the 3DES key agreed in the handshake.
package com.nornetia.gameplus.config;

public class Config {
    /** The platform server: the setting gameplus.domain, else the server stand-in on this machine. */
    public static final String DOMAIN = System.getProperty("gameplus.domain",
            "http://127.0.0.1:" + Integer.getInteger("server.port", 18080));

    /** The 3DES key sent in the last handshake that the server accepted ("" before). */
    public static String RANDOM_KEY = "";
}
