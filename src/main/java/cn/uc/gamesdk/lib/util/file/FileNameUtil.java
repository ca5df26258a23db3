package cn.uc.gamesdk.lib.util.file;

public class FileNameUtil
{
  // the last segment of the URL's path, without query or fragment
  public static String fromUrl(String url)
  {
    // Example: "ui/1.0.10/ui.zip?v=2#top" yields "ui.zip"; a trailing slash yields an empty name.
    String path = url.replaceFirst("[?#].*", "");
    return path.substring(path.lastIndexOf('/') + 1);
  }
}
