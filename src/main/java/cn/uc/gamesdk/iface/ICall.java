/*
 * Runs a command, given a parameter Bundle, an Activity and a callback listener, and returns a
 * Bundle.
 */
package cn.uc.gamesdk.iface;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;

public interface ICall
{
  Bundle call(Commands command, Bundle params, Activity activity, UCCallbackListener<?> listener);
}
