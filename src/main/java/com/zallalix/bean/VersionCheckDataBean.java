/*
 * Holds version, downUrl, content and flag, all as Strings.
 */
package com.zallalix.bean;

import java.io.Serializable;

public class VersionCheckDataBean implements Serializable{

	private static final long serialVersionUID = 3024808001381955842L;
	/**
	 * Kept as text, so comparing versions needs parsing by the caller; as Strings "10" sorts
	 * before "9".
	 */
	private String version;
	private String downUrl;
	private String content;
	/**
	 * Stored as given, with no check on its value.
	 */
	private String flag;

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
