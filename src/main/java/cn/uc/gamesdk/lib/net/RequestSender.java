package cn.uc.gamesdk.lib.net;

import cn.uc.gamesdk.lib.util.IoUtil;
import cn.uc.gamesdk.update.resource.UpdateCheckRequest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class RequestSender
{
  // POSTs {service, caller, data} as JSON to the URL in the system property sdkserver.url
  public static Response send(String paramString1, UpdateCheckRequest paramUpdateCheckRequest, String paramString2)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("service", paramString1);
      localJSONObject.put("caller", paramString2);
      localJSONObject.put("data", paramUpdateCheckRequest.getData());
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(System.getProperty("sdkserver.url")).openConnection();
      localHttpURLConnection.setRequestMethod("POST");
      localHttpURLConnection.setDoOutput(true);
      localHttpURLConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      OutputStream localOutputStream = localHttpURLConnection.getOutputStream();
      localOutputStream.write(localJSONObject.toString().getBytes("UTF-8"));
      localOutputStream.close();
      InputStream localInputStream = localHttpURLConnection.getResponseCode() < 400 ? localHttpURLConnection.getInputStream() : localHttpURLConnection.getErrorStream();
      String str = new String(localInputStream.readAllBytes(), "UTF-8");
      IoUtil.close(localInputStream);
      return new Response(str);
    }
    catch (Exception localException)
    {
      return new Response(localException.toString());
    }
  }
}
