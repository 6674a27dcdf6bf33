/*
 * Names and creates files by appending its configured extension, or for two special values returns
 * null or fails, so tests can drive each outcome in the core processors.
 */
package com.prirovio.core.tests;

import com.prirovio.core.project.IProjectFileProcessor;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * Processes the extension given in plugin.xml: "nul" makes nothing, "err" throws, others add it
 */
public class TestProcessor implements IProjectFileProcessor, IExecutableExtension {
	private String extension;

	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		// Receives the parameter the extension registry passes when it creates this class; the
		// cast assumes that parameter is a string.
		extension = (String) data;
	}

	public String getFileExtension() {
		return extension;
	}

	public boolean enable(IProject project) {
		return true;
	}

	public String getProcessoredName(IProject project, String filePath) {
		if ("err".equals(extension))
			throw new IllegalStateException("cannot name " + filePath);
		return "nul".equals(extension) ? null : filePath + "." + extension;
	}

	public File processFile(IProject project, File srcFile) throws IOException {
		if ("err".equals(extension))
			throw new IOException("cannot process " + srcFile.getName());
		if ("nul".equals(extension))
			return null;
		// For src/A.TXT with extension TXT this creates src/A.TXT.TXT beside the source; an
		// already existing file is kept and still returned.
		File destFile = new File(srcFile.getPath() + "." + extension);
		destFile.createNewFile();
		return destFile;
	}
}
