/*
 * A Serializable pair of a file key and a file path, with plain accessors and no checks on either
 * value.
 */
package com.jalrebex.bean;

import java.io.Serializable;

public class CheckBean implements Serializable{

	private static final long serialVersionUID = 3297814818882487157L;
	private String fileKey;
	private String filePath;

	public String getFileKey() {
		return fileKey;
	}
	public void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
