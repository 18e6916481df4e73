/*
 * Gives callers static entry points that pair an IConstantCallBack with a view, an object, a
 * string and flag, or an int; the listener is never invoked.
 */
package sg.weltatra.vds.utils;

import android.view.View;

/**
 * 自定义回调帮助类，各方法均为空实现
 */
public final class ConstantCallbackHelper {

	public static void notifyView(IConstantCallBack listener, View view) {
	}

	public static void notifyObject(IConstantCallBack protocolCallBack, Object object) {

	}

	public static void notifyStringFlag(IConstantCallBack listener, String title, boolean textOrIp) {
	}

	public static void notifyInt(IConstantCallBack listener, int progress) {
	}
}
