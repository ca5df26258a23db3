/*
 * Runs UpdateCallHandler end to end against a stub update server started as a python3 process.
 * Class setup writes two versions of a ui resource into a temporary folder, starts the server on a
 * free port, points sdkserver.url at it and waits until the port accepts connections. Teardown
 * kills the process. Each test builds its Bundles through the call helper and checks the returned
 * statuses, the saved files and how the listener is answered.
 */
package cn.uc.gamesdk.update.callback;

import static org.junit.Assert.*;

import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.iface.Commands;
import cn.uc.gamesdk.iface.ICall;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateCallHandlerTest
{
  /**
   * As a ClassRule the folder already exists when startServer runs and is deleted only after all
   * tests.
   */
  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();
  private static Process server;
  private static String serverUrl;

  @BeforeClass
  public static void startServer() throws Exception
  {
    File root = folder.newFolder();
    // Lexically "1.0.2" sorts after "1.0.10", so expecting 1.0.10 as newest shows that the
    // versions are compared by number.
    for (String version : new String[] { "1.0.2", "1.0.10" })
    {
      new File(root, "ui/" + version).mkdirs();
      // Each zip holds the text "ui <version>", so the download test can tell which file arrived.
      Files.writeString(new File(root, "ui/" + version + "/ui.zip").toPath(), "ui " + version);
    }
    int port = freePort();
    // inheritIO sends the server's output to the test log; the script path is relative to the
    // working directory.
    server = new ProcessBuilder("python3", "stubs/sdkserver.py", "" + port, root.getPath()).inheritIO().start();
    serverUrl = "http://127.0.0.1:" + port + "/";
    System.setProperty("sdkserver.url", serverUrl);
    // Tries to connect up to 101 times, 100 ms apart (about 10 seconds), and rethrows the last
    // failure if nothing listens.
    for (int i = 0; ; i++)
      try (Socket socket = new Socket("127.0.0.1", port))
      {
        break;
      }
      catch (IOException e)
      {
        if (i == 100)
          throw e;
        Thread.sleep(100);
      }
  }

  @AfterClass
  public static void stopServer()
  {
    server.destroy();
  }

  private static int freePort() throws IOException
  {
    try (ServerSocket socket = new ServerSocket(0))
    {
      return socket.getLocalPort();
    }
  }

  /**
   * keysAndValues alternates key and value and must have even length, or reading i + 1 overruns
   * the array.
   */
  private static Bundle call(UCCallbackListener<Bundle> listener, int type, String... keysAndValues)
  {
    Bundle data = new Bundle();
    for (int i = 0; i < keysAndValues.length; i += 2)
      data.putString(keysAndValues[i], keysAndValues[i + 1]);
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    bundle.putBundle("data", data);
    // A new handler for every call keeps state from carrying between calls.
    ICall handler = new UpdateCallHandler();
    return handler.call(Commands.CheckAndDownload, bundle, null, listener);
  }

  private static Bundle check(UCCallbackListener<Bundle> listener, String currResourceVer, String upResource)
  {
    return call(listener, 1, "currResource", "ui", "currResourceVer", currResourceVer, "upResource", upResource);
  }

  @Test
  public void checkFindsNewestVersionAndDownloadSavesIt() throws Exception
  {
    // 1.0.1 is older than both stored versions, so the newest, 1.0.10, is expected, with its URL
    // under the server root.
    Bundle result = check(null, "1.0.1", "ui");
    assertEquals(1, result.getInt("status"));
    Bundle data = result.getBundle("data");
    assertEquals("1.0.10", data.getString("resourceVer"));
    assertEquals(serverUrl + "ui/1.0.10/ui.zip", data.getString("resourceUrl"));
    File savePath = folder.newFolder();
    // The file is expected under savePath with the URL's last path segment as its name.
    assertEquals(1, call(null, 2, "urlPath", data.getString("resourceUrl"), "savePath", savePath.getPath()).getInt("status"));
    assertEquals("ui 1.0.10", Files.readString(new File(savePath, "ui.zip").toPath()));
  }

  @Test
  public void failuresGiveTheirStatus() throws Exception
  {
    // An empty current version gives -1, and an unknown resource gives 4.
    assertEquals(-1, check(null, "", "ui").getInt("status"));
    assertEquals(4, check(null, "1.0.1", "unknown").getInt("status"));
    System.setProperty("sdkserver.url", "http://127.0.0.1:" + freePort() + "/");
    try
    {
      // No one listens on the new port, so only "not success" is asserted.
      assertNotEquals(1, check(null, "1.0.1", "ui").getInt("status"));
    }
    finally
    {
      // Restores the URL even on failure, so later tests don't hit the dead port.
      System.setProperty("sdkserver.url", serverUrl);
    }
    File savePath = folder.newFolder();
    // A version the server lacks gives -1 and leaves no file, partial or whole.
    assertEquals(-1, call(null, 2, "urlPath", serverUrl + "ui/9.9/ui.zip", "savePath", savePath.getPath()).getInt("status"));
    assertEquals(0, savePath.list().length);
    File part = new File(savePath, "ui.zip");
    // Holds a lock on an existing one-byte ui.zip while downloading; the download must leave it
    // untouched, so its length stays 1.
    try (var out = new FileOutputStream(part); var lock = out.getChannel().lock())
    {
      out.write('p');
      call(null, 2, "urlPath", serverUrl + "ui/1.0.2/ui.zip", "savePath", savePath.getPath());
    }
    assertEquals(1, part.length());
  }

  @Test
  public void listenerIsAnsweredOnItsOwnThread() throws Exception
  {
    // Capacity 1 makes add throw if a second answer arrives before the poll.
    BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(1);
    Thread caller = Thread.currentThread();
    UCCallbackListener<Bundle> listener = (code, bundle) -> answers.add(new Object[] { code, bundle.getInt("status"), Thread.currentThread() != caller });
    // With a listener the call returns null, and the answer comes later on another thread.
    assertNull(check(listener, "1.0.1", "ui"));
    assertArrayEquals(new Object[] { 1, 1, true }, answers.poll(10, TimeUnit.SECONDS));
    assertNull(call(listener, 2, "urlPath", serverUrl + "ui/1.0.2/ui.zip", "savePath", folder.newFolder().getPath()));
    // The download answers with callback code -2 while its status is 1, so the code and the status
    // are checked separately.
    assertArrayEquals(new Object[] { -2, 1, true }, answers.poll(10, TimeUnit.SECONDS));
  }
}
