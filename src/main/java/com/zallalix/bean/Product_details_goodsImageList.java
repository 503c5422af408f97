/*
 * Serializable image record that joins a base path, a folder name, the image id and an extension
 * into URLs for the thumbnail, big and source variants. Thumbnail and big paths always end in the
 * fixed jpg extension. The source path uses the per-image sourceImageFormatName. Nothing is
 * validated before the parts are joined, so a null part shows up in the result as text.
 */
package com.zallalix.bean;

import java.io.Serializable;

/**
 * 产品详细的imgList
 *
 */
public class Product_details_goodsImageList implements Serializable{

	private static final long serialVersionUID = -3240509614409285942L;

	/**
	 * 缩略图图片文件夹名称。
	 */
	public static final String THUMBNAIL_IMAGE_FOLDER_NAME = "thumbnail";

	/**
	 * 小图片文件夹名称。
	 */
	public static final String SMALL_IMAGE_FOLDER_NAME = "small";

	/**
	 * 大图片文件夹名称。
	 */
	public static final String BIG_IMAGE_FOLDER_NAME = "big";

	/**
	 * 资源图片文件夹名称。
	 */
	public static final String SOURCE_IMAGE_FOLDER_NAME = "source";

	/**
	 * 图片路径分隔符。
	 */
	public static final String IMAGE_PATH_SEPARATOR = "/";

	/**
	 * 目标图像格式名称。
	 */
	public static final String DESTINATION_IMAGE_FORMAT_NAME = "jpg";

	/**
	 * 图片ID。
	 */
	private String id;

	/**
	 * 路径。
	 */
	private String path;

	/**
	 * 源图像格式名称
	 */
	private String sourceImageFormatName;

	/**
	 * 商品说明。
	 */
	private String description;

	/**
	 * 排序。
	 */
	private String orderList;

	/**
	 * 获取图片ID。
	 *
	 * @return 图片ID。
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设置图片ID。
	 *
	 * @param id
	 *            图片ID。
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 获取路径。
	 *
	 * @return 路径。
	 */
	public String getPath() {
		return path;
	}

	/**
	 * 设置路径。
	 *
	 * @param path
	 *            路径。
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 获取源图像格式名称
	 *
	 * @return 源图像格式名称
	 */
	public String getSourceImageFormatName() {
		return sourceImageFormatName;
	}

	/**
	 * 设置源图像格式名称
	 *
	 * @param sourceImageFormatName
	 *            源图像格式名称
	 */
	public void setSourceImageFormatName(String sourceImageFormatName) {
		this.sourceImageFormatName = sourceImageFormatName;
	}

	/**
	 * 获取商品说明。
	 *
	 * @return 商品说明。
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 设置商品说明。
	 *
	 * @param description
	 *            商品说明。
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 获取排序。
	 *
	 * @return 排序。
	 */
	public String getOrderList() {
		return orderList;
	}

	/**
	 * 设置商品排序。
	 *
	 * @param orderList
	 *            排序。
	 */
	public void setOrderList(String orderList) {
		this.orderList = orderList;
	}

	/**
	 * 获取缩略图路径。
	 *
	 * @return 缩略图路径。
	 */
	public String getThumbnailImagePath() {
		// Builds path/thumbnail/id.jpg; with path "/upload/image" and id "42" the result is
		// "/upload/image/thumbnail/42.jpg". StringBuffer.append writes "null" for a null path or
		// id.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(path);
		stringBuffer.append(IMAGE_PATH_SEPARATOR);
		stringBuffer.append(THUMBNAIL_IMAGE_FOLDER_NAME);
		stringBuffer.append(IMAGE_PATH_SEPARATOR);
		stringBuffer.append(id);
		stringBuffer.append(".");
		stringBuffer.append(DESTINATION_IMAGE_FORMAT_NAME);
		
		return stringBuffer.toString();
	}
	
	

	/**
	 * 获取资源图片路径。
	 *
	 * @return 资源图片路径。
	 */
	public String getSourceImagePath() {
		// Unlike the other two builders, this one ends with sourceImageFormatName. With path
		// "/upload/image", id "42" and format "png" it returns "/upload/image/source/42.png". A
		// null format yields "42.null".
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(path);
		stringBuffer.append(IMAGE_PATH_SEPARATOR);
		stringBuffer.append(SOURCE_IMAGE_FOLDER_NAME);
		stringBuffer.append(IMAGE_PATH_SEPARATOR);
		stringBuffer.append(id);
		stringBuffer.append(".");
		stringBuffer.append(sourceImageFormatName);
		
		return stringBuffer.toString();
	}

	/**
	 * 获取大图片路径。
	 *
	 * @return 大图片路径。
	 */
	public String getBigImagePath() {
		// Same pattern as the thumbnail but with the big folder: "/upload/image" and id "42" give
		// "/upload/image/big/42.jpg".
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(path);
		stringBuffer.append(IMAGE_PATH_SEPARATOR);
		stringBuffer.append(BIG_IMAGE_FOLDER_NAME);
		stringBuffer.append(IMAGE_PATH_SEPARATOR);
		stringBuffer.append(id);
		stringBuffer.append(".");
		stringBuffer.append(DESTINATION_IMAGE_FORMAT_NAME);

		return stringBuffer.toString();
	}
}
