/*
 * Plain data holder for one cached JSON entry: its id, the JSON text and a java.sql.Date update
 * time, each read and written through a getter and setter.
 */
package com.zallalix.database;

import java.sql.Date;

public class CacheJsonBean {
		
		private String cacheId;		
		private String jsonContent;		
		private Date updateDate;
		public String getCacheId() {
			return cacheId;
		}
		public void setCacheId(String cacheId) {
			this.cacheId = cacheId;
		}
		public String getJsonContent() {
			return jsonContent;
		}
		public void setJsonContent(String jsonContent) {
			this.jsonContent = jsonContent;
		}
		public Date getUpdateDate() {
			return updateDate;
		}
		public void setUpdateDate(Date updateDate) {
			this.updateDate = updateDate;
		}
		
}
