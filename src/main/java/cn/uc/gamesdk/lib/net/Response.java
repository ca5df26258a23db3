/*
 * Parses a server reply into a result code and a data object and keeps the raw text; only code 1
 * counts as success.
 */
package cn.uc.gamesdk.lib.net;

import org.json.JSONObject;

public class Response
{
  private int code = -2;
  private Object data;
  private final String responseText;

  public Response(String responseText)
  {
    this.responseText = responseText;
    try
    {
      JSONObject json = new JSONObject(responseText);
      // JSON without a code keeps the default -2.
      this.code = json.optInt("code", this.code);
      // This is null when data is missing or is not an object.
      this.data = json.optJSONObject("data");
    }
    catch (Exception e)
    {
      // no JSON: the code stays -2
    }
  }

  public int getCode()
  {
    return this.code;
  }

  public boolean isSuccess()
  {
    return this.code == 1;
  }

  public Object getData()
  {
    return this.data;
  }

  public String getResponseText()
  {
    return this.responseText;
  }
}
