package nova.iguide.common.debug;

/**
 * Logging entry points for the application; in this build every call does nothing.
 */

public class Debugger {

	/**
	 * Every Log method has an empty body, so arguments are evaluated by callers but nothing is
	 * written anywhere.
	 */
	public static void LogDesc(String tag, String msg) {
	}

	public static void LogError(String tag, String msg) {
	}

	public static void LogInfo(String tag, String msg) {
	}

	public static void LogLine(String tag, String msg) {
	}

	public static void LogVerbose(String tag, String msg) {
	}

	public static void LogWarn(String tag, String msg) {
	}
}
