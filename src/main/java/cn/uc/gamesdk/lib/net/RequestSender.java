/*
 * Sends one update-check request to the SDK server as a JSON POST and wraps the reply in a
 * Response. The URL is read from the sdkserver.url system property on every call, so tests can
 * redirect it between calls. Any exception becomes a Response built from the exception text, which
 * is not JSON and so leaves the code at -2.
 */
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
  public static Response send(String service, UpdateCheckRequest request, String caller)
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put("service", service);
      json.put("caller", caller);
      json.put("data", request.getData());
      HttpURLConnection connection = (HttpURLConnection)new URL(System.getProperty("sdkserver.url")).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      OutputStream out = connection.getOutputStream();
      out.write(json.toString().getBytes("UTF-8"));
      out.close();
      // Replies with status 400 or higher are read from the error stream, so the server's error
      // body still gets parsed for a code.
      InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
      String text = new String(in.readAllBytes(), "UTF-8");
      IoUtil.close(in);
      return new Response(text);
    }
    catch (Exception e)
    {
      return new Response(e.toString());
    }
  }
}
