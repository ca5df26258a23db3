package cn.uc.gamesdk.lib.log;

import android.util.Log;

public class Logger
{
  public static void debug(String paramString1, String paramString2, String paramString3)
  {
    Log.d(paramString1, paramString2 + ": " + paramString3);
  }

  public static void info(String paramString1, String paramString2, String paramString3)
  {
    Log.i(paramString1, paramString2 + ": " + paramString3);
  }

  public static void error(String paramString1, String paramString2, String paramString3)
  {
    Log.e(paramString1, paramString2 + ": " + paramString3);
  }
}
