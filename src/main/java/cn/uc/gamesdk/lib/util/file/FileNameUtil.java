package cn.uc.gamesdk.lib.util.file;

public class FileNameUtil
{
  // the last segment of the URL's path, without query or fragment
  public static String fromUrl(String paramString)
  {
    String str = paramString.replaceFirst("[?#].*", "");
    return str.substring(str.lastIndexOf('/') + 1);
  }
}
