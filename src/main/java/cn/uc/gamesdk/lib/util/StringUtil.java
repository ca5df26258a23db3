/*
 * Null-safe emptiness checks: null and the zero-length string both count as empty.
 */
package cn.uc.gamesdk.lib.util;

public class StringUtil
{
  public static boolean isEmpty(String text)
  {
    return text == null || text.length() == 0;
  }

  public static boolean isNotEmpty(String text)
  {
    return !isEmpty(text);
  }
}
