package com.prirovio.core.log;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

public class HBLog {
	/**
	 * Logs e as an ERROR of the plug-in to its log
	 */
	public static void logError(Plugin plugin, Throwable e) {
		plugin.getLog().log(new Status(IStatus.ERROR, plugin.getBundle().getSymbolicName(), e.getMessage(), e));
	}
}
