/*
 * Holds launcher-step tracking names as public static, non-final strings. Each field first gets a
 * readable literal, and the static block then overwrites every one with the string returned by
 * XorCodec.xorToString. Any code that reads these fields after the class has loaded sees the
 * returned value, not the literal. Because the fields are not final, other code can still reassign
 * them later.
 */
package app.dialog;

import app.util2.XorCodec;

/**
 * Event name strings used for launcher step tracking.
 */
public class LaunchEventNames {
    public static String appStartEvent = "user_launcher_app_start";
    public static String frameStartEvent = "user_launcher_frame_start";
    public static String frameSocketStartEvent = "user_launcher_frame_socket_start";
    public static String frameSocketConnectedEvent = "user_launcher_frame_socket_connected";
    public static String frameLoginStartEvent = "user_launcher_frame_login_start";
    public static String frameLoginSucceedEvent = "user_launcher_frame_login_succeed";
    public static String appGameStartEvent = "user_launcher_app_game_start";
    public static String emptyEvent = "";
    public static String launchStepKey = "user_launcher_step";
    
    static {
        // Values are replaced by their decoded forms at class load
        byte[] _eventNameBytes = { };
        // Java runs field initializers before a static block placed below them, so each assignment
        // here replaces its literal. Callers must not depend on the literal text above.
        appStartEvent = XorCodec.xorToString(_eventNameBytes, "");

        byte[] _frameStartBytes = { };
        frameStartEvent = XorCodec.xorToString(_frameStartBytes, "");

        byte[] _socketStartBytes = { };
        frameSocketStartEvent = XorCodec.xorToString(_socketStartBytes, "");

        byte[] _socketConnBytes = { };
        frameSocketConnectedEvent = XorCodec.xorToString(_socketConnBytes, "");

        byte[] _loginStartBytes = { };
        frameLoginStartEvent = XorCodec.xorToString(_loginStartBytes, "");

        byte[] _loginSuccBytes = { };
        frameLoginSucceedEvent = XorCodec.xorToString(_loginSuccBytes, "");

        byte[] _gameStartBytes = { };
        appGameStartEvent = XorCodec.xorToString(_gameStartBytes, "");

        byte[] _emptyBytes = {  };
        emptyEvent = XorCodec.xorToString(_emptyBytes, "");

        byte[] _launchStepBytes = { };
        launchStepKey = XorCodec.xorToString(_launchStepBytes, "");
    }
}
