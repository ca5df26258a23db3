/*
 * Thin wrappers over android.util.Log that put the method name and a colon before each message, at
 * debug, info or error level.
 */
package cn.uc.gamesdk.lib.log;

import android.util.Log;

public class Logger
{
  public static void debug(String tag, String method, String message)
  {
    Log.d(tag, method + ": " + message);
  }

  public static void info(String tag, String method, String message)
  {
    Log.i(tag, method + ": " + message);
  }

  public static void error(String tag, String method, String message)
  {
    Log.e(tag, method + ": " + message);
  }
}
