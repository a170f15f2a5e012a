// Stand-in for the UC game SDK's log level setting.
package cn.uc.gamesdk.open;

public enum UCLogLevel {
    DEBUG, ERROR
}
