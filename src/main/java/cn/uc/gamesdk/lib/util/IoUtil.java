/*
 * Closes a stream quietly, ignoring null and swallowing any IOException from close.
 */
package cn.uc.gamesdk.lib.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil
{
  public static void close(Closeable closeable)
  {
    if (closeable == null)
      return;
    try
    {
      closeable.close();
    }
    catch (IOException e)
    {
    }
  }
}
