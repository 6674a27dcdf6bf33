/*
 * Contract for plugins that convert project files of one extension before a build, returning the
 * converted file and predicting its name.
 */
package com.prirovio.core.project;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.resources.IProject;

/**
 * 定义所用使用Pandora编译的项目编译前一些操作的接口<br>
 * 所有在项目编译前需要由Pandora Plugin编译的的扩展类都需要继承此接口
 */
public interface IProjectFileProcessor {
	/**
	 * Extension point id that ProjectFileProcessors looks up to load implementations.
	 */
	public static final String POINT_ID = "com.prirovio.core.project.fileProcessor";

	/**
	 * 当前处理器所处理的源文件扩展名
	 */
	public String getFileExtension();

	/**
	 * 判断是否由当前处理器处理
	 */
	public boolean enable(IProject project);

	/**
	 * 获取处理完后的目标文件名称（连续处理时可能是最后一个结果）
	 */
	public String getProcessoredName(IProject project, String filePath);

	/**
	 * 处理指定的文件
	 */
	public File processFile(IProject project, File srcFile) throws IOException;
}
