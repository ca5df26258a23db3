// stands in for the host: checks for an update, then downloads it
package cn.uc.gamesdk.example;

import android.os.Bundle;

import cn.uc.gamesdk.iface.Commands;
import cn.uc.gamesdk.iface.ICall;
import cn.uc.gamesdk.update.callback.UpdateCallHandler;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies working Android Bundle objects on the plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateExample
{
  @Test
  public void checkAndDownload() throws Exception
  {
    ICall handler = new UpdateCallHandler();
    Bundle data = new Bundle();
    // Each input comes from the system property of the same name; an unset property is stored as
    // null.
    for (String key : new String[] { "currResource", "currResourceVer", "upResource" })
      data.putString(key, System.getProperty(key));
    Bundle bundle = new Bundle();
    // The test reuses this bundle for the download with type 2, so the download request still
    // carries the check fields.
    bundle.putInt("type", 1);
    bundle.putBundle("data", data);
    // With a null listener the check result is read from the return value.
    Bundle result = handler.call(Commands.CheckAndDownload, bundle, null, null);
    System.out.println("check: " + result);
    Bundle found = result.getBundle("data");
    // Stops quietly when the check gave no data or an empty URL.
    if (found == null || found.getString("resourceUrl").isEmpty())
      return;
    data.putString("urlPath", found.getString("resourceUrl"));
    data.putString("savePath", System.getProperty("savePath"));
    bundle.putInt("type", 2);
    // The download answers through the listener, so the latch keeps the test running until the
    // answer arrives.
    CountDownLatch done = new CountDownLatch(1);
    handler.call(Commands.CheckAndDownload, bundle, null, (code, answer) -> {
      System.out.println("download callback: code=" + code + " " + answer);
      done.countDown();
    });
    // Waits with no timeout for the listener's single countDown.
    done.await();
  }
}
