/*
 * Runs registered file processors on project files, choosing one by the file's lowercase
 * extension. Implementations load once into a static list shared by all instances, and each
 * instance maps them by extension for one project. processor falls back to the source file when
 * nothing applies, processor2Dir copies real output into a mirrored folder, and getProcessoredName
 * predicts output names without touching files.
 */
package com.prirovio.core.project;

import com.prirovio.core.CoreActivator;
import com.prirovio.core.log.HBLog;
import com.prirovio.core.utils.RegistryUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.resources.IProject;

/**
 * 按文件扩展名将特殊文件交由对应的处理器处理<br>
 * 每个扩展名只对应一个处理器，扩展名相同时后注册的处理器生效<br>
 */
public class ProjectFileProcessors {
	/**
	 * Loaded once and shared by every instance; it stays null if loading fails, so the next
	 * constructor retries.
	 */
	private static List<IProjectFileProcessor> allIProjectFileProcessors = null;
	private Map<String, IProjectFileProcessor> projectFileProcessors = new HashMap<String, IProjectFileProcessor>();
	private IProject project;

	private static void initProjectFileProcessors() {
		if (null != allIProjectFileProcessors)
			return;

		try {
			allIProjectFileProcessors = RegistryUtils.getEp(IProjectFileProcessor.class, IProjectFileProcessor.POINT_ID, "processor", "class");
		} catch (Exception e) {
			HBLog.logError(CoreActivator.getDefault(), e);
		}
	}

	public ProjectFileProcessors(IProject project) {
		try {
			initProjectFileProcessors();
			// If loading failed the list is null and this loop throws; the error is logged, the
			// map stays empty, and every method then passes files through unchanged.
			for (IProjectFileProcessor p : allIProjectFileProcessors)
				projectFileProcessors.put(p.getFileExtension().toLowerCase(), p);

		} catch (Exception e) {
			HBLog.logError(CoreActivator.getDefault(), e);
		}

		this.project = project;
	}

	/**
	 * 将处理后的文件copy到destDir 目录
	 */
	public boolean processor2Dir(File srcDir, File destDir, File srcFile) throws IOException {
		if (projectFileProcessors.isEmpty())
			return false;

		File destFile = processor(srcFile);
		try {
			// A result equal to srcFile means nothing was processed, so nothing is copied and
			// false is returned.
			if (null != destFile && destFile.exists() && !destFile.equals(srcFile)) {
				// Keeps the source's relative folder under destDir with the output's name, e.g.
				// srcDir /p/src, srcFile /p/src/css/a.less and output a.css give
				// destDir/css/a.css.
				File destCopy = new File(destDir.getAbsolutePath(), srcFile.getParent().replace(srcDir.getAbsolutePath(), "") + File.separator + destFile.getName());
				FileUtils.copyFile(destFile, destCopy);
				return true;
			}
		} catch (Exception e) {
			HBLog.logError(CoreActivator.getDefault(), e);
			throw e;
		}

		return false;
	}

	/**
	 * 处理文件，返回一个文件（如果没有处理返回文件本身）
	 */
	public File processor(File srcFile) throws IOException {
		try {
			if (projectFileProcessors.isEmpty() || null == srcFile || !srcFile.exists() || !srcFile.isFile())
				return srcFile;

			IProjectFileProcessor pfp = this.projectFileProcessors.get(FilenameUtils.getExtension(srcFile.getName()).toLowerCase());
			if (null == pfp)
				return srcFile;

			File destFile = pfp.processFile(project, srcFile);
			if (null == destFile || !destFile.exists())
				return srcFile;

			return destFile;
		} catch (Exception e) {
			// Any failure, including unchecked ones from a processor, reaches callers as an
			// IOException carrying only the message.
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * 获取文件处理后的名称(根据扩展的规则相对路径变化后的文件名)
	 * 
	 * @param filePath
	 */
	public String getProcessoredName(String filePath) {
		try {
			if (projectFileProcessors.isEmpty())
				return filePath;

			IProjectFileProcessor pfp = this.projectFileProcessors.get(FilenameUtils.getExtension(filePath).toLowerCase());
			if (null == pfp)
				return filePath;

			String name = pfp.getProcessoredName(project, filePath);
			if (name == null)
				return filePath;

			return name;
		} catch (Exception e) {
			// Failures are logged rather than thrown, and the unchanged path is returned.
			HBLog.logError(CoreActivator.getDefault(), e);
		}

		return filePath;
	}
}
